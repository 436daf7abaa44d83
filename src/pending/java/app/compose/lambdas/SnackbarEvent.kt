package app.compose.lambdas

import o0.r1_2

// Модель данных для хранения информации об одном событии снекбара
data class SnackbarEvent(
    val message: String,
    val actionLabel: String?,
    val onActionClick: () -> Unit,
    val withDismissAction: Boolean = true,
    val onDismissClick: () -> Unit,
    val duration: r1_2 = r1_2.Indefinite
)
