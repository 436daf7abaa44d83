/*
 * Wraps review config data with a success flag; the one-argument constructor sets success to true.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigResponse(
    val success: Boolean?,
    val data: ReviewConfigData?
) {
    constructor(data: ReviewConfigData?) : this(true, data)
}
