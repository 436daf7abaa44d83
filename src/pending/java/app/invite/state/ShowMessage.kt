/*
 * GuestsUiEvent with an Int title and an Int description, either of which may be null.
 */
package app.invite.state

data class ShowMessage(val title: Int?, val description: Int?): GuestsUiEvent()
