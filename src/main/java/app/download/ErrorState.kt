/*
 * Download state that holds an error message, which toString prints as Error(message=...).
 */
package app.download

data class ErrorState(val message: String) : DownloadState() {
    override fun toString(): String = "Error(message=$message)"
}
