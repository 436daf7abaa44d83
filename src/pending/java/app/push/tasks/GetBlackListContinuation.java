/*
 * Continuation object for the repository's getBlackList call: on resume it stores the incoming
 * value and calls getBlackList again, passing itself as the continuation.
 */
package app.push.tasks;

import com.vk.push.core.data.repository.IssueKeyBlackListRepository;

import continuation.Continuation;
import coroutines.ContinuationImpl;

public final class GetBlackListContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final IssueKeyBlackListRepository repository;

    public GetBlackListContinuation(IssueKeyBlackListRepository issueKeyBlackListRepository, Continuation continuation) {
        super(continuation);
        this.repository = issueKeyBlackListRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getBlackList(this);
    }
}
