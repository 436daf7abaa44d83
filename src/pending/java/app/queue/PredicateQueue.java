/*
 * Extends xm.d_2 and adds one test method taking a value.
 */
package app.queue;

public interface PredicateQueue extends xm.d_2 {
   boolean test(Object value);
}
