/*
 * Redraws one home-screen gate widget: it loads the gate bound to the widget id and its lock
 * state, builds the layout with a launcher tap target and an open-gate broadcast button, then
 * pushes it through AppWidgetManager. A missing gate hides the open button and shows the error
 * text.
 */
package app.meldano

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider

suspend fun refreshWidget(context: Context, appWidgetId: Int, progressVisibility: Int) {
    val interactor = MeldaNoProvider.interactor
    val gate: GateEntity? = interactor.getByWidgetId(appWidgetId)

    // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward instead of stacking a new
    // copy.
    val mainIntent = Intent().setClassName(context, "ru.dalravel.intercom.main.MainActivity")
        .setAction(Intent.ACTION_MAIN)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addCategory(Intent.CATEGORY_LAUNCHER)

    val mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    val isUnlocked = MeldaNoProvider.lockGateInteractor.checkLockGateByWidgetId(appWidgetId)

    val openIntent = Intent(context, MeldaNoProvider::class.java)
        .setAction("ru.dalravel.intercom.OPEN_GATE")
        .putExtra("gateId", gate?.gateId)
        .putExtra("appWidgetId", appWidgetId)

    // Using appWidgetId as request code keeps one PendingIntent per widget, so FLAG_UPDATE_CURRENT
    // replaces only this widget's gate id extra, not another widget's.
    val openPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, openIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    val appWidgetManagerInstance = AppWidgetManager.getInstance(context)

    val views = RemoteViews(context.packageName, R.layout.widget_gate).apply {
        setTextViewText(R.id.tvGateName, gate?.name)
        setOnClickPendingIntent(R.id.llRoot, mainPendingIntent)
        setOnClickPendingIntent(R.id.flOpenDoor, openPendingIntent)
        // The value is applied unchanged, so callers must pass a View visibility constant such as
        // View.VISIBLE or View.GONE.
        setViewVisibility(R.id.pbOpenDoor, progressVisibility)
        setViewVisibility(R.id.flOpenDoor, if (gate != null) View.VISIBLE else View.INVISIBLE)
        setViewVisibility(R.id.tvError, if (gate != null) View.GONE else View.VISIBLE)
        setImageViewResource(R.id.ivOpenDoor, if (!isUnlocked) R.drawable.ic_locked else R.drawable.ic_unlocked)
        // the open button is disabled while the gate is already unlocked
        setBoolean(R.id.flOpenDoor, "setEnabled", !isUnlocked)
    }

    appWidgetManagerInstance.updateAppWidget(appWidgetId, views)
}
