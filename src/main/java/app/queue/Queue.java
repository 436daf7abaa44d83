/*
 * Minimal object queue contract: clear, emptiness check, offer and poll.
 */
package app.queue;

public interface Queue {

    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
