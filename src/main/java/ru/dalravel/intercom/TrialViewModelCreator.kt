/*
 * Builds a new TrialViewModel on each call from a SavedStateHandle, a ConfigInteractor and a
 * LogInteractor resolved in the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.trial.TrialViewModel

class TrialViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params is ignored; the three lookups run in argument order, so the first missing binding
     * throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = TrialViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<ConfigInteractor>(),
        scope.get<LogInteractor>(),
    )
}
