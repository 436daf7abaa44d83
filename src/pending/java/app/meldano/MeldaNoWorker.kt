package app.meldano

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.k
import db.DatabaseConnection
import domain.OpenSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.PlayerViewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider

/**
 * Empties every given table on the connection, one DELETE statement per table.
 */
suspend fun clearAllTables(connection: DatabaseConnection, tableNames: Array<String>) {
    for (tableName in tableNames) {
        // Backticks quote the name so reserved words still work as table names.
        k(connection, "DELETE FROM `$tableName`")
    }
}

/**
 * Looks up the info for every current item and publishes its timestamp, skipping items without info.
 */
suspend fun emitStreamTimestamps(viewModel: PlayerViewModel) {
    // The list is read once, and items are loaded one after another, so timestamps come out in
    // item order.
    for (item in viewModel.items.value) {
        val repository = viewModel.repository
        val info = withContext(repository.dispatchers.io) { repository.loadInfo(item.id, 0L) }
        if (info != null) {
            viewModel.timestamps.emit(info.timestamp)
        }
    }
}

/**
 * Opens the player's gate. The opening flag is cleared on every way out; a cancelled
 * attempt ends quietly, a failed one raises the error flag and reports the failure.
 */
suspend fun CoroutineScope.openGateFromPlayer(viewModel: PlayerViewModel) {
    // With no gate id the function returns before the opening flag is set, so there is nothing to
    // reset.
    val gateId = viewModel.gateId ?: return
    try {
        viewModel.isOpening.update { true }
        val interactor = viewModel.gatesInteractor
        withContext(interactor.dispatchers.io) { interactor.openGate(gateId, OpenSource.Player) }
        delay(500L)
        viewModel.onGateOpened()
        viewModel.refreshGateState()
        viewModel.countdown.emit(15)
    } catch (e: CancellationException) {
        // cancellation only ends the attempt
    } catch (e: Exception) {
        viewModel.hasOpenError.update { true }
        // The delayed reset is launched separately so it doesn't hold up the finally block.
        launch { viewModel.resetOpenErrorLater() }
        viewModel.onOpenFailed(gateId)
    } finally {
        viewModel.isOpening.update { false }
    }
}

suspend fun refreshWidget(context: Context, appWidgetId: Int, progressVisibility: Int) {
    val interactor = MeldaNoProvider.interactor
    val gate: GateEntity? = withContext(interactor.dispatchers.io) { interactor.getGateByWidgetId(appWidgetId) }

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

    // The widget id as request code gives each widget its own broadcast PendingIntent. Extras
    // don't count toward PendingIntent identity, so with one shared code FLAG_UPDATE_CURRENT would
    // let one widget's gateId overwrite another's.
    val openPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, openIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    val appWidgetManagerInstance = AppWidgetManager.getInstance(context)

    val views = RemoteViews(context.packageName, R.layout.widget_gate).apply {
        setTextViewText(R.id.tvGateName, gate?.name)
        setOnClickPendingIntent(R.id.llRoot, mainPendingIntent)
        setOnClickPendingIntent(R.id.flOpenDoor, openPendingIntent)
        setViewVisibility(R.id.pbOpenDoor, progressVisibility)
        setViewVisibility(R.id.flOpenDoor, if (gate != null) View.VISIBLE else View.INVISIBLE)
        setViewVisibility(R.id.tvError, if (gate != null) View.GONE else View.VISIBLE)
        setImageViewResource(R.id.ivOpenDoor, if (!isUnlocked) R.drawable.ic_locked else R.drawable.ic_unlocked)
        // the open button is disabled while the gate is already unlocked
        setBoolean(R.id.flOpenDoor, "setEnabled", !isUnlocked)
    }

    appWidgetManagerInstance.updateAppWidget(appWidgetId, views)
}
