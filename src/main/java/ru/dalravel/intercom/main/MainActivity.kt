/*
 * Hosts the navigation graph above the bottom bar and routes notification intents into it.
 * onCreate picks the start destination only on a fresh start, then passes the launching intent to
 * the same two handlers that onNewIntent uses, so a tap works whether the activity is new or
 * already running. Play update checks run through ResultHandler on create and on each resume. The
 * theme flow is collected only while the activity is started.
 */
package ru.dalravel.intercom.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.calllog.CallPassLog
import app.intercom.main.BottomNavVisibilityListener
import app.intercom.main.NavIconDeepLinkTask
import app.intercom.main.ResultHandler
import app.popup.Tooltip
import binding2.ScreenBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.feature.call.CallService
import util.ScreenIds

/**
 * The one activity: the navigation host above the bottom bar. With no token the app opens on log
 * in, otherwise on home.
 */
class MainActivity : AppCompatActivity() {

    val viewModel: MainViewModel by viewModel()
    lateinit var binding: ScreenBinding

    /** The journal's tooltip while it shows, so back can close it. */
    var tooltip: Tooltip? = null
    private lateinit var updateManager: AppUpdateManager

    /** A flexible update, once downloaded, asks for a restart. */
    @JvmField
    val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) onUpdateDownloaded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        // ScreenBinding is built by hand from the inflated root and its bottomNav and divider
        // children; the !! makes a layout missing either id fail here rather than later.
        binding = ScreenBinding(root, root.findViewById(R.id.bottomNav)!!, root, root.findViewById(R.id.divider)!!)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        // After a restore the NavController brings back its own graph and back stack, so the graph
        // is set, and the intent handled, only on a first creation.
        if (savedInstanceState == null) {
            val graph = navController.navInflater.inflate(R.xml.nav_graph)
            // Home joins the graph with its screen; until then every start is on log in.
            if (viewModel.isLoggedIn && graph.findNode(ScreenIds.home) != null) {
                graph.setStartDestination(ScreenIds.home)
            }
            navController.graph = graph
            openCallLog(intent)
            openCampaignScreen(intent)
        }
        binding.bottomNavigation.setupWithNavController(navController)
        updateManager = AppUpdateManagerFactory.create(this)
        updateManager.appUpdateInfo.addOnSuccessListener { ResultHandler(updateManager, this, 1).invoke(it) }
        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(binding.bottomNavigation, this, navHostFragment))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels collection on stop and restarts it on start; as
                // appThemeFlow is a StateFlow, each restart first receives its current value.
                viewModel.appThemeFlow.collect(NavIconDeepLinkTask(this@MainActivity, 0)::invoke)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openCallLog(intent)
        openCampaignScreen(intent)
    }

    /**
     * A missed call's notification opens the journal on the calls of the address whose intercom
     * rang, and is cleared with its group's summary.
     */
    private fun openCallLog(intent: Intent?) {
        // A null intent or any other action returns at once.
        if (intent?.action != "ru.dalravel.intercom.intent.action.open_call_log") return
        // A missing notificationId extra gives 0, so notification id 0 is cancelled.
        NotificationManagerCompat.from(this).cancel(intent.getIntExtra("notificationId", 0))
        NotificationManagerCompat.from(this).cancel(CallService.MISSED_SUMMARY_ID)
        lifecycleScope.launch {
            // Without an intercomLogin extra gateId is null, and the building search below
            // compares against that null.
            val gateId = intent.getStringExtra("intercomLogin")?.let { get<GateInteractor>().getGateId(it) }
            val buildingInteractor = get<BuildingInteractor>()
            // The first building listing the gate is chosen; selecting it makes that address
            // current before the journal opens.
            val buildingId = buildingInteractor.observeBuildings()
                .firstOrNull { building -> building.gates.any { it.gate.gateId == gateId } }?.building?.buildingId
            buildingId?.let { buildingInteractor.selectBuilding(it) }
            // With no matching building the link carries a null address; it is kept in deepLinks
            // and also opened straight away.
            val deepLink = CallPassLog(buildingId?.toString())
            viewModel.deepLinks += deepLink
            NavIconDeepLinkTask(this@MainActivity, 1)(deepLink)
        }
    }

    /**
     * A campaign notification's tap (through CommunicatorRedirectActivity) opens the screen whose
     * destination id it names, and is cleared.
     */
    private fun openCampaignScreen(intent: Intent?) {
        if (intent?.action != "ru.dalravel.intercom.intent.action.communicator") return
        NotificationManagerCompat.from(this).cancel(intent.getIntExtra("notificationId", 0))
        // getIdentifier turns the screen_name extra into an id of this package; a missing extra
        // returns, an unknown name gives 0.
        val screenId = resources.getIdentifier(intent.getStringExtra("screen_name") ?: return, "id", packageName)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        // Navigating only to a node the graph holds means 0 or a foreign id is ignored, where
        // navigate would otherwise throw.
        if (navController.graph.findNode(screenId) != null) navController.navigate(screenId)
    }

    override fun onResume() {
        super.onResume()
        // An update started earlier and left unfinished is resumed.
        updateManager.appUpdateInfo.addOnSuccessListener { ResultHandler(updateManager, this, 0).invoke(it) }
    }

    override fun onDestroy() {
        // Removing the listener here stops install states from reaching a destroyed activity.
        updateManager.unregisterListener(updateListener)
        super.onDestroy()
    }

    fun onUpdateDownloaded() {
        // LENGTH_INDEFINITE keeps the offer up until acted on or dismissed; its action calls
        // completeUpdate.
        Snackbar.make(binding.root, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.update_restart) { updateManager.completeUpdate() }
            .show()
    }
}
