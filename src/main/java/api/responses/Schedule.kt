/*
 * Optional open and close values, numeric and as text, each defaulting to null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Schedule(
        val open: Int? = null,
        val close: Int? = null,
        val openText: String? = null,
        val closeText: String? = null
    )
