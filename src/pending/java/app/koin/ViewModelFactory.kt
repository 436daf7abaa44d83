/*
 * Provides one Function2 class that can serve as the body of many Koin viewModel definitions, each
 * instance fixed to one integer key. invoke switches on the key and builds the matching class. It
 * fills every constructor argument with Scope.get(), which resolves by the declared parameter
 * type, so each of those types must be defined in a loaded module. The ParametersHolder is
 * accepted but never read. Because the result is typed Any, the registering definition has to
 * state or cast the concrete type itself.
 */
package app.koin

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin-определений `viewModel`; [key] выбирает создаваемую ViewModel.
 */
class ViewModelFactory(arity: Int, val key: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

    /**
     * Koin calls this each time the definition is resolved. The number of resolved arguments
     * varies by branch: key 5 pulls ten dependencies for RailwayTripViewModel, while key 8 pulls
     * one for UserPrefsHolder.
     */
    override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): Any {
        // Keys 0 through 13 each select an explicit branch. Any other value, such as -1 or 14,
        // falls to else and builds EmergencyViewModel, so a mistyped key yields that class instead
        // of an error.
        return when (key) {
            0 -> app.testenv.ApiEndpointViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            1 -> app.navigation.MainViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            2 -> adv.SessionViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            // This builds app.navigation2.TutorialViewModel, the same class that AppModules
            // registers through TutorialViewModelCreator.
            3 -> app.navigation2.TutorialViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            4 -> app.verify.VerifyViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            5 -> app.railway.RailwayTripViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            6 -> telrorex.TelroRexViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            7 -> app.onboarding.OnboardingViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            8 -> app.navigation.UserPrefsHolder(
                `$this$viewModel`.get()
            )
            9 -> app.download.ArchiveViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            10 -> app.devices.QrScannerViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            11 -> app.notifications.MessageSource(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            12 -> ui.home.GatesViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            13 -> welcome.ui.ScreenRouter(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
            else -> emergency.EmergencyViewModel(
                `$this$viewModel`.get(),
                `$this$viewModel`.get()
            )
        }
    }
}
