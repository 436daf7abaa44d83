/*
 * Pair of nullable policy URLs with no defaults, so each key must be present even when it is null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
public data class PolicyResponse(
  public val url: String?,
  public val userAgreementUrl: String?,
) {
  public companion object
}
