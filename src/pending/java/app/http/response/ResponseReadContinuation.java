/*
 * Continuation that records the resumed value, sets the top bit of label and re-enters the static
 * ge.b_2.s with null and itself, returning its result.
 */
package app.http.response;

public final class ResponseReadContinuation extends co.c_2 {

    public b_2 chain;
    public Object result;
    public int label;

    public ResponseReadContinuation(ao.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ge.b_2.s(null, this);
    }
}
