/*
 * Continuation object for the repository's setBlackList call: on resume it stores the incoming
 * value and calls setBlackList again, with null as the first argument and itself as the
 * continuation.
 */
package app.push.tasks;

import com.vk.push.core.data.repository.IssueKeyBlackListRepository;

import continuation.Continuation;
import coroutines.ContinuationImpl;

public final class SetBlackListContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final IssueKeyBlackListRepository repository;

    public SetBlackListContinuation(IssueKeyBlackListRepository issueKeyBlackListRepository, Continuation continuation) {
        super(continuation);
        this.repository = issueKeyBlackListRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.setBlackList(null, this);
    }
}
