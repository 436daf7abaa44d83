/*
 * Forwards button event ids from the access-management dialog unchanged to the injected
 * LogInteractor.
 */
package ru.dalravel.intercom.feature.profile

import androidx.lifecycle.ViewModel
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class AccessManagementViewModel(
    private val logInteractor: LogInteractor
) : ViewModel() {
    fun reportEvent(buttonId: Int) {
        logInteractor.reportEvent(buttonId)
    }
}
