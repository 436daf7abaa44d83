/*
 * Download state that carries a progress percentage, emitted at zero when offline polling starts.
 */
package app.download

data class ChangeProgress(val percentage: Int) : DownloadState()
