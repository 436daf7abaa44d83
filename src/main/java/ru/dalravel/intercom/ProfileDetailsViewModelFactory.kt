/*
 * Supplies a ProfileDetailsViewModel with the AuthInteractor taken from the Koin scope, building a
 * new view model on each invoke and exposing it only as ViewModel.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.feature.profile_details.ProfileDetailsViewModel

/**
 * Фактори для DI-класса вью-модели деталей профиля.
 */
internal class ProfileDetailsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A missing AuthInteractor definition makes Koin throw here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val authInteractor = scope.get<AuthInteractor>()
        // Only AuthInteractor is needed.
        return ProfileDetailsViewModel(
            authInteractor = authInteractor,
        )
    }
}
