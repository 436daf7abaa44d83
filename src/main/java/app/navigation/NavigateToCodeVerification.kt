/*
 * Navigation event that carries a number and an apartment id.
 */
package app.navigation

data class NavigateToCodeVerification(
    val number: String,
    val apartmentId: Int,
) : NavigationEvent()
