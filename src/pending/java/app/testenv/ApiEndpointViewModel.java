/*
 * View model for API endpoint settings in a test environment. It keeps its injected logging,
 * remote-config, push, data and tutorial-prefs dependencies, and exposes the endpoint flow from
 * the logger's apiEndpoints. The flow is read once, at construction, and is not looked up again
 * later.
 */
package app.testenv;

import androidx.lifecycle.ViewModel;

import app.intercom.sync.Logger2;
import app.intercom.sync.RemoteConfigSync;

import app.flow.x1_2;

import modules.DataModule;

import push.sync.PushSyncConfig;

import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource;

public final class ApiEndpointViewModel extends ViewModel {
    public final x1_2 apiEndpointFlow;
    public final Logger2 logger;
    public final PushSyncConfig pushConfig;
    public final RemoteConfigSync remoteConfig;
    public final DataModule dataModule;
    public final TutorialPrefsSource tutorialPrefs;

    public ApiEndpointViewModel(Logger2 logger, RemoteConfigSync remoteConfig, PushSyncConfig pushConfig, DataModule dataModule, TutorialPrefsSource tutorialPrefs) {
        this.logger = logger;
        this.remoteConfig = remoteConfig;
        this.pushConfig = pushConfig;
        this.dataModule = dataModule;
        this.tutorialPrefs = tutorialPrefs;
        // Only the logger is used during construction; the other dependencies are just stored.
        this.apiEndpointFlow = logger.apiEndpoints.getApiEndpointFlow();
    }
}
