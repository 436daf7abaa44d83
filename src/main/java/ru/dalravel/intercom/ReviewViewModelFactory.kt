/*
 * Produces a ReviewViewModel from a ConfigInteractor and a LogInteractor found in a Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.review_bottom.ReviewViewModel

class ReviewViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder is unused, so callers cannot pass values in at creation time.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ReviewViewModel(
        scope.get<ConfigInteractor>(),
        scope.get<LogInteractor>(),
    )
}
