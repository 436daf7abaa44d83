/*
 * Holds the suspended state of SdkService.processMessage, keeping a key and two values across
 * suspension. Resuming records the result, flags the label and calls processMessage again.
 */
package app.push.sdk;

import co.ContinuationImpl;

/** Continuation state of SdkService.processMessage. */
public final class SuspendGContinuation extends ContinuationImpl {
    public Object result;

    public final SdkService service;
    public SdkService receiver;
    /**
     * The untyped key and values are kept here because the re-entered call gets null in place of
     * its message argument.
     */
    public Object key;
    public Object value;
    public Object value2;

    public int label;

    public SuspendGContinuation(SdkService this_, ContinuationImpl $completion) {
        super($completion);
        service = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption, as opposed to a first call.
        this.label |= Integer.MIN_VALUE;
        return service.processMessage(null, this);
    }
}
