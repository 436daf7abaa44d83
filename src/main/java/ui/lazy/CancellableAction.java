/*
 * Contract for an action that can be started and later cancelled.
 */
package ui.lazy;

public interface CancellableAction {
    void start();

    void cancel();
}
