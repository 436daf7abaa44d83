/*
 * A contract for any object that supplies a u_2 through getSource.
 */
package model2;

import qu.u_2;

public interface SourceProvider {
    u_2 getSource();
}
