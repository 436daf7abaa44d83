/*
 * Holds an operator's profile fields, which only this class can change, and picks a display label
 * that prefers the alias over the name.
 */
package im.threads.business.transport.models

import android.text.TextUtils

class Operator {
    var id: Long = 0
        private set
    var name: String? = null
        private set
    var alias: String? = null
        private set
    var organizationUnit: String? = null
        private set
    var gender: String? = null
        private set
    var role: String? = null
        private set
    var status: String? = null
        private set
    var photoUrl: String? = null
        private set

    /**
     * TextUtils.isEmpty treats both null and zero length as empty, so either case falls back to
     * name, which may itself be null.
     */
    fun getAliasOrName(): String? {
        return if (!TextUtils.isEmpty(alias)) {
            alias
        } else {
            name
        }
    }
}
