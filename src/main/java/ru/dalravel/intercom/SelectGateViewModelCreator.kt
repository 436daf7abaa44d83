/*
 * Builds a new SelectGateViewModel on each call from a SavedStateHandle and a GateInteractor
 * resolved in the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.feature.gate_widget.select_gate.SelectGateViewModel

class SelectGateViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params goes unused; a missing binding makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SelectGateViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<GateInteractor>()
    )
}
