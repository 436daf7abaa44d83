/*
 * Sends pushes from a BackendStub into the app's FCM service as RemoteMessage objects, with
 * WorkManager's test instance running work synchronously. setUp signs in, creates
 * FcmNotificationService, wires the stub's pushSender to the service's onMessageReceived and hands
 * the service a new token, so each test can first wait for that token to reach the stub and then
 * push. The tests then check the notification the shadowed NotificationManager holds, the intent
 * it carries, the services started, the data stored through Koin DAOs, and the callbacks, logs and
 * campaign events the stub receives.
 */
package ru.dalravel.intercom.notifications

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import logging.RemoteLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalravel.intercom.R
import ru.dalravel.intercom.communicator.CommunicatorRedirectActivity
import ru.dalravel.intercom.core.data.local.dao.GateDao
import ru.dalravel.intercom.core.data.local.dao.RemoteLogsDao
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.feature.call.CallService
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * Pushes from the backend stand-in, delivered to the app's FCM service as Firebase delivers them,
 * with WorkManager's test instance running each work at once.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = "79000000001"
    /**
     * A getter, so each use reads the current notification list from the shadowed
     * NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // The test WorkManager is set up before anything else, so work the app enqueues during
        // sign-in and the pushes runs on the synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        backend = BackendStub().start()
        backend.remoteLogging = true
        // The block passed to signInOnline refreshes buildings and config through their
        // interactors; the service-code test later reads gate 1 from the stored gates.
        signInOnline(backend, phone) {
            getKoin().get<BuildingInteractor>(BuildingInteractor::class).refreshAll()
            getKoin().get<ConfigInteractor>(ConfigInteractor::class).getConfig()
        }
        val service = Robolectric.setupService(FcmNotificationService::class.java)
        // A push sent by the stub is built into a RemoteMessage addressed to the token with the
        // push's data map, and handed straight to the service.
        backend.pushSender = { token, data -> service.onMessageReceived(RemoteMessage.Builder(token).setData(data).build()) }
        // The new token is given to the service once it is wired up; tests wait for it in the
        // stub's pushTokens before they push.
        service.onNewToken("fcm-token-1")
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * sendPush must return true; the test fails at once if the stub did not deliver the push.
     */
    private fun push(data: Map<String, String>) = assertTrue(backend.sendPush(phone, data))

    private fun shownIntent(): Intent {
        serveUntil { notifications.allNotifications.isNotEmpty() }
        // single() fails when more than one notification is shown; savedIntent is the intent
        // wrapped in the notification's PendingIntent.
        return shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun aNewTokenReachesTheStandIn() {
        serveUntil { backend.pushTokens[phone]?.get("fcm") == "fcm-token-1" }
    }

    @Test
    fun aRuStoreTokenKeptBeforeTheLogInReachesTheStandInAtTheLogIn() {
        serveUntil { backend.pushTokens[phone] != null }
        // The stored token is cleared so the app counts as logged out before the RuStore token
        // arrives.
        getKoin().get<UserPrefsSource>(UserPrefsSource::class).setToken(null)
        Robolectric.setupService(RuStoreNotificationService::class.java).onNewToken("rustore-token-1")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("9000000001")
        activity.findViewById<View>(R.id.btnLogIn)!!.performClick()
        serveUntil { activity.findViewById<EditText>(R.id.etCode) != null }
        activity.findViewById<EditText>(R.id.etCode)!!.setText(backend.smsCodeFor(phone)!!)

        // The RuStore token was received while logged out, and it only reaches the stub after the
        // log-in completes.
        serveUntil { backend.pushTokens[phone]?.get("rustore") == "rustore-token-1" }
    }

    @Test
    fun aNotificationPushShowsANotificationThatOpensTheAppAndIsAcknowledged() {
        serveUntil { backend.pushTokens[phone] != null }
        push(mapOf("category" to "notification", "title" to "Плановые работы", "body" to "Домофон не работает до 14:00"))
        val intent = shownIntent()
        val notification = notifications.allNotifications.single()
        assertEquals("Плановые работы", shadowOf(notification).contentTitle)
        assertEquals("default notification channel", notification.channelId)
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        serveUntil { backend.pushCallbacks.size == 1 }
        // The app acknowledges the push with the id the stub sent it under, so the single callback
        // equals the single key of sentPushes.
        assertEquals(backend.sentPushes.keys.single(), backend.pushCallbacks.single())
    }

    @Test
    fun aNotificationUrlPushOpensItsUrl() {
        serveUntil { backend.pushTokens[phone] != null }
        push(mapOf("category" to "notification_url", "title" to "Новости", "url_string" to "https://example.org/news"))
        val intent = shownIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/news", intent.dataString)
    }

    @Test
    fun anAlarmPushShowsOnTheEmergencyChannel() {
        serveUntil { backend.pushTokens[phone] != null }
        push(mapOf("category" to "alarm", "title" to "Тревога", "body" to "Пожар в подъезде 1"))
        shownIntent()
        assertEquals("emergency alarm notification channel", notifications.allNotifications.single().channelId)
    }

    @Test
    fun aStartCallPushStartsTheCallServiceWithItsSipValues() {
        serveUntil { backend.pushTokens[phone] != null }
        push(mapOf("category" to "start_call", "sip_address" to "sip.example.org", "sip_port" to "5060", "sip_call_id" to "c-1"))
        var started: Intent? = null
        // nextStartedService removes each intent it returns, so started services that are not
        // CallService are passed over until CallService appears; the match is saved in started.
        serveUntil { shadowOf(app).nextStartedService?.takeIf { it.component?.className == CallService::class.java.name }?.also { started = it } != null }
        assertEquals("sip.example.org", started!!.getStringExtra("sip_address"))
    }

    @Test
    fun aServiceCodePushUpdatesTheStoredCodes() {
        serveUntil { backend.pushTokens[phone] != null }
        // Moving the stub's update time forward means the stored gate only matches once the push
        // has made the app fetch the codes again.
        backend.doorCodesUpdatedAt += 3_600
        push(mapOf("category" to "service_code"))
        val gates = getKoin().get<GateDao>(GateDao::class)
        serveUntil { runBlocking { gates.getByGateId(1)?.emergencyCodeUpdateTime } == backend.doorCodesUpdatedAt }
    }

    @Test
    fun aSendLogsPushPostsTheLogsWithItsToken() {
        serveUntil { backend.pushTokens[phone] != null }
        // The text before the bar becomes the log's type, and the JSON after it becomes its
        // message object.
        RemoteLogger.log("""PUSH|{"message":"no route to host"}""")
        val logs = getKoin().get<RemoteLogsDao>(RemoteLogsDao::class)
        serveUntil { runBlocking { logs.getAll() }.isNotEmpty() }
        // requestLogs must succeed for the phone, after which the app uploads the stored logs to
        // the stub.
        assertTrue(backend.requestLogs(phone))
        serveUntil { backend.remoteLogs.isNotEmpty() }
        val log = backend.remoteLogs.single()
        // JSON element strings keep their quotes, so trim('"') strips them before comparing.
        assertEquals("PUSH", log["type"]?.toString()?.trim('"'))
        assertEquals("no route to host", log["message"]?.let { it as kotlinx.serialization.json.JsonObject }?.get("message")?.toString()?.trim('"'))
        // The local log table has to empty after the upload.
        serveUntil { runBlocking { logs.getAll() }.isEmpty() }
    }

    @Test
    fun aCampaignNotificationsTapRecordsTheEventAndOpensTheScreenNamed() {
        serveUntil { backend.pushTokens[phone] != null }
        push(mapOf("category" to "notification", "title" to "Акция", "internal_message_id" to "m-17", "environment" to "dev", "action_data" to "profile"))
        // The redirect activity is built from the notification's own content intent, just as a tap
        // on it would start it.
        val redirect = Robolectric.buildActivity(CommunicatorRedirectActivity::class.java, shownIntent()).setup().get()
        serveUntil { backend.campaignEvents.isNotEmpty() }
        assertEquals("m-17", backend.campaignEvents.single()["internal_message_id"]?.toString()?.trim('"'))
        assertEquals("dev", backend.campaignEvents.single()["environment"]?.toString()?.trim('"'))

        val opened = shadowOf(redirect).nextStartedActivity
        // The redirect opens MainActivity with the communicator action, and action_data profile
        // makes it land on the profile screen.
        assertEquals("ru.dalravel.intercom.intent.action.communicator", opened.action)
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.profile, navHost.navController.currentDestination?.id)
        // Once the redirect has been opened, no notification is left showing.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
