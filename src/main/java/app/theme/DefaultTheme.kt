/*
 * Holds five Int colors for the background, title, description and button parts.
 */
package app.theme

data class DefaultTheme(
    val backgroundColor: Int,
    val buttonTextColor: Int,
    val titleColor: Int,
    val descriptionColor: Int,
    val buttonBackgroundColor: Int,
)
