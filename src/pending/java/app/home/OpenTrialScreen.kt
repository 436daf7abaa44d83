/*
 * Progress update to open a trial screen; a second constructor takes daysCount before screen.
 */
package app.home

data class OpenTrialScreen(val id: Int, val screen: String, val daysCount: Int?) : ProgressUpdate() {
    constructor(id: Int, daysCount: Int?, screen: String) : this(id, screen, daysCount)
}
