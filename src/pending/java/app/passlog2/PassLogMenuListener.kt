/*
 * Handles popup-menu clicks for one pass-log item. The delete entry launches deleteOrRemove in the
 * fragment's view-model scope and reports the click as handled; any other id returns false.
 */
package app.passlog2

import android.view.MenuItem
import android.widget.PopupMenu

import androidx.lifecycle.viewModelScope

import app.passlog.PassLogItem

import kotlinx.coroutines.launch

import ru.dalravel.intercom.R

class PassLogMenuListener(
    private val fragment: PassLogFragment,
    private val item: PassLogItem
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.deleteItem -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { PassLogItemActionJob(item, viewModel).deleteOrRemove() }
                true
            }
            else -> false
        }
    }

}
