/*
 * Builds the invited-users view model for a dependency scope, pulling both interactors from that
 * scope in constructor order.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.feature.invited_users.InvitedUsersViewModel

class InvitedUsersViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call resolves the interactors again and returns a new view model instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        InvitedUsersViewModel(
            scope.get<FamilyAccessInteractor>(),
            scope.get<BuildingInteractor>(),
        )
}
