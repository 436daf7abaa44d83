package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import androidx.core.content.edit

/**
 * Whether the tutorial tips have been seen.
 */
class TutorialPrefsSource(context: Context) {

    private val prefs = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE)

    fun hasNotViewedTips(): Boolean = !prefs.getBoolean(KEY_ALL_TIPS_VIEWED, false)

    fun setAllTipsViewed(isViewed: Boolean) = prefs.edit { putBoolean(KEY_ALL_TIPS_VIEWED, isViewed) }

    companion object {
        private const val TUTORIAL_PREFERENCES = "tutorialPreferences"
        private const val KEY_ALL_TIPS_VIEWED = "allTipsViewed"
    }
}
