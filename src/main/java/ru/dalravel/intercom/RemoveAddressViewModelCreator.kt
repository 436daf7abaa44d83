/*
 * Builds a new RemoveAddressViewModel on each call from three interactors resolved in the given
 * Koin scope; the parameters holder is unused.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.familyaccess.delete_address.RemoveAddressViewModel

class RemoveAddressViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A missing binding for any of the three makes scope.get throw before the view model is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = RemoveAddressViewModel(
        scope.get<FamilyAccessInteractor>(),
        scope.get<BuildingInteractor>(),
        scope.get<LogInteractor>(),
    )
}
