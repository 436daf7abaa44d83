/*
 * Holds the suspended state of SdkService.sendAnalytics: the sender, the event name and id, and
 * the properties. Resuming records the result, flags the label and re-enters sendAnalytics with
 * null arguments.
 */
package app.push.sdk;

import co.ContinuationImpl;

import com.vk.push.common.analytics.AnalyticsSender;

/** Continuation state of SdkService.sendAnalytics. */
public final class SuspendCContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    public AnalyticsSender analyticsSender;
    public String event;
    /**
     * Holds a primitive long, so it survives suspension without boxing.
     */
    public long eventId;
    public Object properties;

    public int label;

    public SuspendCContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this entry as a resumption; the result just stored is what the
        // re-entered call continues from.
        this.label |= Integer.MIN_VALUE;
        return service.sendAnalytics(null, null, this);
    }
}
