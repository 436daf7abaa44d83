/*
 * Sets a view's background by theme: the New Year theme applies a repeatable drawable with its
 * alpha lowered according to night mode, and every other theme clears the background.
 */
package ru.dalravel.intercom.core.resources

import android.content.res.Resources
import android.view.View
import ru.dalravel.intercom.core.common.AppTheme

fun setBackgroundTheme(
    resources: Resources,
    view: View,
    type: AppTheme = AppTheme.DEFAULT,
    drawableRes: Int = R.drawable.bg_ng_repeatable,
) {
    when (type) {
        AppTheme.NEW_YEAR -> {
            view.setBackgroundResource(drawableRes)
            val isNightMode = resources.isNightMode()
            /**
             * 18% opacity in darkmode and 12% in lightmode by 255 (max opacity)
             * **/
            view.background.alpha = if (isNightMode) 46 else 31
        }

        else -> {
            // Clearing to null also removes a New Year background set earlier on the same view.
            view.background = null
        }
    }
}
