/*
 * Builds a new MiveNorViewModel on each call from three interactors resolved in the given Koin
 * scope, ignoring the parameters holder.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.familyaccess.temporary_code.MiveNorViewModel

class MiveNorViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Arguments are fetched in constructor order, so the first missing binding, starting with
     * BuildingInteractor, makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = MiveNorViewModel(
        scope.get<BuildingInteractor>(),
        scope.get<FamilyAccessInteractor>(),
        scope.get<LogInteractor>(),
    )
}
