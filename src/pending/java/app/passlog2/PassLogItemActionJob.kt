/*
 * Turns a chosen pass log item into one UI event on the view model's event channel. It can fetch
 * the pass image, play video or offer a view subscription, or delete the pass or offer a delete
 * subscription. Play and delete are picked from the item's hasVideo and canDelete flags.
 */
package app.passlog2

import event.DeletePassEvent
import event.PlayVideoEvent
import event.ShowImageEvent
import event.ShowMessageEvent
import event.ShowSubscriptionEvent
import event.SubscriptionAction

import app.passlog.PassLogItem

class PassLogItemActionJob(private val passLogItem: PassLogItem, private val viewModel: PassLogViewModel) {

    /**
     * Получает снимок пропуска по его ID и отправляет его в канал событий,
     * при ошибке отправляет её текст
     */
    suspend fun fetchAndSend() {
        // Any exception from the repository call or the send is caught here.
        try {
            viewModel.events.send(
                ShowImageEvent(
                    viewModel.repository.removeFlatVideoImage(passLogItem.id.toInt()).image
                )
            )
        } catch (exception: Exception) {
            // If the exception has no localized message, nothing is sent.
            exception.localizedMessage?.let {
                viewModel.events.send(
                    ShowMessageEvent(
                        it
                    )
                )
            }
        }
    }

    suspend fun playOrSubscribe() {
        if (passLogItem.hasVideo) {
            // Set before sending, so the fragment shows its dialog on the next resume after
            // playback.
            viewModel.showDialogOnResume = true
            viewModel.events.send(PlayVideoEvent(passLogItem))
        } else {
            viewModel.events.send(
                ShowSubscriptionEvent(
                    SubscriptionAction.VIEW,
                    passLogItem.passType
                )
            )
        }
    }

    suspend fun deleteOrRemove() {
        when {
            // When canDelete is false, a delete subscription offer is shown for the item's pass
            // type instead.
            passLogItem.canDelete ->
                viewModel.events.send(DeletePassEvent(passLogItem))

            else ->
                viewModel.events.send(
                    ShowSubscriptionEvent(
                        SubscriptionAction.DELETE,
                        passLogItem.passType
                    )
                )
        }
    }
}
