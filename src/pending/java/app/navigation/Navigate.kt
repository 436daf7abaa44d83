/*
 * Navigation command that carries scanned QR code data.
 */
package app.navigation

data class Navigate(
    val qrCodeData: String,
) : NavigationCommand()
