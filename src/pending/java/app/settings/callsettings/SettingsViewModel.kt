/*
 * Holds the call settings state: a fixed list of ringtone titles and paths, the stored ringtone
 * path, the notifications flag from the repository and a channel of one-shot messages.
 * ringtoneOptions combines the list with the stored path to mark which entry is selected.
 */
package app.settings.callsettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import ru.dalravel.intercom.R
import app.intercom.sync.NotificationsRepository
import app.intercom.sync.RingtoneRepository

class SettingsViewModel(context: Context, val repository: NotificationsRepository, val preferences: RingtoneRepository) : ViewModel() {

    val ringtoneState = repository.notificationsEnabled

    val pathState = MutableStateFlow(false)
    val path: StateFlow<Boolean> = pathState

    val _events: Channel<String> = Channel(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each buffered message to a single collector, so a message is shown only
     * once even with several collectors.
     */
    val eventFlow: Flow<String> = _events.receiveAsFlow()

    val ringtones: StateFlow<List<Pair<String, String>>>

    val ringtoneOptions: StateFlow<List<RingtoneItem>?>

    init {
        val currentRingtonePathFlow = preferences.ringtonePath

        val basePath = "android.resource://${context.packageName}/raw"
        val options = listOf(
            Pair(context.getString(R.string.intercom), basePath + "/ringtone_intercom"),
            Pair(context.getString(R.string.doorbell), basePath + "/ringtone_doorbell"),
            Pair(context.getString(R.string.doorbell_modern), basePath + "/ringtone_doorbell_modern"),
            Pair(context.getString(R.string.doorbell_luxury), basePath + "/ringtone_doorbell_luxury"),
            Pair(context.getString(R.string.doorbell_old), basePath + "/ringtone_doorbell_old"),
            Pair(context.getString(R.string.default_ringtone), ""),
            Pair(context.getString(R.string.from_device), "")
        )
        val ringtone = MutableStateFlow(options)
        ringtones = ringtone.asStateFlow()

        // Fall back to the first bundled ringtone when none has been chosen yet
        if (currentRingtonePathFlow.value == null){
            setRingtone(options[0].second)
        }

        ringtoneOptions = combine(ringtone, currentRingtonePathFlow) { items, currentPath ->
            items.map { (title, path) -> RingtoneItem(title, path, path == currentPath) }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }


    fun setRingtone(path: String) {
        preferences.storage.setRingtonePath(path)
    }
}
