/*
 * Carries the address a request concerned and whether that request succeeded.
 */
package address

import app.dto.ApartmentDto

data class NavigateToRequestStateEvent(val address: ApartmentDto, val isSuccess: Boolean)
