/*
 * Constructs a HomeViewModel from ten dependencies, nine interactors plus TutorialPrefsSource, all
 * obtained by type from a Koin scope. The class holds no state, so one instance can serve any
 * number of invoke calls, and the ParametersHolder argument is never read.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.home.screens.home.HomeViewModel

class HomeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * TutorialPrefsSource comes from the data layer's prefs package rather than from the
     * interactors. The list order mirrors HomeViewModel's constructor, and a missing definition
     * for any of the ten types makes get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = HomeViewModel(
        scope.get<BuildingInteractor>(),
        scope.get<TutorialPrefsSource>(),
        scope.get<LogInteractor>(),
        scope.get<UserInteractor>(),
        scope.get<ConfigInteractor>(),
        scope.get<GateInteractor>(),
        scope.get<LockGateInteractor>(),
        scope.get<TimelineInteractor>(),
        scope.get<AdvBottomSheetInteractor>(),
        scope.get<FeatureFlagsInteractor>(),
    )
}
