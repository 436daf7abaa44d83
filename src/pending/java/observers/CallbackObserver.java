/*
 * Wraps a downstream ResultCallback so that it sees at most one terminal event. The shared
 * AtomicBoolean value is claimed by whichever of onSuccess, onError or dispose runs first, and
 * later calls find it set and do nothing. onSubscribe must come before dispose for the upstream
 * handle to be released.
 */
package observers;

import f9.t_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import wn.l_2;
import wn.m_2;
import wn.z_2;

import push.executors.DownloadCompleted;

public final class CallbackObserver implements ResultCallback, DownloadCompleted {
    public final Object downstream;
    /**
     * False until the first terminal event or disposal; compareAndSet lets exactly one caller win.
     */
    public final AtomicBoolean value;
    public final AtomicReference upstream;

    public CallbackObserver(ResultCallback downstream, ObserverAction onNext) {
        super();
        this.downstream = downstream;
        this.value = new AtomicBoolean();
        // Starts empty, so a dispose before onSubscribe only sets the flag and releases nothing.
        this.upstream = new AtomicReference((Object) null);
    }

    @Override
    public final void onSubscribe(DownloadCompleted disposable) {
        // The handle is stored before forwarding, so a dispose triggered from the downstream
        // onSubscribe already finds it.
        upstream.set(disposable);
        ((ResultCallback) downstream).onSubscribe(disposable);
    }

    @Override
    public final void dispose() {
        if (value.compareAndSet(false, true)) {
            // getAndSet(null) hands the handle out once, so it is never disposed twice.
            DownloadCompleted disposable = (DownloadCompleted) upstream.getAndSet((Object) null);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    // Completes only once; the received error is not forwarded, a Unit result is reported instead.
    @Override
    public final void onError(Throwable th) {
        if (value.compareAndSet(false, true)) {
            Object result;
            try {
                result = z_2.a;
            } catch (Throwable failure) {
                result = t_2.d(failure);
            }

            // A result that is not an l_2 goes to onSuccess; here the result is always z_2.a.
            if (!(result instanceof l_2)) {
                ((ResultCallback) downstream).onSuccess(result);
            }

            // Only a Throwable that m_2.a extracts from the result reaches downstream onError.
            Throwable exception = m_2.a(result);
            if (exception != null) {
                ((ResultCallback) downstream).onError(exception);
            }

        }
    }

    @Override
    public final void onSuccess(Object value) {
        // A success that arrives after an error or a dispose is dropped.
        if (this.value.compareAndSet(false, true)) {
            ((ResultCallback) this.downstream).onSuccess(value);
        }
    }
}
