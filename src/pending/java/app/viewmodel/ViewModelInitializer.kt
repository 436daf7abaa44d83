/*
 * Lazily supplies values tied to a RetainedScopeActivity, chosen by an integer kind. Kind 0
 * combines the other three: it takes the activity's view model store, factory and creation extras,
 * and gets a ScopeHolderViewModel from them. It then makes sure that holder carries a Koin scope.
 * Because the holder lives in the view model store, the scope is created once and returned again
 * on later calls against the same store.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util2.AppUtils
import com.google.firebase.messaging.x_2
import org.koin.androidx.scope.RetainedScopeActivity
import scopeutil.CoroutineLauncherUtil

/**
 * Producer chosen by [kind]: 0 returns the retained scope, 1 the default view model factory,
 * 2 the view model store and any other value the default creation extras.
 */
internal class ViewModelInitializer(
    private val activity: RetainedScopeActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val factoryProducer = ViewModelInitializer(activity, 1)
                val viewModelClass = ScopeHolderViewModel::class
                val storeProducer = ViewModelInitializer(activity, 2)
                val extrasProducer = ViewModelInitializer(activity, 3)
                val store = storeProducer.invoke() as ViewModelStore
                val factory = factoryProducer.invoke() as ViewModelProvider.Factory
                val extras = extrasProducer.invoke() as CreationExtras
                val provider = x_2(store, factory, extras)
                // Local and anonymous classes have no qualified name, so the lookup key cannot be
                // built and an IllegalArgumentException is thrown.
                val className = viewModelClass.qualifiedName ?: throw IllegalArgumentException(
                    "Local and anonymous classes can not be ViewModels"
                )
                val holder = provider.s(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className") as ScopeHolderViewModel

                // Only a holder without a scope gets a new one, created from the activity's scope
                // id and scope name. Later calls return the stored scope.
                if (holder.scope == null) {
                    holder.scope = AppUtils.getKoinApplication(activity).createScope(
                        CoroutineLauncherUtil.getScopeId(activity), CoroutineLauncherUtil.getScopeName(activity), null
                    )
                }

                return holder.scope!!
            }
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
