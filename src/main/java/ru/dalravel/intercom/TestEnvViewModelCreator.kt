/*
 * Builds a new TestEnvViewModel on each call from a user, a config and a push interactor resolved
 * in the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.feature.profile.test_env.TestEnvViewModel

class TestEnvViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * params is unused; any missing binding makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = TestEnvViewModel(
        scope.get<UserInteractor>(),
        scope.get<ConfigInteractor>(),
        scope.get<PushInteractor>(),
    )
}
