/*
 * Gathers the signed-in subscriber's settings behind one class. Most members read or write user or
 * API prefs directly. Download records go through the DAO on the IO dispatcher. The lead,
 * device-info, config and stream-favourite calls go to their remotes. The ringtone path is the one
 * value mirrored in memory. It lives in a MutableStateFlow that setRingtone updates together with
 * prefs.
 */
package ru.dalravel.intercom.core.domain.interactors

import android.os.Build
import api.request.DeviceInfo
import api.request.DeviceInfoRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.BuildConfig
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.DownloadDAO
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.AuthRemote
import ru.dalravel.intercom.core.data.remote.source.ConfigRemote
import ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequest
import ru.dalravel.intercom.core.data.remote.source.LeadRemote
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.data.local.entity.DownloadEntity
import ru.dalravel.intercom.core.domain.model.DownloadDto

/**
 * The signed-in subscriber: token, settings of the app and the screens shown once.
 */
class UserInteractor(
    private val userPrefs: UserPrefsSource,
    private val leadRemote: LeadRemote,
    private val database: IntercomDatabase,
    private val downloadDao: DownloadDAO,
    private val dispatchers: AppCoroutineDispatchers,
    private val streamRemote: StreamRemote,
    private val authRemote: AuthRemote,
    private val gateInteractor: GateInteractor,
    private val configRemote: ConfigRemote,
    private val apiPrefs: ApiPrefsSource,
) : PlayerUserInteractor {

    /**
     * Read from prefs on each access, so a new sign-in is seen without recreating this object.
     */
    override val token: String?
        get() = userPrefs.getToken()

    /**
     * Null when no row has this description.
     */
    override suspend fun getDownload(urlDescription: String): DownloadDto? = withContext(dispatchers.io) {
        downloadDao.getByDescription(urlDescription)?.let { DownloadDto(it.urlDescription, it.downloadId, it.isIntercomStream) }
    }

    /**
     * Null when no row has this id.
     */
    override suspend fun getDownload(downloadId: Long): DownloadDto? = withContext(dispatchers.io) {
        downloadDao.getById(downloadId)?.let { DownloadDto(it.urlDescription, it.downloadId, it.isIntercomStream) }
    }

    override suspend fun addDownload(download: DownloadDto) = withContext(dispatchers.io) {
        downloadDao.add(DownloadEntity(download.urlDescription, download.downloadId, download.isIntercomStream))
    }

    val apiEndpointStateFlow: StateFlow<String>
        get() = apiPrefs.apiEndpointFlow

    fun getApiEndpoint(): String = apiPrefs.apiEndpoint

    fun setApiEndpoint(endpoint: String) {
        apiPrefs.apiEndpoint = endpoint
    }

    fun getDefaultEndpoint(): String = ApiPrefsSource.DEFAULT_ENDPOINT

    /** No admin role comes with the subscriber's config, so no subscriber is an admin. */
    fun isAdmin(): Boolean = false

    /**
     * Seeded once from prefs at construction. Only setRingtone keeps the flow and prefs in step,
     * so writes to prefs made elsewhere don't reach collectors.
     */
    val selectedRingtonePath = MutableStateFlow(userPrefs.ringtonePath)

    fun setRingtone(path: String) {
        // Prefs are written first, so a collector reacting to the new value already finds it
        // persisted.
        userPrefs.ringtonePath = path
        selectedRingtonePath.value = path
    }

    /** The newest version of the app, as the server names it. */
    suspend fun getLatestVersion(): String? = withContext(dispatchers.io) { configRemote.getLatestVersion()?.lastVersion }

    suspend fun fetchUserConfig() = withContext(dispatchers.io) {
        // The whole config from the server replaces what prefs hold.
        userPrefs.setUserConfig(configRemote.getSubscriberConfig())
    }

    /**
     * The favourite flag is stored once the server has taken it.
     */
    suspend fun getLeadServices() = withContext(dispatchers.io) { leadRemote.getServices().services.orEmpty() }

    suspend fun sendLead(request: AlleRixRequest) = withContext(dispatchers.io) { leadRemote.sendRequest(request) }

    /**
     * Marks a stream as a favourite on the server, then in the local stream table.
     */
    suspend fun changeStreamFavoriteStatus(url: String?, isFavorite: Boolean) = withContext(dispatchers.io) {
        // A null URL ends the call before any request, so nothing changes.
        if (url == null) return@withContext
        // Runs before the local write, so if this throws the stored flag keeps its old value.
        streamRemote.setFavorite(stream = url, isFavorite = isFavorite)
        database.streamDao().setFavorite(isFavorite = isFavorite, liveSource = url)
    }

    /**
     * Tells the server about this device and the installed app.
     */
    suspend fun sendApplicationVersion(
        providerName: String,
        connectionType: String,
        batteryLevel: String,
        buildType: String,
        romVersion: String,
    ) = withContext(dispatchers.io) {
        // sentAt is epoch seconds as text. For example, 1,700,000,000,123 ms becomes "1700000000".
        configRemote.sendDeviceInfo(
            DeviceInfoRequest(
                deviceOsVersion = Build.VERSION.RELEASE,
                appVersionName = BuildConfig.VERSION_NAME,
                deviceAppVersionData = DeviceInfo(
                    deviceApiVersion = Build.VERSION.SDK_INT.toString(),
                    appVersionCode = BuildConfig.VERSION_CODE.toString(),
                    sentAt = (System.currentTimeMillis() / 1000).toString(),
                ),
                providerName = providerName,
                deviceName = Build.DEVICE,
                connectionType = connectionType,
                batteryLevel = batteryLevel,
                buildType = buildType,
                deviceVendor = Build.MANUFACTURER,
                deviceModel = Build.MODEL,
                romVersion = romVersion,
            )
        )
    }

    fun setUserState(state: String?) {
        userPrefs.userState = state
    }

    fun isWelcomeScreenShown(): Boolean = userPrefs.isWelcomeScreenShown

    fun setWelcomeScreenShown(isShown: Boolean) {
        userPrefs.isWelcomeScreenShown = isShown
    }

    fun isUpdateTipShown(): Boolean = userPrefs.isUpdateTipShown

    /**
     * One-way: no member here sets the flag back to false.
     */
    fun setUpdateTipShown() {
        userPrefs.isUpdateTipShown = true
    }

    fun isSamsungOnboardingShown(): Boolean = userPrefs.isSamsungOnboardingShown

    fun setSamsungOnboardingShown(isShown: Boolean) {
        userPrefs.isSamsungOnboardingShown = isShown
    }

    val notificationPermissionRequestStatus: Boolean
        get() = userPrefs.isNotificationPermissionRequested

    /**
     * Like the update tip, this flag can only be set, never cleared, through this class.
     */
    fun notificationPermissionRequested() {
        userPrefs.isNotificationPermissionRequested = true
    }
}
