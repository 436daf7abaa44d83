package app.dto

/**
 * background, title, description and button are non-null; the other content fields may be null.
 */
data class AdvBottomSheetDto(
    val id: Long,
    val isRead: Boolean,
    val type: String?,
    val typeData: Data?,
    val image: String?,
    val icon: String?,
    val background: Background,
    val title: TextView,
    val description: TextView,
    val button: Button,
)
