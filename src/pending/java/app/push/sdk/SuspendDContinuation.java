/*
 * Holds the suspended state of SdkService.registerToken, keeping the token and a PushTokenHolder
 * request. Resuming records the result, flags the label and calls registerToken again with this
 * continuation.
 */
package app.push.sdk;

import app.tasks4.PushTokenHolder;

import co.ContinuationImpl;

/** Continuation state of SdkService.registerToken. */
public final class SuspendDContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    public SdkService receiver;
    public String token;
    /**
     * Keeps the request built before suspension, so it need not be rebuilt when execution
     * continues.
     */
    public PushTokenHolder request;

    public int label;

    public SuspendDContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // The null argument does not carry data; the saved state lives in the fields of this
        // continuation.
        return service.registerToken(null, this);
    }
}
