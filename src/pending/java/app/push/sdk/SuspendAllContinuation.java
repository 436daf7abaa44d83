/*
 * Holds the suspended state of VideoSource.load: the key, a serializable value, properties and a
 * c_2. Resuming stores the result, flags the label and re-enters load with this continuation.
 */
package app.push.sdk;

import co.ContinuationImpl;

import java.io.Serializable;

import mo.c_2;

/** Continuation state of VideoSource.load. */
public final class SuspendAllContinuation extends ContinuationImpl {
    public Object result;

    public final VideoSource source;
    /**
     * These four fields keep load's working values alive between suspensions.
     */
    public Object key;
    public Serializable follow;
    public Object properties;
    public c_2 listener;

    public int label;

    public SuspendAllContinuation(VideoSource this_, ContinuationImpl $completion) {
        super($completion);
        source = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries state into the re-entered call; every other argument is
        // null.
        return source.load(null, null, null, this);
    }
}
