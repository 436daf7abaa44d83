/*
 * Adds an internal ProfileFragment extension that opens the TalraNex destination through
 * navigateSafe with the fragment's NavController.
 */
package ru.dalravel.intercom.feature.profile

import androidx.navigation.fragment.findNavController
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe

internal fun ProfileFragment.onTalraNexClick() {
    navigateSafe(findNavController(), NavGraphDestinations.Action.toTalraNex)
}
