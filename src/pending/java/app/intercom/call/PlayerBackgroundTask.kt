/*
 * Runs one of six coroutine bodies against a CallViewModel, chosen by kind. Kind 0 collects a Room
 * flow over the gates table into a dispatcher. Kind 1 clears isVideoReady after a second. Kinds 2
 * and 3, and any kind outside 0 to 4, send screen events. Kind 4 sends Preparing every second
 * until its coroutine is cancelled. Each instance is passed as a launch block, so the scope
 * argument is unused and cancellation comes from the launching job.
 */
package app.intercom.call

import androidx.room.CoroutinesRoom
import app.core.ThemeMode
import data.GatesQuery
import app.di.EmitDispatcher
import app.flow.MappedCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.intercom.sync.ProfileRepository

class PlayerBackgroundTask(
    private val viewModel: CallViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val outerSuspendLambda = viewModel
                val collector = EmitDispatcher(
                    8,
                    outerSuspendLambda,
                )
                val jsonBucket = outerSuspendLambda.callRepository
                val repository = outerSuspendLambda.login
                // Emits again whenever the "gates" table changes
                val query = CoroutinesRoom.createFlow(
                    jsonBucket.dao.db,
                    false,
                    arrayOf("gates"),
                    GatesQuery(repository, 3),
                )
                // collect suspends for as long as the coroutine lives, so this branch never
                // returns on its own.
                query.collect(
                    MappedCollector(
                        collector,
                        9,
                    ),
                )
            }
            1 -> {
                try {
                    delay(1000L)
                    viewModel.isVideoReady.update { false }
                } catch (exception: Exception) {
                    // failures are ignored
                }
            }
            2 -> {
                val outerSuspendLambda = viewModel
                delay(500L)
                outerSuspendLambda.screenEvents.send(ScreenShown())
                // themeProvider must be a ProfileRepository or this cast throws, and the theme
                // check runs only after the 500 ms delay and the ScreenShown send.
                val theme = (outerSuspendLambda.themeProvider as ProfileRepository).service.fetchCurrentAppTheme()
                if (theme === ThemeMode.NEW_YEAR) {
                    outerSuspendLambda.screenEvents.send(NewYearEvent)
                }
            }
            3 -> {
                val outerSuspendLambda = viewModel
                outerSuspendLambda.screenEvents.send(Show)
            }
            4 -> {
                val outerSuspendLambda = viewModel
                // Never exits by itself: PlayerPlaybackListener stores this job in hintJob and
                // cancels it, which ends the loop at a suspension point.
                while (true) {
                    outerSuspendLambda.screenEvents.send(Preparing)
                    delay(1000L)
                }
            }
            else -> {
                val outerSuspendLambda = viewModel
                outerSuspendLambda.screenEvents.send(DownloadStatePreparing)
            }
        }
    }
}
