/*
 * Holds a tagged message whose level decides how it is built, checked and printed. Level 0 records
 * come from a tag source and a format string and print as <tag>: message. Level 1 records detect
 * the development platform from a Context: Unity with the editor version, Flutter, or both fields
 * null. Level 3 records have their tag length checked and an empty message turned into null.
 * toInstant always throws.
 */
package app.log

import android.content.Context
import android.util.Log
import app.checks.Arguments
import app.core6.PolymorphicHolder
import app.resources.ResourceIds
import java.io.IOException
import wo.d_2
import wo.e_2
import wo.f_2
import wo.g_2

private const val TAG = "FirebaseCrashlytics"
private const val UNITY_VERSION_RESOURCE_NAME = "com.google.firebase.crashlytics.unity_version"
private const val STRING = "string"
private const val DEV_PLATFORM_UNITY = "Unity"
private const val DEV_PLATFORM_FLUTTER = "Flutter"
private const val MAX_TAG_LENGTH = 23

class LogRecord private constructor(
    val level: Int, var tag: String?, var message: String?
) : g_2 {
    constructor() : this(0, null, null)
    /**
     * String.format runs eagerly, so a format that does not fit the arguments throws during
     * construction.
     */
    constructor(tagSource: TagSource, string: String, vararg items: Any?) : this(
        0, tagSource.tag(), String.format(string, *items)
    )

    constructor(tag: String?, message: String?, level: Int) : this(level, tag, message)

    /**
     * The primary constructor and init block run before this body, so level 1 skips the tag check
     * and tag and message start out null.
     */
    constructor(holder: PolymorphicHolder) : this(1, null, null) {
        val context = holder.primary as Context
        val unityVersionResourceId = ResourceIds.getIdentifier(context, UNITY_VERSION_RESOURCE_NAME, STRING)
        if (unityVersionResourceId != 0) {
            tag = DEV_PLATFORM_UNITY
            message = context.resources.getString(unityVersionResourceId)
            val text = "Unity Editor version is: $message"
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, text, null)
            }
        } else {
            // Flutter is detected by opening a bundled asset: an IOException means it is absent,
            // and null assets skip the probe.
            val hasFlutterAssets = context.assets != null && try {
                context.assets.open("flutter_assets/NOTICES.Z")?.close()
                true
            } catch (ex: IOException) {
                false
            }
            if (hasFlutterAssets) {
                tag = DEV_PLATFORM_FLUTTER
                message = null
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Development platform is: Flutter", null)
                }
            } else {
                tag = null
                message = null
            }
        }
    }

    override fun toString(): String = run { when (level) {
        0 -> "<$tag>: $message"
        else -> super.toString()
    }
    }

    override fun toInstant(): d_2 {
        throw e_2("$tag when parsing an Instant from \"${f_2.n(64, message)}\"")
    }

    init {
        if (level == 3) {
            Arguments.checkArgument(
                tag!!.length <= MAX_TAG_LENGTH, "tag \"%s\" is longer than the %d character maximum", tag, MAX_TAG_LENGTH
            )
            if (message == null || message!!.length <= 0) {
                message = null
            }
        }
    }
}
