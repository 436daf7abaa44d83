package ru.dalravel.intercom

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import org.linphone.core.Factory
import ru.dalravel.intercom.feature.call.CallService
import ru.dalravel.intercom.feature.call.CallState
import ru.dalravel.intercom.feature.player.PlayerActivity
import ru.dalravel.intercom.main.MainActivity
import stubs.backend.BackendStub

/**
 * Starts the app as a user would: App and MainActivity on Robolectric, the backend stand-in on
 * loopback with the endpoint setting pointed at it. Prints what the screen shows and writes it to
 * target/screen.png. Run: mvn -B test -Dtest=StartApp
 * With -Dphone=79000000001 it first logs in as the subscriber would, by phone and SMS code, and
 * leaves the welcome pages with back, so the picture shows home. -Dopen=<gate name> then taps that
 * gate's open button on home, -Dplay=<gate or camera name> opens its video, and -Dtab=eventLog (or
 * favorites) opens that tab of the bottom bar. -Dcall=<panel's SIP login, gate1 or gate4> hands the
 * app a start_call push, the panel then rings and the call screen opens from the ringing
 * notification; -Danswer=accept,door,end taps those call buttons in turn, and the picture shows the
 * call screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    private val backend = BackendStub().start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun start() {
        getKoin().get<ApiPrefsSource>(ApiPrefsSource::class).apiEndpoint = backend.url
        println("Backend stand-in: ${backend.url}")
        // The device is online, as a phone with mobile data or Wi-Fi.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        System.getProperty("phone")?.let { logIn(activity, it) }
        System.getProperty("open")?.let { gate ->
            val gates = activity.findViewById<RecyclerView>(R.id.rvGates)!!
            val position = (0 until gates.adapter!!.itemCount).first { i ->
                gates.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.tvGateName)?.text == gate
            }
            gates.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.flOpenDoor)!!.performClick()
            serve(2_000)
        }
        System.getProperty("play")?.let { name ->
            val item = listOf(R.id.rvGates to R.id.tvGateName, R.id.rvCameras to R.id.tvCameraName).firstNotNullOf { (listId, nameId) ->
                val list = activity.findViewById<RecyclerView>(listId)!!
                (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                    .firstOrNull { it.findViewById<TextView>(nameId)?.text == name }
            }
            item.findViewById<View>(R.id.clRoot)!!.performClick()
            serve(3_000)
        }
        System.getProperty("tab")?.let { tab ->
            activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId =
                activity.resources.getIdentifier(tab, "id", activity.packageName)
            serve(3_000)
        }

        val callScreen = System.getProperty("call")?.let { call(it, System.getProperty("answer").orEmpty().split(',').filter(String::isNotEmpty)) }

        val root = (callScreen ?: activity).window.decorView
        println("Screen:")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    private fun serve(millis: Long, until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun call(panel: String, steps: List<String>): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        CallService.start(app, mapOf("category" to "start_call", "sip_call_id" to "call-1", "sip_address" to "sip.test"))
        val service = Robolectric.buildService(CallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        serve(10_000) { Factory.instance().cores.last().ringIn(panel) != null }
        serve(2_000) { service.sipManager!!.callState.value == CallState.Incoming }
        val ringing = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)!!
        println("Notification: ${ringing.extras.getCharSequence(Notification.EXTRA_TITLE)}, call ${service.sipManager!!.callState.value}")
        val intent = shadowOf(ringing.fullScreenIntent).savedIntent
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(intent))
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        serve(2_000)
        val buttons = mapOf("accept" to R.id.btnAcceptCall, "door" to R.id.flOpenDoor, "end" to R.id.btnEndCall)
        steps.forEach { step ->
            screen.findViewById<View>(buttons.getValue(step))!!.performClick()
            serve(2_000)
            println("After $step: call ${service.sipManager!!.callState.value}, last journal event ${backend.passLog.first().type}")
        }
        return screen
    }

    private fun logIn(activity: MainActivity, phone: String) {
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        activity.findViewById<EditText>(R.id.etPhoneNumber)!!.setText(phone.removePrefix("7"))
        activity.findViewById<View>(R.id.btnLogIn)!!.performClick()
        serve(10_000) { navController.currentDestination?.id == R.id.verify }
        activity.findViewById<EditText>(R.id.etCode)!!.setText(backend.smsCodeFor(phone))
        serve(10_000) { navController.currentDestination?.id == R.id.home }
        // Home puts the welcome pages over itself once each; back leaves them.
        repeat(2) {
            serve(3_000) { navController.currentDestination?.id == R.id.welcome }
            if (navController.currentDestination?.id == R.id.welcome) activity.onBackPressedDispatcher.onBackPressed()
        }
        serve(2_000)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" }.orEmpty() }
            if (text.isNotEmpty()) println("  ${view.javaClass.simpleName}: $text")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
