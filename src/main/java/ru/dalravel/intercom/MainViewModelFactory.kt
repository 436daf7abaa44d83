/*
 * Assembles MainViewModel from an Android Context and four interactors, all resolved from the Koin
 * scope in the order written; a failure in any lookup stops construction before the view model
 * exists.
 */
package ru.dalravel.intercom

import android.content.Context

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.main.MainViewModel

/**
 * Фактори для DI-класса главной вью-модели.
 */
internal class MainViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The Context must be available as a scope definition; it is resolved first, so a missing
        // Context fails before any interactor is fetched.
        val context = scope.get<Context>()

        val userInteractor = scope.get<UserInteractor>()
        val pushInteractor = scope.get<PushInteractor>()
        val configInteractor = scope.get<ConfigInteractor>()
        val featureFlagsInteractor = scope.get<FeatureFlagsInteractor>()

        return MainViewModel(
            userInteractor = userInteractor,
            pushInteractor = pushInteractor,
            configInteractor = configInteractor,
            featureFlagsInteractor = featureFlagsInteractor,
            context = context
        )
    }
}
