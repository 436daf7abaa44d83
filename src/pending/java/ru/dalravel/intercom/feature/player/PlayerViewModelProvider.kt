/*
 * Resolves the PlayerViewModel through Koin, keeping it in the activity's view model store and the
 * activity's Koin scope, with an optional qualifier and parameters.
 */
package ru.dalravel.intercom.feature.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerViewModel {

    override fun invoke(): PlayerViewModel {
        val viewModelStore = activity.viewModelStore
        // A producer that returns null, or no producer at all, falls back to the activity's
        // default creation extras.
        val extrasClass = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()

        return resolveViewModel(
            PlayerViewModel::class,
            viewModelStore,
            key = null,
            extras = extrasClass,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }

}
