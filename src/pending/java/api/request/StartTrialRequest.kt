/*
 * Serializable body with a single non-null integer id field.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class StartTrialRequest(val id: Int)
