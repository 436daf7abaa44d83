/*
 * Assembles a FavoritesViewModel from seven interactors resolved by type in a Koin scope. Nothing
 * is read from the ParametersHolder, so every input must be registered where the scope can find
 * it, otherwise get throws.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.favorites.FavoritesViewModel

class FavoritesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Seven lookups happen on each invoke in the constructor's order, so adding a constructor
     * parameter means adding a matching get here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = FavoritesViewModel(
        scope.get<BuildingInteractor>(),
        scope.get<GateInteractor>(),
        scope.get<LockGateInteractor>(),
        scope.get<UserInteractor>(),
        scope.get<LogInteractor>(),
        scope.get<ConfigInteractor>(),
        scope.get<FeatureFlagsInteractor>(),
    )
}
