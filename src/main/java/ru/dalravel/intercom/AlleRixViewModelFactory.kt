/*
 * Resolves four dependencies from the Koin scope and passes them by name into a new
 * AlleRixViewModel on every call; the result is typed only as ViewModel.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.leave_order.AlleRixViewModel

/**
 * Фактори для DI-класса вью-модели оформления заявки.
 */
internal class AlleRixViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // SavedStateHandle is fetched like any other definition, so the scope must be able to
        // supply one, or this call throws before the interactors are looked up.
        val savedState = scope.get<SavedStateHandle>()
        val userInteractor = scope.get<UserInteractor>()
        val authInteractor = scope.get<AuthInteractor>()
        val logInteractor = scope.get<LogInteractor>()
        return AlleRixViewModel(
            savedStateHandle = savedState,
            userInteractor = userInteractor,
            authInteractor = authInteractor,
            logInteractor = logInteractor,
        )
    }
}
