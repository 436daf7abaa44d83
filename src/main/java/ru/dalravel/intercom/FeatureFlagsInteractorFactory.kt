/*
 * Creates a FeatureFlagsInteractorImpl from the flags remote, the flags preference store and the
 * dispatchers, all resolved from the receiving Koin scope.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.FeatureFlagsPrefsSource
import ru.dalravel.intercom.core.data.remote.contracts.FeatureFlagsRemote
import ru.dalravel.intercom.core.domain.interactors.FeatureFlagsInteractorImpl

/**
 * The explicit type arguments select which definitions get resolved.
 */
internal fun Scope.featureFlagsInteractorFactory() = FeatureFlagsInteractorImpl(
    get<FeatureFlagsRemote>(),
    get<FeatureFlagsPrefsSource>(),
    get<AppCoroutineDispatchers>(),
)
