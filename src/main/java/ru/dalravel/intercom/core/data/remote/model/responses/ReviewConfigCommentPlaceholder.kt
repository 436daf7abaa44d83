package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

/** Плейсхолдеры поля комментария */
@Serializable
data class ReviewConfigCommentPlaceholder(
    val optional: String?,
    val required: String?
)
