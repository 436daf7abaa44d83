/*
 * Holds one SharedObject, created when the class initializes, for static access.
 */
package common;

import shared.SharedObject;

public abstract class SharedHolder {
    public static final SharedObject shared = new SharedObject();
}
