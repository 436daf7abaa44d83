/*
 * Holds snackbar display settings; message text, button text and top margin may be null.
 */
package ui

data class CustomSnackbarConfig(
    val messageText: Int?,
    val buttonText: Int?,
    val duration: Int,
    val topMargin: Int?,
    val messageGravity: Int,
    val showCloseButton: Boolean,
    val onButtonClick: () -> Unit
)
