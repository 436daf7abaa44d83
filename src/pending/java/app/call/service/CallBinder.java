/*
 * Binder that gives bound clients a direct reference to the CallService instance that created it.
 */
package app.call.service;

import android.os.Binder;

import ru.dalravel.intercom.feature.call.impl.CallService;

public final class CallBinder extends Binder {
    public final CallService service;

    public CallBinder(final CallService service) {
        this.service = service;
    }
}
