/*
 * Shared CancellableAction whose start and cancel methods both do nothing.
 */
package ui.lazy;

public final class NoOpCancelable implements CancellableAction {

    public static final NoOpCancelable instance = new NoOpCancelable();

    @Override
    public void start() {
    }

    @Override
    public void cancel() {
    }
}
