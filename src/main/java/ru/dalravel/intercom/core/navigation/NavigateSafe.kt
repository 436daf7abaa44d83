package ru.dalravel.intercom.core.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Navigates only when the current screen has the action or the graph has the destination, so a
 * second tap while the first navigation is under way does nothing instead of crashing.
 */
fun NavController.navigateSafe(action: Int, args: Bundle? = null, navOptions: NavOptions? = null) {
    val current = currentDestination ?: graph
    if (current.getAction(action) != null || graph.findNode(action) != null) {
        navigate(action, args, navOptions)
    }
}

fun NavController.navigateSafe(navDirections: Int) = navigateSafe(action = navDirections)

fun navigateSafe(navController: NavController, resId: Int, args: Bundle? = null) =
    navController.navigateSafe(resId, args)
