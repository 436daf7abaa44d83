/*
 * Creates a PlayerViewModel from a SavedStateHandle and six interactors, each resolved from the
 * Koin scope, and returns it typed as ViewModel. A new view model is built on every invoke; the
 * handle is passed under the name handle and the rest under matching names.
 */
package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.player.PlayerViewModel

/**
 * Фактори для DI-класса взаимодействия с плеером.
 */
internal class PlayerViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Resolved before the interactors, so a scope that cannot provide a SavedStateHandle fails
        // here first.
        val savedStateHandle = scope.get<SavedStateHandle>()

        val userInteractor = scope.get<UserInteractor>()
        val intercomInteractor = scope.get<IntercomInteractor>()
        val logInteractor = scope.get<LogInteractor>()
        val gateInteractor = scope.get<GateInteractor>()
        // GateInteractor and LockGateInteractor are separate types, each needing its own
        // definition in the scope.
        val lockGateInteractor = scope.get<LockGateInteractor>()
        val featureFlagsInteractor = scope.get<FeatureFlagsInteractor>()

        return PlayerViewModel(
            handle = savedStateHandle,
            userInteractor = userInteractor,
            intercomInteractor = intercomInteractor,
            logInteractor = logInteractor,
            gateInteractor = gateInteractor,
            lockGateInteractor = lockGateInteractor,
            featureFlagsInteractor = featureFlagsInteractor,
        )
    }
}
