/*
 * Builds the application's object graph from an Android Context by wiring preference, session,
 * remote and messaging modules into a Gateway and a ServiceLocator. A single SharedScope is passed
 * to LazyDependencies, the core ServiceModule, RemoteSource and the z_2 loader, so they all share
 * it. Construction order matters, because later objects take earlier ones as arguments.
 */
package app.core4;

import android.content.Context;

import androidx.media3.exoplayer.audio.z_2;

import app.client.ClientConfig;
import app.core3.NavBackStack;
import app.locator.ServiceLocator;
import app.options.DefaultOptions;
import app.prefs.PreferenceStore;
import app.shared.SharedScope;
import app.shared.SharedState;
import app.shared.SyncLock;

import com.google.firebase.messaging.x_2;

public final class AppComponent {
    public static AppComponent instance;
    public static final SyncLock lock = new SyncLock();
    public final Gateway gateway;
    public final ServiceLocator serviceLocator;

    public AppComponent(Context context) {
        // This executor has a single thread, so the tasks given to it run one at a time.
        SingleThreadScheduler scheduler = new SingleThreadScheduler();
        SharedScope scope = new SharedScope();
        ServiceModule contextModule = new ServiceModule(context);
        PreferenceStore sessionPreferences = new PreferenceStore();
        // The session gets its own PreferenceStore, a separate instance from the one given to
        // preferenceModule below.
        DownloadSession session = new DownloadSession(context, sessionPreferences);
        LazyDependencies dependencies = new LazyDependencies(session, scope);
        Object sharedLock = SyncLock.DEFAULT;
        NavBackStack env = new NavBackStack();
        Object sharedLockAgain = SyncLock.DEFAULT;
        DefaultOptions options = new DefaultOptions();
        // The core module combines the lazy dependencies, a NavBackStack, default options and the
        // shared scope; both gateways and wrappedModule are built on it.
        ServiceModule coreModule = new ServiceModule(dependencies, env, options, scope);
        ClientConfig clientConfig = new ClientConfig();
        SharedState sharedState = new SharedState();
        RemoteSource remoteSource = new RemoteSource(clientConfig, sharedState, scope);
        ServiceModule remoteModule = new ServiceModule(remoteSource);
        Gateway contextGateway = new Gateway(context);
        PreferenceStore modulePreferences = new PreferenceStore();
        ServiceModule preferenceModule = new ServiceModule(contextModule, modulePreferences);
        AppContextHolder result = new AppContextHolder(context);
        x_2 messagingModule = new x_2(preferenceModule, result, remoteModule, contextGateway, 27);
        Gateway messagingGateway = new Gateway(coreModule, messagingModule);
        // The outer gateway nests messagingGateway, which in turn pairs coreModule with the x_2
        // messaging module.
        this.gateway = new Gateway(coreModule, messagingGateway);
        NavBackStack toUri = new NavBackStack();
        AppContextHolder failure = new AppContextHolder(context, toUri);
        ServiceModule wrappedModule = new ServiceModule(coreModule);
        // this.gateway must already be assigned at this point because the loader receives it;
        // moving that assignment below this line would pass null.
        z_2 assetLoader = new z_2(this.gateway, wrappedModule, failure, scheduler, scope);
        this.serviceLocator = new ServiceLocator(12, assetLoader);
    }
}
