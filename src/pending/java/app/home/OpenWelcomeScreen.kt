/*
 * Progress update that opens a welcome screen of the given type.
 */
package app.home

data class OpenWelcomeScreen(val screenType: String) : ProgressUpdate()
