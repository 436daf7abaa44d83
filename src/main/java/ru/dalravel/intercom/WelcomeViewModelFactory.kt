/*
 * Supplies a WelcomeViewModel with a UserInteractor and a SavedStateHandle from a Koin scope,
 * ignoring the passed parameters.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.welcome.WelcomeViewModel

class WelcomeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Arguments are listed in the constructor's order, with UserInteractor first.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = WelcomeViewModel(
        scope.get<UserInteractor>(),
        scope.get<SavedStateHandle>(),
    )
}
