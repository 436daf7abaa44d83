/*
 * Holds the suspended state of SdkService.getToken, including the token and whether a network
 * fetch was chosen. Resuming records the result, flags the label and calls getToken again.
 */
package app.push.sdk;

import co.ContinuationImpl;

/** Continuation state of SdkService.getToken. */
public final class SuspendBContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    public SdkService receiver;
    public String token;
    /**
     * Keeps the fetch choice across a suspension point, so resuming does not have to recompute it.
     */
    public boolean fetchFromNetwork;

    public int label;

    public SuspendBContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit on label separates a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return service.getToken(null, this);
    }
}
