/*
 * Backs the settings screen with the do-not-disturb state, a loading flag and one-off messages. It
 * builds the ringtone list from bundled raw resources plus two entries for system and device
 * ringtones. That list is combined with the stored selected path to mark the chosen row.
 * Do-not-disturb requests run one at a time, guarded by the loading flag, and failures are sent
 * out as messages.
 */
package ru.dalravel.intercom.feature.settings

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor

class SettingsViewModel(
    context: Context,
    private val intercomInteractor: IntercomInteractor,
    private val userInteractor: UserInteractor
) : ViewModel() {

    val isCallsMuted = intercomInteractor.isCallsMuted

    private val selectedRingtonePath = userInteractor.selectedRingtonePath

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * A buffered channel keeps messages sent while nothing is collecting, and receiveAsFlow gives
     * each message to only one collector.
     */
    private val _eventShowMessage = Channel<String?>(Channel.BUFFERED)
    val eventShowMessage = _eventShowMessage.receiveAsFlow()

    private val _ringtonePaths = MutableStateFlow(buildList {

        val packageName = context.packageName

        val rawUri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/raw"

        add(Pair(context.getString(R.string.intercom), "$rawUri/ringtone_intercom"))
        add(Pair(context.getString(R.string.doorbell), "$rawUri/ringtone_doorbell"))
        add(Pair(context.getString(R.string.doorbell_modern), "$rawUri/ringtone_doorbell_modern"))
        add(Pair(context.getString(R.string.doorbell_luxury), "$rawUri/ringtone_doorbell_luxury"))
        add(Pair(context.getString(R.string.doorbell_old), "$rawUri/ringtone_doorbell_old"))

        // These two entries have empty paths and are matched by URI content in ringtones, so they
        // must stay last, in this order.
        add(Pair(context.getString(R.string.default_ringtone), ""))
        add(Pair(context.getString(R.string.from_device), ""))
    })

    init {
        // No ringtone chosen yet: fall back to the first bundled one
        if (selectedRingtonePath.value == null) {
            // Index 0 is the intercom ringtone, so an unset selection becomes its raw URI.
            selectedRingtonePath.value = _ringtonePaths.value[0].second
        }
    }

    val ringtonePaths = _ringtonePaths.asStateFlow()

    // The last two entries have no fixed path; they match device and system ringtone URIs instead
    val ringtones = _ringtonePaths.combine(selectedRingtonePath) { paths, selected ->
        paths.mapIndexed { index, pair ->
            RingtoneItem(
                name = pair.first,
                path = pair.second,
                isSelected = when (index) {
                    paths.size - 1 -> selected?.contains("external/audio") == true
                    paths.size - 2 -> selected?.contains("system/ringtone") == true
                    else -> pair.second == selected
                }
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun onDoNotDisturbClick(isEnabled: Boolean) {
        // Ignores the call while a request is in flight or when the muted state already equals the
        // requested one.
        if (!_isLoading.value && isCallsMuted.value != isEnabled) {
            viewModelScope.launch {
                try {
                    _isLoading.value = true
                    intercomInteractor.setDoNotDisturb(isEnabled)
                } catch (e: Exception) {
                    // The exception message may be null, and it is sent as is because the channel
                    // carries String?.
                    _eventShowMessage.send(e.message)
                } finally {
                    // Runs on success, failure and cancellation alike, so the loading flag never
                    // stays set.
                    _isLoading.value = false
                }
            }
        }
    }

    fun onRingtoneSelected(path: String) {
        userInteractor.setRingtone(path)
    }

    /**
     * Lets the view send its own errors through the same message stream.
     */
    fun onError(text: String) {
        viewModelScope.launch { _eventShowMessage.send(text) }
    }
}
