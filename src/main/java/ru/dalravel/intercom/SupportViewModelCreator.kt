package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.core.domain.interactors.SupportInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor

/**
 * A factory that ignores params. A missing SupportInteractor or UserInteractor binding makes
 * scope.get throw.
 */
class SupportViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SupportViewModel(
        scope.get<SupportInteractor>(),
        scope.get<UserInteractor>(),
    )
}
