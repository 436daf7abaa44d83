/*
 * Resolves the pass-log, log, building and config interactors from the Koin scope and wires them
 * by name into a new PassLogViewModel on each call.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.feature.pass_log.PassLogViewModel
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.PassLogInteractor

/**
 * Фактори для DI-класса вью-модели журнала проходов.
 */
internal class PassLogViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Lookups run in the written order; if any definition is missing, Koin throws there and
        // the remaining interactors are never resolved.
        val passInteractor = scope.get<PassLogInteractor>()
        val logInteractor = scope.get<LogInteractor>()
        // The local name passInteractor maps to the passLogInteractor parameter below, so keep the
        // two aligned when renaming.
        val buildingInteractor = scope.get<BuildingInteractor>()
        val configInteractor = scope.get<ConfigInteractor>()
        // Returned as plain ViewModel; PassLogViewModel lives in the feature package, outside
        // ru.dalravel.intercom.
        return PassLogViewModel(
            passLogInteractor = passInteractor,
            logInteractor = logInteractor,
            buildingInteractor = buildingInteractor,
            configInteractor = configInteractor,
        )
    }
}
