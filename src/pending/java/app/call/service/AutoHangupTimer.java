/*
 * Counts down 15 seconds in one-second ticks and hangs up the owning CallSession when the
 * countdown finishes. Ticks do nothing, and nothing runs until start() is called.
 */
package app.call.service;

import android.os.CountDownTimer;

public final class AutoHangupTimer extends CountDownTimer {
    public final CallSession owner;

    public AutoHangupTimer(final CallSession owner) {
        super(15000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        owner.hangUp();
    }
}
