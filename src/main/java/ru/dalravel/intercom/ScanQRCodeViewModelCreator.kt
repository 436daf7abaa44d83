/*
 * Builds a new ScanQRCodeViewModel on each call with the AuthInteractor and BuildingInteractor
 * resolved from the given Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.feature.familyaccess.add_address.scanqrcode.ScanQRCodeViewModel

class ScanQRCodeViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    /**
     * It takes the same two dependencies as RegistrationViewModelCreator; params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ScanQRCodeViewModel(
        scope.get<AuthInteractor>(),
        scope.get<BuildingInteractor>(),
    )
}
