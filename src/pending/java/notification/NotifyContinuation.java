/*
 * Carries NotificationSource.send's state between suspensions in public fields: a payload, a
 * BuildingServices tag, an analytics payload and an int named attempt. invokeSuspend stores the
 * resumed value and sets the sign bit of label to mark a resumption. It then calls send again with
 * null, 0, null, null and this object, and returns send's result directly.
 */
package notification;

import com.vk.push.common.messaging.NotificationAnalyticsPayload;
import com.vk.push.common.messaging.NotificationPayload;

import co.c_2;
import messaging.NotificationSource;
import services.BuildingServices;

/**
 * Coroutine state continuation for [NotificationSource.send].
 */
public final class NotifyContinuation extends c_2 {
    public NotificationSource owner;
    public NotificationPayload payload;
    public BuildingServices tag;
    public NotificationAnalyticsPayload analytics;
    public int attempt;
    public Object result;
    public int label;

    public NotifyContinuation(NotificationSource stateOwner, c_2 completion) {
        super(completion);
        this.stateOwner = stateOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return stateOwner.send(null, 0, null, null, this);
    }

    public final NotificationSource stateOwner;
}
