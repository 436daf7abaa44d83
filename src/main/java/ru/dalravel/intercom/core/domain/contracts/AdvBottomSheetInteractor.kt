/*
 * Contract for the adv bottom sheet: refresh it and then observe it, observe the stored copy for a
 * theme, or mark an entry as read.
 */
package ru.dalravel.intercom.core.domain.contracts

import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.domain.model.AdvBottomSheetDto
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto

interface AdvBottomSheetInteractor {

    suspend fun updateAdv(theme: AdvThemeDto.Theme, defaultTheme: DefaultThemeDto): Flow<AdvBottomSheetDto?>

    suspend fun getAdv(theme: AdvThemeDto.Theme, defaultTheme: DefaultThemeDto): Flow<AdvBottomSheetDto?>

    suspend fun setRead(id: Long)
}
