package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Texts of the review config. Every field is nullable, so a JSON null is accepted; keys are
 * snake_case, except "buttons", which keeps the property name.
 */
@Serializable
data class ReviewConfigTexts(
    /** Заголовок. */
    @SerialName("header_text") val headerText: String?,
    /** Заголовок блока с оценкой. */
    @SerialName("rating_title") val ratingTitle: String?,
    /** Вопрос о том, что можно улучшить. */
    @SerialName("improvement_question") val improvementQuestion: String?,
    /** Заголовок блока комментария. */
    @SerialName("comment_title") val commentTitle: String?,
    /** Плейсхолдер поля комментария. */
    @SerialName("comment_placeholder") val commentPlaceholder: ReviewConfigCommentPlaceholder?,
    /** Тексты кнопок. */
    val buttons: ReviewConfigButtons?,
)
