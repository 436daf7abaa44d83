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
