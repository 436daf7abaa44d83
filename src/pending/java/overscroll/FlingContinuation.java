/*
 * A suspension frame for FlingHandler.fling that holds the resumed result, the label and
 * startOffset across suspension points.
 */
package overscroll;

public final class FlingContinuation extends co.c_2 {
    public final FlingHandler owner;
    public Object result;
    public int label;
    public long startOffset;

    public FlingContinuation(FlingHandler owner, co.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After storing the result and setting label's sign bit, invokeSuspend re-enters fling
        // with this frame as its continuation.
        label |= Integer.MIN_VALUE;
        return owner.fling(0L, null, this);
    }

}
