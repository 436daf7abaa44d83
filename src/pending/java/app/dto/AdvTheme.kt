package app.dto

/**
 * Only advBottomSheetId and theme are required; each color string may be null.
 */
data class AdvTheme(
    val advBottomSheetId: Long,
    val backgroundColor: String?,
    val buttonTextColor: String?,
    val titleColor: String?,
    val descriptionColor: String?,
    val buttonBackgroundColor: String?,
    val theme: Theme
)
