/*
 * Builds a ChatViewModel by pulling its single dependency out of a Koin scope.
 */
package ru.dalravel.intercom

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.feature.chat.ChatViewModel

class ChatViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The params argument goes unused; if the scope has no UserPrefsSource definition, get throws
     * rather than returning null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ChatViewModel(
        scope.get<UserPrefsSource>(),
    )
}
