/*
 * Holds the suspended state of the static SdkClient.connect, keeping the client and an
 * AnalyticsSender. Resuming stores the result, flags the label and calls connect with the captured
 * client.
 */
package app.push.sdk;

import co.ContinuationImpl;

import com.vk.push.common.analytics.AnalyticsSender;

/** Continuation state of SdkClient.connect. */
public final class SuspendOContinuation extends ContinuationImpl {
    public Object result;

    public final SdkClient client;
    public SdkClient receiver;
    /**
     * Keeps the sender obtained before suspension available after resuming.
     */
    public AnalyticsSender analyticsSender;

    public int label;

    public SuspendOContinuation(SdkClient this_, ContinuationImpl $completion) {
        super($completion);
        client = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // connect is static, so the captured client is passed explicitly as its first argument.
        return SdkClient.connect(client, this);
    }
}
