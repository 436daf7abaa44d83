/*
 * Builds a new AdvViewModel on each call, resolving its two interactors from the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.adv_bottom.AdvViewModel

class AdvViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params is ignored; if either binding is missing, scope.get throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = AdvViewModel(
        scope.get<LogInteractor>(),
        scope.get<AdvBottomSheetInteractor>(),
    )
}
