/*
 * Exposes a shared ViewModelProvider.Factory whose single initializer builds
 * DownloadStatePreparing instances.
 */
package navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

abstract class NavFactoryHolder() {

    companion object {
        @JvmField
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { DownloadStatePreparing() }
        }

    }
}
