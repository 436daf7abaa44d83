/*
 * Creates a VideoPlayerViewModel from a SavedStateHandle and eight interactors, each obtained from
 * a Koin scope by type. No values are taken from the ParametersHolder, so everything the ViewModel
 * receives is whatever the scope itself holds for those nine types.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor
import ru.dalravel.intercom.feature.videoplayer.VideoPlayerViewModel

class VideoPlayerViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Nine lookups run per call in constructor order. If any type lacks a definition, resolution
     * fails with an exception rather than passing null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = VideoPlayerViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<GateInteractor>(),
        scope.get<StreamInteractor>(),
        scope.get<PlayerUserInteractor>(),
        scope.get<LockGateInteractor>(),
        scope.get<LogInteractor>(),
        scope.get<ConfigInteractor>(),
        scope.get<TimelineInteractor>(),
        scope.get<FeatureFlagsInteractor>(),
    )
}
