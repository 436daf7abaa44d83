/*
 * Combines the SizedQueue contract with zm.b_2; it adds no members.
 */
package app.queue;

public interface DataQueue extends SizedQueue, zm.b_2 {
}
