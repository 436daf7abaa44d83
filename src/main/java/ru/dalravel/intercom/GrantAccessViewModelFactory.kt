/*
 * Wires a GrantAccessViewModel with a FamilyAccessInteractor, an AuthInteractor and a
 * LogInteractor taken from a Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.familyaccess.grant_access.GrantAccessViewModel

class GrantAccessViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A new GrantAccessViewModel is built on every call, and params is not consulted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = GrantAccessViewModel(
        scope.get<FamilyAccessInteractor>(),
        scope.get<AuthInteractor>(),
        scope.get<LogInteractor>(),
    )
}
