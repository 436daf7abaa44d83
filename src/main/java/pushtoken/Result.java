/*
 * Marker interface with no methods; Failure is the implementation shown here.
 */
package pushtoken;

public interface Result {
}
