package login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import yo.o1_2

// Refreshes the user's data off the caller's context
fun registrationCollector(viewModel: LoginViewModel): suspend CoroutineScope.() -> Unit = {
    withContext(o1_2.b) {
        // The returned block suspends until the refresh finishes.
        viewModel.dependencies.refresh()
    }
}
