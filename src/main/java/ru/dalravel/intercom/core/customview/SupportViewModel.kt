package ru.dalravel.intercom.core.customview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.SupportInteractor
import ru.dalravel.intercom.core.domain.model.SupportContactDto

class SupportViewModel(private val supportInteractor: SupportInteractor) : ViewModel() {

    val supportContacts: StateFlow<SupportContactDto?> =
        supportInteractor.supportContactsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** A failed fetch keeps the stored contacts. */
    fun refreshSupportContacts() {
        viewModelScope.launch {
            try {
                supportInteractor.refresh()
            } catch (e: Exception) {
            }
        }
    }
}
