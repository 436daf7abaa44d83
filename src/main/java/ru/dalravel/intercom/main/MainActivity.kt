package ru.dalravel.intercom.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import app.intercom.main.ResultHandler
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
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.resources.setBackgroundTheme
import util.ScreenIds

/**
 * The one activity: the navigation host above the bottom bar. With no token the app opens on log
 * in, otherwise on home.
 */
class MainActivity : AppCompatActivity() {

    val viewModel: MainViewModel by viewModel()
    lateinit var binding: ScreenBinding
    private lateinit var updateManager: AppUpdateManager

    /** A flexible update, once downloaded, asks for a restart. */
    @JvmField
    val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) onUpdateDownloaded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        binding = ScreenBinding(root, root.findViewById(R.id.bottomNav)!!, root, root.findViewById(R.id.divider)!!)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        if (savedInstanceState == null) {
            val graph = navController.navInflater.inflate(R.xml.nav_graph)
            // Home joins the graph with its screen; until then every start is on log in.
            if (viewModel.isLoggedIn && graph.findNode(ScreenIds.home) != null) {
                graph.setStartDestination(ScreenIds.home)
            }
            navController.graph = graph
            openCallLog(intent)
        }
        binding.bottomNavigation.setupWithNavController(navController)
        updateManager = AppUpdateManagerFactory.create(this)
        updateManager.appUpdateInfo.addOnSuccessListener { ResultHandler(updateManager, this, 1).invoke(it) }
        // The bottom bar belongs only to the top-level destinations.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val id = destination.id
            val bottomNavId = id == ScreenIds.home || id == ScreenIds.favorites ||
                id == ScreenIds.profile || id == ScreenIds.eventLog
            binding.bottomNavigation.visibility = if (bottomNavId) View.VISIBLE else View.GONE
            binding.footer.visibility = binding.bottomNavigation.visibility
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.appThemeFlow.collect { theme -> if (theme != null) applyTheme(theme) }
            }
        }
    }

    /** The New Year theme lays its pattern behind the screens and gives the tabs their own icons. */
    private fun applyTheme(theme: AppTheme) {
        setBackgroundTheme(resources, binding.rootLayout, theme)
        val isNewYear = theme == AppTheme.NEW_YEAR
        val menu = binding.bottomNavigation.menu
        menu.findItem(ScreenIds.home)?.setIcon(if (isNewYear) R.drawable.ic_nav_home_ng else R.drawable.ic_nav_home)
        menu.findItem(ScreenIds.eventLog)?.setIcon(if (isNewYear) R.drawable.ic_nav_event_log_ng else R.drawable.ic_nav_event_log)
        menu.findItem(ScreenIds.favorites)?.setIcon(if (isNewYear) R.drawable.ic_nav_favorites_ng else R.drawable.ic_nav_favorites)
        menu.findItem(ScreenIds.profile)?.setIcon(if (isNewYear) R.drawable.ic_nav_profile_ng else R.drawable.ic_nav_profile)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openCallLog(intent)
    }

    /**
     * A missed call's notification opens the journal on the calls of the address whose intercom
     * rang, and is cleared.
     */
    private fun openCallLog(intent: Intent?) {
        if (intent?.action != "ru.dalravel.intercom.intent.action.open_call_log") return
        NotificationManagerCompat.from(this).cancel(intent.getIntExtra("notificationId", 0))
        lifecycleScope.launch {
            val gateId = intent.getStringExtra("intercomLogin")?.let { get<GateInteractor>().getGateId(it) }
            val buildingInteractor = get<BuildingInteractor>()
            buildingInteractor.observeBuildings().firstOrNull { building -> building.gates.any { it.gate.gateId == gateId } }
                ?.let { buildingInteractor.selectBuilding(it.building.buildingId) }
            (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(
                ScreenIds.eventLog,
                bundleOf("type" to "call"),
                navOptions { popUpTo(ScreenIds.eventLog) { inclusive = true } },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // An update started earlier and left unfinished is resumed.
        updateManager.appUpdateInfo.addOnSuccessListener { ResultHandler(updateManager, this, 0).invoke(it) }
    }

    override fun onDestroy() {
        updateManager.unregisterListener(updateListener)
        super.onDestroy()
    }

    fun onUpdateDownloaded() {
        Snackbar.make(binding.root, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.update_restart) { updateManager.completeUpdate() }
            .show()
    }
}
