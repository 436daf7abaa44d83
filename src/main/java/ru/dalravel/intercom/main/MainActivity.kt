package ru.dalravel.intercom.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import binding2.ScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import util.ScreenIds

/**
 * The one activity: the navigation host above the bottom bar. With no token the app opens on log
 * in, otherwise on home.
 */
class MainActivity : AppCompatActivity() {

    val viewModel: MainViewModel by viewModel()
    lateinit var binding: ScreenBinding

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
        }
        binding.bottomNavigation.setupWithNavController(navController)
        // The bottom bar belongs only to the top-level destinations.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val id = destination.id
            val bottomNavId = id == ScreenIds.home || id == ScreenIds.favorites ||
                id == ScreenIds.profile || id == ScreenIds.eventLog
            binding.bottomNavigation.visibility = if (bottomNavId) View.VISIBLE else View.GONE
            binding.footer.visibility = binding.bottomNavigation.visibility
        }
    }
}
