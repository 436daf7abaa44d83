/*
 * Gathers six interactors from the Koin scope and passes them by name into a new ProfileViewModel
 * on every call, returned as ViewModel.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.SignOutInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.feature.profile.ProfileViewModel

/**
 * Фактори для DI-класса вью-модели профиля.
 */
internal class ProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Lookups happen in this order; if Koin cannot resolve one, it throws and the later ones
        // are skipped, with no view model created.
        val userInteractor = scope.get<UserInteractor>()
        val authInteractor = scope.get<AuthInteractor>()
        val pushInteractor = scope.get<PushInteractor>()
        // SignOutInteractor goes into the constructor parameter useCase, and UserInteractor into
        // interactor, so the local names do not match the parameter names.
        val signOutInteractor = scope.get<SignOutInteractor>()
        val logInteractor = scope.get<LogInteractor>()
        val buildingInteractor = scope.get<BuildingInteractor>()
        return ProfileViewModel(
            interactor = userInteractor,
            authInteractor = authInteractor,
            pushInteractor = pushInteractor,
            useCase = signOutInteractor,
            logInteractor = logInteractor,
            buildingInteractor = buildingInteractor,
        )
    }
}
