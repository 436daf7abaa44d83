/*
 * TimerTask that stops the CallService when it runs; a java.util.Timer runs it on the timer's
 * background thread.
 */
package app.call.service;

import java.util.TimerTask;

import ru.dalravel.intercom.feature.call.impl.CallService;

public final class CallStopTask extends TimerTask {
    public final CallService service;

    public CallStopTask(final CallService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.stopSelf();
    }
}
