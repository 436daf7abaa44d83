/*
 * UI event that carries a phone for dialing and its display form.
 */
package app.dispatch2

data class ShowChatAlert(val phone: String, val formattedPhone: String) : UiEvent()
