/*
 * Supplies a DownloadViewModel on demand as a no-argument function. Each call asks for the owner
 * again and resolves the model in that owner's store, using the fragment's Koin scope for the
 * dependency lookup.
 */
package ru.dalravel.intercom.feature.videoplayer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadViewModel

/**
 * Resolves the activity-scoped [DownloadViewModel] through Koin, falling back to the
 * fragment's default creation extras when no extras are supplied.
 */
class DownloadViewModelProvider(
     private val fragment: Fragment,
     private val qualifier: Qualifier?,
     private val ownerProducer: () -> ViewModelStoreOwner,
     private val extrasProducer: (() -> CreationExtras?)?,
     private val parameters: ParametersDefinition?,
) : () -> DownloadViewModel {
    /**
     * The fragment's default extras are used both when no extras producer is given and when the
     * producer returns null. The scope always comes from the fragment, even when the owner is
     * another store holder.
     */
    override fun invoke(): DownloadViewModel =
        resolveViewModel(
            DownloadViewModel::class,
            ownerProducer().viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
