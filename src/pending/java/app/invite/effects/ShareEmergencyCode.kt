/*
 * InviteEffect carrying a code string and an optional address; data-class equality compares both.
 */
package app.invite.effects

data class ShareEmergencyCode(
    val code: String,
    val address: String?
): InviteEffect()
