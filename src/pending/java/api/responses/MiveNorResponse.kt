/*
 * Holds two nullable ids, both defaulting to null. Its companion object is empty.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class MiveNorResponse(val apartmentId: Int? = null, val intercomMiveNor: Int? = null) {

   companion object {

		}


}
