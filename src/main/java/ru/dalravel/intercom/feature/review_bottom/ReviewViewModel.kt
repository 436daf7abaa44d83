/*
 * Holds the review sheet's state and submits the review through ConfigInteractor. The state is the
 * selected star position, the toggled chip names and the current screen state. The position lives
 * in LiveData, where -1 means nothing is selected, and is sent as position + 1. sendReview runs in
 * viewModelScope and sets isSent when the attempt ends, while sendEmptyReview submits rating 0 in
 * a NonCancellable context. Submission errors are swallowed in both paths.
 */
package ru.dalravel.intercom.feature.review_bottom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class ReviewViewModel(
    private val configInteractor: ConfigInteractor,
    private val logInteractor: LogInteractor
) : ViewModel() {
    /**
     * Read once when the view model is built, and may be null.
     */
    val config = configInteractor.getReviewConfig()
    private val _selectedPosition = MutableLiveData(-1)
    val selectedPosition: LiveData<Int> get() = _selectedPosition
    /**
     * A list used as a set: updateChipList toggles names, so each name appears at most once.
     */
    private val selectedChips = mutableListOf<String>()

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.EmptyStars)
    val screenState: StateFlow<ScreenState> get() = _screenState

    var isSent = false

    /**
     * Reads and writes the same LiveData as selectedPosition, and falls back to -1 when it is
     * unset.
     */
    var position: Int
        get() = _selectedPosition.value ?: -1
        set(pos) {
            _selectedPosition.value = pos
        }

    fun updateChipList(name: String) {
        if (selectedChips.contains(name)) {
            selectedChips.remove(name)
        } else {
            selectedChips.add(name)
        }
    }

    fun resetChips() {
        selectedChips.clear()
    }

    fun setState(state: ScreenState) {
        _screenState.value = state
    }


    fun sendReview(comment: String? = null) {
        viewModelScope.launch {
            try {
                // No selection (-1) sends rating 0, and position 3 sends rating 4.
                val rating = (_selectedPosition.value ?: -1) + 1
                configInteractor.submitReview(
                    rating,
                    comment,
                    selectedChips.ifEmpty { null }
                )
            } catch (ignored: Exception) {
                // Submission failures are ignored
            } finally {
                // Runs even when submission throws, so isSent only means the attempt finished, not
                // that it succeeded.
                isSent = true
            }
        }
    }

    fun sendEmptyReview() {
        // NonCancellable keeps this submission running even if viewModelScope is cancelled when
        // the view model is cleared.
        viewModelScope.launch(NonCancellable) {
            try {
                configInteractor.submitReview(0)
            } catch (ignored: Exception) {
                // Submission failures are ignored
            }
        }
    }

    fun reportEvent(id: Int) {
        logInteractor.reportEvent(id)
    }

    sealed class ScreenState {
        object EmptyStars : ScreenState()
        object Happy : ScreenState()
        object Sad : ScreenState()
        object GoodStars : ScreenState()
        object BadStars : ScreenState()
        object Comment : ScreenState()
    }
}
