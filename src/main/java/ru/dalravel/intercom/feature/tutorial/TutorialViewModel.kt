package ru.dalravel.intercom.feature.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.dalravel.intercom.core.data.prefs.Tip
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

/**
 * The tutorial's tips, from the first or from the first not seen ("notSeenTipsOnly"); a tip shown
 * is kept as seen, and the page after the last ends the tutorial.
 */
class TutorialViewModel(
    savedStateHandle: SavedStateHandle,
    private val logInteractor: LogInteractor,
    private val tipsSource: TutorialPrefsSource,
) : ViewModel() {
    val tips: List<Tip> = tipsSource.getTips(savedStateHandle.get<Boolean>("notSeenTipsOnly") ?: false)

    private val _currentPage = MutableStateFlow(0)
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    /** The first tip's button reads "go to", the others' "continue". */
    fun buttonText(page: Int) = if (page == 0) R.string.go_to else R.string.continue_

    fun setCurrentPage(page: Int) {
        tips.getOrNull(page)?.let { tipsSource.onTipViewed(it.name) }
        _currentPage.value = page
    }

    fun onNextClick() = setCurrentPage(currentPage.value + 1)

    /** Leaving with back counts every tip as seen. */
    fun onBack() = tipsSource.setAllTipsViewed(true)

    val isFinished: Boolean get() = currentPage.value >= tips.size
}
