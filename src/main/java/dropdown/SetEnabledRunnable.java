/*
 * Runnable that applies a stored enabled flag to a material button when it runs, so the change can
 * be handed to whatever later executes it.
 */
package dropdown;

import com.google.android.material.button.MaterialButton;

public final class SetEnabledRunnable implements Runnable {

    public final MaterialButton button;

    public final boolean enabled;

    public final int mode;

    public SetEnabledRunnable(MaterialButton materialButton, boolean enabled, int mode) {
        this.mode = mode;
        this.button = materialButton;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Each of the three branches calls setEnabled with the same flag, so the mode value never
        // changes the outcome.
        switch (this.mode) {
            case 0:
                this.button.setEnabled(this.enabled);
                return;
            case 1:
                this.button.setEnabled(this.enabled);
                return;
            default:
                this.button.setEnabled(this.enabled);
                return;
        }
    }
}
