/*
 * Reads the stored phone once, when the view model is created, formats it and exposes the result
 * as LiveData.
 */
package ru.dalravel.intercom.feature.profile_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.resources.IntercomPhoneNumberUtils

class ProfileDetailsViewModel(
    private val authInteractor: AuthInteractor
) : ViewModel() {
    private val _phoneNumber: MutableLiveData<String> = MutableLiveData()
    val phoneNumber: MutableLiveData<String> = _phoneNumber

    init {
        loadPhoneNumber()
    }

    private fun loadPhoneNumber() {
        val phone = authInteractor.phone
        // A null phone becomes an empty string, so the value is always set after init.
        _phoneNumber.value = if (phone == null) "" else IntercomPhoneNumberUtils.formatPhoneNumber(phone)
    }
}
