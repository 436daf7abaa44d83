package app.compose.lambdas

/**
 * Модель данных для содержимого диалога.
 *
 * @property title Заголовок диалога. Может быть null, если его нет.
 * @property description Описание диалога. Может быть null.
 * @property buttons Список кнопок диалога.
 */
data class AlertDialogContentState(
    val title: String?,
    val description: String?,
    val buttons: List<DialogButtonContentState>
)
