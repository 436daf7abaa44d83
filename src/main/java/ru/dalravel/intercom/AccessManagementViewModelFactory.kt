/*
 * Builds an AccessManagementViewModel from a LogInteractor looked up in the Koin scope, handing
 * back a new instance on each invoke.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.profile.AccessManagementViewModel

/**
 * Фактори для DI-класса вью-модели управления доступом.
 */
internal class AccessManagementViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If no LogInteractor can be resolved here, Koin throws and no view model is made.
        val interactor = scope.get<LogInteractor>()
        return AccessManagementViewModel(
            logInteractor = interactor,
        )
    }
}
