/*
 * Stand-in for the edna threads chat SDK's user info and unread-count listener (im.threads);
 * see ThreadsLib.kt.
 */
package im.threads.business

class UserInfoBuilder(val clientId: String) {
    var authSchema = "Bearer"
        private set
    var authToken: String? = null
        private set
    var userName: String? = null
        private set

    fun setAuthData(schema: String, token: String?) = apply { authSchema = schema; authToken = token }

    fun setUserName(name: String?) = apply { userName = name }
}
