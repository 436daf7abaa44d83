/*
 * Holds the suspended state of SdkService.unregister. Resuming stores the result, sets the label's
 * sign bit and re-enters unregister with this continuation.
 */
package app.push.sdk;

import co.ContinuationImpl;

/** Continuation state of SdkService.unregister. */
public final class SuspendFContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    /**
     * Keeps the service in use across the suspension point.
     */
    public SdkService receiver;

    public int label;

    public SuspendFContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // unregister takes no other argument, so this continuation carries all the saved state.
        return service.unregister(this);
    }
}
