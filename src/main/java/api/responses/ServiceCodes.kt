package api.responses

import kotlinx.serialization.Serializable

/**
 * Response with serviceCodes data
 *
 * @param gateId gate ID
 * @param doorCodeUpdatedAt time of the last door code update
 */
@Serializable
data class ServiceCodes(
  val gateId: Int,
  val doorCodeUpdatedAt: Long? = null
)
