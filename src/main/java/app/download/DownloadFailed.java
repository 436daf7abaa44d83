/*
 * Failed download state carrying one flag, isIntercom, that sets its value semantics: two
 * instances are equal and hash alike exactly when their flags match.
 */
package app.download;

public final class DownloadFailed extends DownloadState {
    public final boolean isIntercom;

    public DownloadFailed(boolean isIntercom) {
        this.isIntercom = isIntercom;
    }

    /**
     * Identity short-circuits first; any other DownloadState subtype or null gives false.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadFailed)) {
            return false;
        }
        return this.isIntercom == ((DownloadFailed) obj).isIntercom;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isIntercom);
    }

    public final String toString() {
        return "DownloadFailed(isIntercom=" + this.isIntercom + ")";
    }
}
