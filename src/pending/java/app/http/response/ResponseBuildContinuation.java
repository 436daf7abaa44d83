/*
 * Continuation that, when resumed, stores the value in result, sets the top bit of label and calls
 * owner.a with null and itself. Whatever owner.a returns, including a suspension marker, is
 * returned directly.
 */
package app.http.response;

public final class ResponseBuildContinuation extends co.c_2 {

    public em.a_2 request;
    public Object result;
    public int label;
    public final b_2 owner;

    public ResponseBuildContinuation(b_2 owner, co.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
