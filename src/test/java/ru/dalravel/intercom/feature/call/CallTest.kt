/*
 * Drives an incoming intercom call from push to hang-up, checking both the Android side and the
 * BackendStub server. startService hands CallService a start_call push payload and builds the
 * service by hand from the intent that start queued, ringIn makes the newest SIP core ring from
 * "gate1" and waits for the Incoming state, and callScreen opens PlayerActivity from the ringing
 * notification's full-screen intent, bound to that same service instance. Each test must therefore
 * call startService or ringIn before it reads service. setUp signs in and refreshes buildings
 * before any call, and tearDown stops Koin and then the backend.
 */
package ru.dalravel.intercom.feature.call

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.ServiceInfo
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.linphone.core.Factory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.feature.call.impl.EndCallReceiver
import ru.dalravel.intercom.feature.player.PlayerActivity
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * A call from the intercom: the start_call push, the call service and the call screen, against the
 * backend stand-in and the SIP stand-in's panel.
 */
@RunWith(RobolectricTestRunner::class)
class CallTest {

    /**
     * The Robolectric application, used for starting and binding the service and for reaching
     * shadowed system services.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub
    /**
     * Assigned only by startService; a test that reads it first throws because the property is
     * lateinit.
     */
    private lateinit var service: CallService

    @Before
    fun setUp() {
        backend = BackendStub().start()
        // The block refreshes buildings through Koin, so the gate data that later checks rely on
        // is loaded before a call arrives, such as the gate-1 stream and intercom id 1.
        signInOnline(backend, "79000000001") { getKoin().get<BuildingInteractor>(BuildingInteractor::class).refreshAll() }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A locked phone, as a call finds it: the call screen asks to dismiss the keyguard.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    @After
    fun tearDown() {
        // Ends the global Koin context the application started, so the next test's application can
        // start it again.
        stopKoin()
        backend.stop()
    }

    /** The push starts the service as the push handler does; once registered, the panel of gate 1 rings. */
    private fun startService() {
        // The map stands for the push data: category start_call picks the call path, and the sip_*
        // keys give the server's host, port and transport.
        CallService.start(
            app,
            mapOf("category" to "start_call", "sip_call_id" to "call-1", "sip_address" to "sip.test", "sip_port" to "5060", "sip_transport" to "udp"),
        )
        // Robolectric only records the start request, so the service is built from
        // nextStartedService and run through create and then startCommand with flags 0 and startId
        // 1, and the test keeps that instance.
        service = Robolectric.buildService(CallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    private fun ringIn(): Notification {
        startService()
        // The last core in the factory's list is taken as the one this service just made; ringIn
        // is retried until it returns a call.
        serveUntil { Factory.instance().cores.last().ringIn("gate1") != null }
        serveUntil { service.sipManager!!.callState.value == CallState.Incoming }
        // Notification id 1 is the ringing notification; !! fails the test if none was posted.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)!!
    }

    /** The call screen as the ringing notification opens it, bound to the running service. */
    private fun callScreen(notification: Notification): PlayerActivity {
        // savedIntent recovers the Intent wrapped in the full-screen PendingIntent, which is what
        // a locked phone would launch.
        val intent = shadowOf(notification.fullScreenIntent).savedIntent
        // Makes the activity's bindService for CallService return this service's binder, so the
        // screen and the test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(intent))
        // setup runs create, start and resume; the extra idle runs main-thread work posted
        // meanwhile, such as the bind callback.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun PlayerActivity.view(id: Int): View = findViewById(id)!!

    @Test
    fun aRungCallShowsTheCallScreenWithTheGatesStream() {
        val notification = ringIn()

        assertEquals(CallService.CALL_CHANNEL, notification.channelId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL, service.foregroundServiceType)
        val screen = callScreen(notification)
        assertEquals("gate1", screen.intent.getStringExtra("intercomLogin"))
        // The player is set up asynchronously, so the test waits until its media URI is the
        // backend's gate-1 live stream.
        serveUntil { screen.streamPlayer?.currentMediaItem?.localConfiguration?.uri.toString() == "${backend.url}/video/gate-1/live.mp4" }
        assertEquals(View.VISIBLE, screen.view(R.id.btnAcceptCall).visibility)
        assertEquals(View.VISIBLE, screen.view(R.id.btnEndCall).visibility)
        // While ringing, the accept and end buttons are shown and the archive timeline is not.
        assertEquals(View.GONE, screen.view(R.id.sliderTimeline).visibility)
    }

    @Test
    fun acceptingMovesTheCallToAcceptedAndShowsThePanelsVideo() {
        val screen = callScreen(ringIn())

        screen.view(R.id.btnAcceptCall).performClick()
        serveUntil { service.sipManager!!.callState.value == CallState.Accepted }

        serveUntil { screen.view(R.id.tvSipVideo).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.view(R.id.btnAcceptCall).visibility)
        assertEquals(View.VISIBLE, screen.view(R.id.btnMic).visibility)
        // Once the call is accepted the ringing notification is removed.
        assertEquals(null, shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1))
    }

    @Test
    fun openingTheDoorDuringTheCallReachesTheServer() {
        val screen = callScreen(ringIn())
        screen.view(R.id.btnAcceptCall).performClick()
        serveUntil { service.sipManager!!.callState.value == CallState.Accepted }

        screen.view(R.id.flOpenDoor).performClick()

        // The door is open only when the first pass-log entry is an open_door for intercom 1.
        serveUntil { backend.passLog.first().let { it.type == "open_door" && it.intercomId == 1 } }
    }

    @Test
    fun theEndButtonEndsTheCallAndStopsTheService() {
        val screen = callScreen(ringIn())

        screen.view(R.id.btnEndCall).performClick()

        serveUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(CallState.Released, service.sipManager!!.callState.value)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNotificationsEndActionEndsTheCall() {
        val decline = ringIn().actions.first { it.title.toString() == app.getString(R.string.decline) }

        // The receiver is called directly with the intent held by the decline action, because
        // Robolectric does not fire PendingIntents.
        EndCallReceiver().onReceive(app, shadowOf(decline.actionIntent).savedIntent)

        serveUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(CallState.Released, service.sipManager!!.callState.value)
    }

    @Test
    fun aCallAnsweredOnAnotherDeviceLeavesANoticeThatOpensTheJournal() {
        ringIn()

        // A remote hang-up with 200 "Call completed elsewhere" makes it look as if another device
        // took the call.
        Factory.instance().cores.last().currentCall!!.remoteHangUp(200, "Call completed elsewhere")

        serveUntil { shadowOf(service).isStoppedBySelf }
        // Excludes the group summary, so only the single missed-call notice is taken.
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.channelId == "intercom_missed_call" && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
        val open = shadowOf(notice.contentIntent).savedIntent
        assertEquals("ru.dalravel.intercom.intent.action.open_call_log", open.action)
        assertEquals("gate1", open.getStringExtra("intercomLogin"))
    }

    @Test
    fun tappingTheMissedCallNoticeClearsItWithItsGroupsSummary() {
        ringIn()
        Factory.instance().cores.last().currentCall!!.remoteHangUp(200, "Call completed elsewhere")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Two missed-call notifications are expected: the notice and its group summary.
        serveUntil { notifications.allNotifications.count { it.channelId == "intercom_missed_call" } == 2 }
        val notice = notifications.allNotifications
            .first { it.channelId == "intercom_missed_call" && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

        // Launches MainActivity with the notice's content intent, as tapping the notice would.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notice.contentIntent).savedIntent).setup()

        serveUntil { notifications.allNotifications.none { it.channelId == "intercom_missed_call" } }
    }

    @Test
    fun withoutACallThePushedServiceStopsAfterFifteenSeconds() {
        startService()
        // Fourteen seconds without a call keeps the service alive; the two further seconds bring
        // the total to 16, past the 15-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertEquals(false, shadowOf(service).isStoppedBySelf)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
