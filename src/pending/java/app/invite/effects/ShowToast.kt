/*
 * InviteEffect carrying a single Int text value, compared by value as a data class.
 */
package app.invite.effects

data class ShowToast(val text: Int): InviteEffect()
