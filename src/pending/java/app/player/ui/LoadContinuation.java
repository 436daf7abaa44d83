/*
 * Suspension frame for VideoPlayerViewModel.loadData. On resumption it keeps the result, sets the
 * top bit of label and calls loadData again with itself as the continuation.
 */
package app.player.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoPlayerViewModel owner;

    public LoadContinuation(VideoPlayerViewModel videoPlayerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoPlayerViewModel;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VideoPlayerViewModel.loadData(this.owner, this);
    }
}
