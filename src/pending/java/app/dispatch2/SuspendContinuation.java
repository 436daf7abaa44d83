/*
 * Continuation for ReportSource.load: invokeSuspend stores the resumed result, sets label's
 * highest bit (Integer.MIN_VALUE) and calls load again with this object.
 */
package app.dispatch2;

import java.io.Serializable;

import continuation.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Serializable L$0;

    public Object result;

    public int label;

    /**
     * The ReportSource passed back to load on every resume.
     */
    public final ReportSource owner;

    public SuspendContinuation(ReportSource viewModel, ContinuationImpl completion) {
        super(completion);

        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;

        this.label |= Integer.MIN_VALUE;

        return ReportSource.load(this.owner, this);
    }
}
