/*
 * Coroutine body that posts one user message, chosen by mode, through the video player view model
 * and finishes without suspending. invoke makes a fresh copy through create, runs it at once and
 * returns Unit; the scope argument is not kept.
 */
package app.player.ui;

import app.player.model.DialogMessage;
import app.player.model.ToastMessage;
import app.tasks.SwitchTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ru.dalravel.intercom.R;

/** Mode 0 shows the bad connection dialog, mode 1 the door opened message. */
public final class ShowErrorCoroutine extends SuspendLambda implements Function2 {
    /**
     * Any value other than 0 posts the toast.
     */
    public final int mode;
    public final VideoPlayerViewModel viewModel;

    public ShowErrorCoroutine(VideoPlayerViewModel videoPlayerViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.viewModel = videoPlayerViewModel;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance with the same view model and mode, so one object can be
        // launched repeatedly.
        switch (this.mode) {
            case 0:
                return new ShowErrorCoroutine(this.viewModel, continuation, 0);
            default:
                return new ShowErrorCoroutine(this.viewModel, continuation, 1);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                {
                    ShowErrorCoroutine showErrorCoroutine = (ShowErrorCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    showErrorCoroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ShowErrorCoroutine showErrorCoroutine = (ShowErrorCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    showErrorCoroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        VideoPlayerViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows a failure the coroutine was resumed with, so no message is posted
                    // in that case.
                    ResultKt.throwOnFailure(obj);
                    // A new DialogMessage is built on every run. It holds the message and button
                    // string resources, a SwitchTask bound to this view model, and the final
                    // argument 106 as given.
                    viewModel.postMessage(new DialogMessage(new Integer(R.string.msg_bad_connection_error), new Integer(R.string.good),
                            new SwitchTask(27, viewModel), 106));
                    return unit;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // The toast carries only the door_opened string resource.
                    viewModel.postMessage(new ToastMessage(new Integer(R.string.door_opened)));
                    return unit;
                }
        }
    }
}
