package app.calllog

import android.content.ClipData

/** A link the app was opened with, waiting for MainActivity to open its screen. */
sealed class DeepLink

/** The journal on the key passes, from the event of the given id. */
data class KeyPassLog(val eventId: String?) : DeepLink()

/** The profile, handed the clip data the app was shared. */
data class ClipDataLog(val clipData: ClipData?) : DeepLink()
