/*
 * Decodes three nullable strings from JSON keys named submit, next and cancel.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigButtons(
    val submit: String?,
    val next: String?,
    val cancel: String?
)
