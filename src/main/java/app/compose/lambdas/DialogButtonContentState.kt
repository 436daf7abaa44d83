package app.compose.lambdas

/**
 * Модель данных для кнопки внутри диалога.
 *
 * @property text Текст на кнопке.
 * @property onClick Действие при нажатии на кнопку.
 * @property isNegative Является ли кнопка отрицательной (negative).
 */
data class DialogButtonContentState(
    val text: String,
    val onClick: () -> Unit,
    val isNegative: Boolean
)
