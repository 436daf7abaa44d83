package ru.dalravel.intercom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation2.TutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource

/**
 * TutorialPrefsSource, a data-layer prefs source, is injected directly alongside SavedStateHandle.
 * params is ignored.
 */
class TutorialViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = TutorialViewModel(
        scope.get<SavedStateHandle>(),
        scope.get<TutorialPrefsSource>()
    )
}
