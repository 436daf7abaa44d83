/*
 * Continuation frame for the static NotificationService.report; service, token and payload are
 * slots it carries while suspended. Resuming stores the value and calls report again with the
 * owner.
 */
package app.continuation;

import app.coroutines.ContinuationImpl;

import com.vk.push.common.messaging.NotificationAnalyticsPayload;

public final class SuspendNotificationCall extends ContinuationImpl {
    public NotificationService service;
    public String token;
    public NotificationAnalyticsPayload payload;
    public Object result;
    public int label;
    public final NotificationService owner;

    public SuspendNotificationCall(NotificationService owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are passed as null, and report's return value, suspended marker
        // included, goes up unwrapped.
        return NotificationService.report(this.owner, null, null, this);
    }
}
