/*
 * Starts the app process by bringing up the Koin graph, then the notification channels, remote
 * logging, the process lifecycle observer, the map setup and the chat library, in that order. The
 * later get calls resolve from that graph. The class also hands WorkManager its configuration. On
 * request, it switches the launcher alias to match the stored theme, working on a background scope
 * of its own.
 */
package ru.dalravel.intercom

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.koin.AppLifecycleObserver
import app.koin.AppModules
import app.koin.NotificationChannels
import app.koin.UnreadCountListener
import im.threads.ui.config.ConfigBuilder
import im.threads.ui.core.ThreadsLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.data.BuildConfig
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import timber.log.Timber

class App : Application(), Configuration.Provider {

    /** WorkManager starts on first use with this configuration (the manifest has no startup provider). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so a later
     * updateLauncherIcon call still runs. Dispatchers.IO keeps the theme read and the package
     * manager calls off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // Koin has to start first, because get<TimberRemoteTree>() below and
        // get<FeatureFlagsInteractor>() in updateLauncherIcon both resolve from it and would throw
        // before it is started.
        startKoin {
            androidContext(this@App)
            modules(AppModules.all)
        }
        // With a null NotificationManager the channels are silently not created. Each channel's
        // visible name is read from the string resources.
        getSystemService(NotificationManager::class.java)?.createNotificationChannels(
            listOf(
                NotificationChannels.createEmergencyChannel(getString(R.string.channel_emergency)),
                NotificationChannels.createMissedCallChannel(getString(R.string.channel_missed_call)),
                NotificationChannels.createCallChannel(getString(R.string.channel_call)),
                NotificationChannels.createKeyPassChannel(getString(R.string.channel_key_pass)),
                NotificationChannels.createDefaultChannel(getString(R.string.channel_default)),
            )
        )
        // Planted only once Koin is up, so every Timber call after this line also reaches the
        // remote log.
        Timber.plant(get<TimberRemoteTree>())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))
        initializeHuaweiMap()
        // The chat library is there before any screen: the log-in screen logs its client out.
        ThreadsLib.init(ConfigBuilder(this).serverBaseUrl(BuildConfig.EDNA_BASE_URL).unreadMessagesCountListener(UnreadCountListener(this)))
    }

    /**
     * The launcher alias follows the stored app theme: NEW_YEAR shows the New Year icon, every
     * other theme the default one.
     */
    fun updateLauncherIcon() {
        appScope.launch {
            val icon = when (get<FeatureFlagsInteractor>().getAppTheme()) {
                AppTheme.NEW_YEAR -> AppIcon.NEW_YEAR
                else -> AppIcon.DEFAULT
            }
            val component = ComponentName(this@App, icon.getComponentName())
            // When the chosen alias is already enabled nothing is changed, so a repeat call with
            // the same theme costs one lookup and no writes.
            if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                // Enabling the chosen alias before disabling the others means a failure partway
                // through never leaves every alias disabled.
                packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
                // Every other AppIcon entry is disabled, so a switch from NEW_YEAR to DEFAULT ends
                // with the DEFAULT alias as the one enabled by this loop.
                AppIcon.entries.filter { it != icon }.forEach { other ->
                    packageManager.setComponentEnabledSetting(
                        ComponentName(this@App, other.getComponentName()),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP,
                    )
                }
            }
        }
    }
}
