/*
 * Holds a content Uri and a descendants flag, with equality and hash built from both, so equal
 * triggers collapse in sets and maps.
 */
package app.core2

import android.net.Uri

class ContentUriTrigger(val includeDescendants: Boolean, val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return includeDescendants == other.includeDescendants
    }

    override fun hashCode(): Int {
        return 31 * uri.hashCode() + includeDescendants.hashCode()
    }
}
