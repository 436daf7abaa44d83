/*
 * Empty abstract base shared by download states such as DownloadFailed.
 */
package app.download;

public abstract class DownloadState {
}
