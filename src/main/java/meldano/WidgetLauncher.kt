/*
 * Adds a call to the widget provider's companion that redraws one widget with View.GONE.
 */
package meldano

import android.content.Context
import android.view.View
import app.meldano.refreshWidget
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider

/**
 * One main-thread scope, which this file never cancels.
 */
private val widgetScope = MainScope()

/** Shows the widget's gate as it is now. */
fun MeldaNoProvider.Companion.launchOpenGate(context: Context, appWidgetId: Int) {
    widgetScope.launch { refreshWidget(context, appWidgetId, View.GONE) }
}
