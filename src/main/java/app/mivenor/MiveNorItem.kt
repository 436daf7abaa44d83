/*
 * Holds one apartment's address and optional miveNor value, plus a loading flag.
 */
package app.mivenor

data class MiveNorItem(
    val apartmentId: Int,
    val address: String?,
    val miveNor: Int?,
    val isMiveNorLoading: Boolean,
)
