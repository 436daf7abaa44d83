package app.passlog

/**
 * Модель данных для отображения журнала проходов
 */
data class PassLogItem(
    val type: Int = 1,                 // Тип элемента
    val id: String,                    // Уникальный идентификатор
    val time: Long,                    // Время события
    val passType: String?,             // Тип события (опционально)
    val streamUrl: String?,            // URL потока (опционально)
    val gate: String?,                 // Название домофона (опционально)
    val address: String?,              // Адрес (опционально)
    val snapshot: String,              // Снимок
    val isStreamAvailable: Boolean,    // Доступность потока
    val isDownloadAvailable: Boolean,  // Доступность загрузки
    val isRemoveAvailable: Boolean     // Доступность удаления
)
