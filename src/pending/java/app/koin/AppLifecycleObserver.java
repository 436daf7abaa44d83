package app.koin;

import androidx.lifecycle.n0_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.y_2;

import app.tasks.SuspendWorker;

import ru.dalravel.intercom.App;

import coroutines.CoroutineLauncher;

public final class AppLifecycleObserver implements androidx.lifecycle.f_2
{
    public final App app;

    public AppLifecycleObserver(App app) {
        super();
        this.app = app;
    }

    /**
     * Every stop launches a new SuspendWorker job; nothing here cancels an earlier one.
     */
    public void onStop(y_2 owner) {
        CoroutineLauncher.launch(w0_2.g(n0_2.i), null, null, new SuspendWorker(this.app, null, 13), 3);

    }
}
