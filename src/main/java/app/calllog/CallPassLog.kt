/*
 * Deep link that carries an optional address id, which may be null.
 */
package app.calllog

data class CallPassLog(
    val addressId: String?,
) : DeepLink()
