/*
 * Combines the SizedQueue contract with is.c_2; it adds no members.
 */
package app.queue;

public interface ObservableQueue extends SizedQueue, is.c_2 {
}
