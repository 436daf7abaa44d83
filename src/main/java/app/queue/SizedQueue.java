/*
 * Extends Queue with size() so callers can read the element count.
 */
package app.queue;

public interface SizedQueue extends Queue {
   int size();
}
