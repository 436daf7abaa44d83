/*
 * Keeps a map of ViewModelStore instances keyed by string in insertion order, and when this view
 * model is cleared it clears every store and empties the map.
 */
package navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class DownloadStatePreparing : ViewModel() {
    @JvmField
    val model_stores: LinkedHashMap<String, ViewModelStore> = LinkedHashMap<String, ViewModelStore>();


    public override fun `onCleared`() {
        // Clearing each store first clears the view models it holds, before the map drops them.
        for (viewModelStore in this.model_stores.values) {
            viewModelStore.clear();
        }
        this.model_stores.clear();
    }

    public override fun `toString`(): String {
        val sb = StringBuilder("NavControllerViewModel{");
        sb.append(java.lang.Integer.toHexString(System.identityHashCode(this)));
        sb.append("} ViewModelStores (");
        // Keys are joined with commas only between them, so two keys give "a, b".
        val it = this.model_stores.keys.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
