/*
 * Suspension frame for VideoPlayerViewModel.loadWithMode. On resumption it saves the result, sets
 * the top bit of label and calls loadWithMode again with mode 0 and itself as the continuation, so
 * every resumption goes through mode 0.
 */
package app.player.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ControlsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VideoPlayerViewModel owner;

    public ControlsContinuation(VideoPlayerViewModel videoPlayerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = videoPlayerViewModel;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VideoPlayerViewModel.loadWithMode(this.owner, 0, this);
    }
}
