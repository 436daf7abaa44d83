/*
 * Carries the apartment and outcome for the request-state screen navigation.
 */
package ru.dalravel.intercom.feature.familyaccess.delete_address

import ru.dalravel.intercom.core.domain.model.ApartmentDto

data class NavigateToRequestStateEvent(
    val address: ApartmentDto,
    val isSuccess: Boolean
)
