/*
 * Serializable apartment record holding its guests, remaining invite count and an optional master
 * flag.
 */
package api.responses

@kotlinx.serialization.Serializable
data class ApartmentWithGuests(
    val id: Int,
    val address: String,
    val guests: List<Guest>,
    val remainingInvites: Int,
    val isMaster: Boolean?,
)
