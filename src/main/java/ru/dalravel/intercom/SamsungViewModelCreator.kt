/*
 * Builds a new SamsungViewModel per call from a LogInteractor and a SavedStateHandle taken from
 * the Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.tutorial.samsung.SamsungViewModel

class SamsungViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The scope must be able to supply a SavedStateHandle, otherwise scope.get throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SamsungViewModel(
        scope.get<LogInteractor>(),
        scope.get<SavedStateHandle>(),
    )
}
