/*
 * Builds a new SettingsViewModel on each call, handing it an Android Context plus two interactors
 * resolved from the given Koin scope.
 */
package ru.dalravel.intercom

import android.content.Context
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.settings.SettingsViewModel

class SettingsViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Context must be bound in the scope, or scope.get throws; params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SettingsViewModel(
        scope.get<Context>(),
        scope.get<IntercomInteractor>(),
        scope.get<UserInteractor>(),
    )
}
