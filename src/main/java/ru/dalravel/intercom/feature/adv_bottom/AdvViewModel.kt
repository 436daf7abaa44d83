package ru.dalravel.intercom.feature.adv_bottom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.model.AdvBottomSheetDto
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto

/**
 * The ad of the home bottom sheet, read from the local cache, marked read on the server once shown.
 */
class AdvViewModel(
    private val logInteractor: LogInteractor,
    private val advBottomSheetInteractor: AdvBottomSheetInteractor,
) : ViewModel() {

    suspend fun getAdv(theme: AdvThemeDto.Theme, defaultTheme: DefaultThemeDto): Flow<AdvBottomSheetDto?> =
        advBottomSheetInteractor.getAdv(theme, defaultTheme)

    fun setAdvRead(id: Long) {
        viewModelScope.launch { advBottomSheetInteractor.setRead(id) }
    }

    fun reportEventAdv(buttonId: Int, advId: Long) {
        logInteractor.reportEvent(buttonId, mapOf("adv_id" to advId))
    }
}
