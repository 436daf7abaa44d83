/*
 * A callback contract with three events: a DownloadCompleted handle on subscribe, a success value,
 * or an error.
 */
package observers;

import push.executors.DownloadCompleted;

public interface ResultCallback {
    void onError(Throwable th);

    void onSubscribe(DownloadCompleted disposable);

    void onSuccess(Object obj);
}
