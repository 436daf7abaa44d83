package app.intercom.ui3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor

/** What the typed name is: Inappropriate is the server's answer, the rest the field's length. */
enum class RfidEventStatus { Ok, Empty, Inappropriate, TooLong }

/**
 * Renames the key given by the "rfidId" and "rfidName" arguments.
 */
class RfidChangeNameViewModel(
    savedStateHandle: SavedStateHandle,
    private val familyAccessInteractor: FamilyAccessInteractor,
) : ViewModel() {
    private val rfidId: Int? = savedStateHandle["rfidId"]

    /** The text of the field; a missing name starts it empty. */
    val modeState = MutableStateFlow(savedStateHandle.get<String>("rfidName").orEmpty())
    val modeFlow = modeState.asStateFlow()
    val nameState = MutableStateFlow(RfidEventStatus.Ok)
    val nameStateFlow = nameState.asStateFlow()

    /** One event per saved name. */
    private val eventChannel = Channel<Unit>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    fun onSaveClick() {
        val id = rfidId ?: return
        viewModelScope.launch {
            runCatching { familyAccessInteractor.renameRfidKey(id, modeState.value.trim()) }.onSuccess { isSaved ->
                if (isSaved) eventChannel.send(Unit) else nameState.value = RfidEventStatus.Inappropriate
            }
        }
    }
}
