/*
 * Builds a new SelectItemViewModel on each call, whose only dependency is a SavedStateHandle
 * resolved from the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.SelectItemViewModel

class SelectItemViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params is ignored, and no interactor is needed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SelectItemViewModel(
        scope.get<SavedStateHandle>()
    )
}
