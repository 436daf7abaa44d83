/*
 * Serializable event record in which only time and duration are required; the rest are nullable
 * with defaults, and toString labels the output "Event" rather than "Event2".
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Event2(
    val type: String? = null,
    val time: Long,
    val count: Int? = null,
    val duration: Long,
    val id: Int? = null,
    val analyticType: String? = "",
    val detected: Boolean? = true,
) {
    override fun toString(): String =
        "Event(type=$type, time=$time, count=$count, duration=$duration, id=$id, analyticType=$analyticType, detected=$detected)"
}
