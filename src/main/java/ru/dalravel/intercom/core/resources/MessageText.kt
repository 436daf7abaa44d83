@file:JvmName("MessageText")

package ru.dalravel.intercom.core.resources

import android.content.Context
import ru.dalravel.intercom.R

/**
 * A message is the name of a string resource, or text to show as it is; null is a generic error.
 */
fun getMessageText(message: String?, context: Context): String {
    if (message == null) return context.getString(R.string.something_went_wrong)
    val id = context.resources.getIdentifier(message, "string", context.packageName)
    return if (id == 0) message else context.getString(id)
}

@JvmName("messageText")
fun String?.getMessageText(context: Context): String = getMessageText(this, context)
