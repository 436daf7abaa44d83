/*
 * Supplies an EmergencyCodeViewModel with a SavedStateHandle and a LogInteractor, both looked up
 * by type in the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.emergency_code.EmergencyCodeViewModel

class EmergencyCodeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Caller-supplied parameters are ignored, so everything comes from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = EmergencyCodeViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<LogInteractor>(),
    )
}
