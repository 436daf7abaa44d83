/*
 * Builds a new RegistrationViewModel on each call, passing it the AuthInteractor and
 * BuildingInteractor found in the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.feature.familyaccess.add_address.registration.RegistrationViewModel

class RegistrationViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params is never read, so values passed with parametersOf have no effect here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = RegistrationViewModel(
        scope.get<AuthInteractor>(),
        scope.get<BuildingInteractor>(),
    )
}
