/*
 * Resumption state for VerifyViewModel.handleSendError: invokeSuspend stores the incoming result,
 * marks label and calls handleSendError again with this object.
 */
package app.verify;

public final class ContinuationState extends co.c_2 {
    public Object result;
    public int label;
    public final VerifyViewModel owner;

    public ContinuationState(VerifyViewModel owner, co.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets the top bit of label and leaves the lower 31 bits as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return VerifyViewModel.handleSendError(this.owner, null, this);
    }
}
