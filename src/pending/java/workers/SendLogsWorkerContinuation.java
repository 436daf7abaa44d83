/*
 * A suspension frame for SendLogsWorker.execute that keeps the label and the last result. On
 * resumption it stores the result, sets label's sign bit and calls execute again with itself as
 * the continuation.
 */
package workers;

import ru.dalravel.intercom.core.domain.workers.SendLogsWorker;

public final class SendLogsWorkerContinuation extends co.c_2 {
    public int label;
    public Object result;
    /**
     * The worker is fixed at construction, so each resumption re-enters the same worker.
     */
    public final SendLogsWorker worker;

    public SendLogsWorkerContinuation(SendLogsWorker worker, co.c_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
