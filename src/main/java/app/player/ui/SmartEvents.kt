/*
 * View event carrying a list of event types, any of which may be null.
 */
package app.player.ui

data class SmartEvents(val types: List<Any?>) : ViewEvent()
