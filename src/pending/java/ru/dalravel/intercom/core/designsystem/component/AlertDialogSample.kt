/*
 * Renders a preview of IntercomAlertDialog with fixed Russian title, body and button labels.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun alertDialogSample() {
    // Both callbacks are empty lambdas, so confirming or dismissing runs no code in this preview.
    IntercomAlertDialog(
        title = "Заголовок",
        text = "Длинное описание описание описание описание описание описание описание",
        textConfirmButton = "Принять",
        textDismissButton = "Отклонить",
        onDismiss = {},
        onConfirm = {},
    )
}
