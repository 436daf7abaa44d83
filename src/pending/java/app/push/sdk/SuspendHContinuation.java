/*
 * Holds the suspended state of SdkService.handleMessage, keeping one key. Resuming records the
 * result, sets the label's sign bit and re-enters handleMessage with this continuation.
 */
package app.push.sdk;

import co.ContinuationImpl;

/** Continuation state of SdkService.handleMessage. */
public final class SuspendHContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    public SdkService receiver;
    /**
     * Keeps the key across the suspension, because the re-entered call receives null instead of
     * it.
     */
    public Object key;

    public int label;

    public SuspendHContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags this entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return service.handleMessage(null, this);
    }
}
