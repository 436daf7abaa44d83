package ru.dalravel.intercom.feature.trial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

/**
 * The video-service trial that home offers ("trialStart", started on the server) or whose end it
 * tells ("trialEnd", told once).
 */
class TrialViewModel(
    savedStateHandle: SavedStateHandle,
    private val configInteractor: ConfigInteractor,
    private val logInteractor: LogInteractor,
) : ViewModel() {
    val trialId: Int = savedStateHandle["id"] ?: 0
    val screen: String = savedStateHandle["screen"] ?: "trialStart"
    val daysCount: Int = savedStateHandle["daysCount"] ?: 0

    /** True once the trial is started, false when the server refuses it. */
    private val _eventStarted = Channel<Boolean>(Channel.BUFFERED)
    val eventStarted = _eventStarted.receiveAsFlow()

    init {
        if (screen == "trialEnd") configInteractor.onTrialEndShown()
    }

    fun startTrial() {
        viewModelScope.launch {
            _eventStarted.send(runCatching { configInteractor.startTrial(trialId) }.isSuccess)
        }
    }
}
