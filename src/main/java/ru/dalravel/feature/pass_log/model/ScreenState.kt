/*
 * Models the pass log screen as exactly one of five states; only Loaded carries data, its list of
 * pass log types.
 */
package ru.dalravel.feature.pass_log.model

import ru.dalravel.intercom.core.domain.model.PassLogTypeDto

sealed class ScreenState {

    data object Loading : ScreenState()

    data object Error : ScreenState()

    data object Empty : ScreenState()

    data object EmptyAddresses : ScreenState()

    data class Loaded(
        val types: List<PassLogTypeDto>
    ) : ScreenState()
}
