/*
 * Finds every placed instance of the MeldaNoProvider widget through AppWidgetManager and calls
 * launchOpenGate for each id, so any broadcast that reaches this receiver refreshes all of them;
 * the intent itself is never read.
 */
package ru.dalravel.intercom.feature.gate_widget.broadcast

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import meldano.launchOpenGate
import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider

/**
 * Этот классом является BroadcastReceiver для отправки данных для отображения в виджете
 * */
class UpdateWidgetsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context ends the call with no widget touched, and with no widgets placed the id
        // array is empty, so nothing runs.
        if (context != null) {
            val componentName = ComponentName(context, MeldaNoProvider::class.java)
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)

            ids.forEach { id ->
                MeldaNoProvider.launchOpenGate(context, id)
            }
        }
    }
}
