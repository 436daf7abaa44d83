/*
 * Builds a VerifyViewModel from a SavedStateHandle, an AuthInteractor, a PushInteractor and a
 * FamilyAccessInteractor, each resolved by type in a Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.feature.verify.VerifyViewModel

class VerifyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * PushInteractor is imported from the push package rather than the domain interactors.
     * Argument order follows the constructor, and params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = VerifyViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<AuthInteractor>(),
        scope.get<PushInteractor>(),
        scope.get<FamilyAccessInteractor>(),
    )
}
