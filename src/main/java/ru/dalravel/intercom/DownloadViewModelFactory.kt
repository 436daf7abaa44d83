/*
 * Creates a DownloadViewModel from three dependencies resolved out of a Koin scope, typed as a
 * function so it can serve as a ViewModel definition.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadViewModel

class DownloadViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Arguments follow the constructor's parameter order, and the SavedStateHandle is fetched from
     * the scope like any other dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = DownloadViewModel(
        scope.get<PlayerUserInteractor>(),
        scope.get<StreamInteractor>(),
        scope.get<SavedStateHandle>(),
    )
}
