/*
 * Looks up the auth, log and feature-flag interactors in the Koin scope and passes them by name
 * into a fresh LoginViewModel, returned as a plain ViewModel.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.login.LoginViewModel

/**
 * Фактори для DI-класса вью-модели входа.
 */
internal class LoginViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val authInteractor = scope.get<AuthInteractor>()
        val logInteractor = scope.get<LogInteractor>()
        val featureFlagsInteractor = scope.get<FeatureFlagsInteractor>()

        // The AuthInteractor goes in under the parameter name interactor, so a renamed constructor
        // parameter breaks compilation instead of silently swapping arguments.
        return LoginViewModel(
            interactor = authInteractor,
            logInteractor = logInteractor,
            featureFlagsInteractor = featureFlagsInteractor,
        )
    }
}
