package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import androidx.core.content.edit
import ru.dalravel.intercom.R

/**
 * The tutorial's tips and which of them have been seen, each under its name.
 */
class TutorialPrefsSource(context: Context) {

    private val prefs = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE)

    fun getTips(notSeenOnly: Boolean): List<Tip> = if (notSeenOnly) TIPS.filterNot(::isViewed) else TIPS

    fun onTipViewed(name: String) = prefs.edit { putBoolean(name, true) }

    fun hasNotViewedTips(): Boolean = TIPS.any { !isViewed(it) }

    fun setAllTipsViewed(isViewed: Boolean) = prefs.edit { TIPS.forEach { putBoolean(it.name, isViewed) } }

    private fun isViewed(tip: Tip) = prefs.getBoolean(tip.name, false)

    companion object {
        private const val TUTORIAL_PREFERENCES = "tutorialPreferences"

        /** The tips of the tutorial, in the order it shows them. */
        val TIPS = listOf(
            Tip("home", R.drawable.img_tip_home),
            Tip("favorites", R.drawable.img_tip_favorites),
            Tip("eventLog", R.drawable.img_tip_event_log),
        )
    }
}
