/*
 * Lazily resolves a VideoPlayerViewModel through Koin and stores it in whatever store
 * ownerProducer's owner holds, so an activity owner lets several fragments share one instance.
 */
package ru.dalravel.intercom.feature.videoplayer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ActivityViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: Function0<ViewModelStoreOwner>,
  private val extrasProducer: Function0<CreationExtras>?,
  private val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    val owner = ownerProducer()
    val viewModelStore = owner.viewModelStore
    // Caller-supplied extras win, and otherwise the fragment's default creation extras are used.
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    // Dependencies come from the fragment's Koin scope, even though storage follows the supplied
    // owner.
    val scope = fragment.getKoinScope()
    return resolveViewModel(
      VideoPlayerViewModel::class,
      viewModelStore,
      null,
      extras,
      qualifier,
      scope,
      parameters,
    )
  }
}
