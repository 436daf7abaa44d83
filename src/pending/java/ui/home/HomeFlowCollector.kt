package ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import collector.StateInvalidateListener
import app.dto.Theme
import ui.isNightMode

/**
 * Event 0 collects the home list for the current theme when a token is present;
 * any other event repeats event 0 while [fragment] is at least started.
 */
suspend fun homeListFlowCollector(event: Int, fragment: HomeFragment) {
    when (event) {
        0 -> {
            val resources = fragment.resources
            val expectedTheme: Theme = if (resources.isNightMode()) Theme.DARK else Theme.LIGHT
            // Without a token, nothing is collected.
            if (fragment.viewModel.hasToken()) {
                fragment.viewModel.startupCheck()
                fragment.viewModel.invalidateListFlow
                    .forTheme(expectedTheme)
                    .collect(StateInvalidateListener(13, fragment))
            }
        }
        else -> {
            // Collection is cancelled below STARTED and restarts on each return, which re-reads
            // the theme and token.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeListFlowCollector(0, fragment)
            }
        }
    }
}
