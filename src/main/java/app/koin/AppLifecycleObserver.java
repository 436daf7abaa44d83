package app.koin;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ru.dalravel.intercom.App;

public final class AppLifecycleObserver implements DefaultLifecycleObserver
{
    public final App app;
    public AppLifecycleObserver(App app) {
        super();
        this.app = app;
    }
    /**
     * Every stop launches a new launcher icon update; nothing here cancels an earlier one.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        this.app.updateLauncherIcon();
    }
}
