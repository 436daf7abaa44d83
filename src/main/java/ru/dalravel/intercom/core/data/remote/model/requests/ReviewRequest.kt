/*
 * Serializes a review body in which grade becomes rating and tag becomes tags, while comment and
 * tag default to null.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ReviewRequest(
    @SerialName("rating")
    val grade: Int,
    val comment: String? = null,
    @SerialName("tags")
    val tag: List<String>? = null,
)
