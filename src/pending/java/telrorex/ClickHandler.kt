/*
 * One View.OnClickListener class serves several screens: the integer type picks a branch, and that
 * branch casts the two constructor arguments to the types it needs. Each branch works only on the
 * objects passed in, such as list adapters, a dialog and its binding, a navigation controller, a
 * fragment's view model, or stored trial preferences. The type and the argument types must match
 * when the handler is built, because a mismatch throws ClassCastException only on the first click.
 */
package telrorex

import app.gate.adapters.FilterListAdapter
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import callbacks.CallbackHolder
import imageloader.ImageRequests
import app.invite.state.ApartmentItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.NavController
import passlog.PassLogAddressPickerDialog
import app.passlog2.PassLogFragment
import app.dto.BuildingDto
import app.dto.PassLogType
import penguin.PenguinAction
import penguin.PenguinDialogFragment
import penguinbinding.DialogPenguinChangeBinding
import trial.TrialViewModelHolder

/** Shared click listener; [type] selects which screen's click is handled. */
class ClickHandler(private val type: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    /**
     * Any type other than 0 to 5 falls to the else branch, so that branch also receives every
     * unknown value.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val item = first as ApartmentItem
                val adapter = second as FilterListAdapter
                // A click on an apartment that is already selected does nothing, so the adapter
                // only hears about new selections.
                if (!item.isSelected) {
                    adapter.onItemClick(item)
                }
            }
            1 -> {
                val dialog = first as PenguinDialogFragment
                val binding = second as DialogPenguinChangeBinding
                // With the safe cast and the ?. call, a dialog that has no context skips hiding
                // the keyboard instead of throwing.
                val imm = dialog.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(binding.tilPenguin.windowToken, 0)
                val viewModel = dialog.viewModel
                val token = binding.tilPenguin.text.toString().trim()
                // launch returns at once, so the SUBMIT action below is sent without waiting for
                // this coroutine to finish.
                viewModel.viewModelScope.launch {
                    viewModel.onTokenInputChanged(token)
                }
                dialog.viewModel.onAction(PenguinAction.SUBMIT)
            }
            2 -> {
                val controller = first as NavController
                val holder = second as CallbackHolder
                // The current entry is popped first, and onBack is called only when nothing is
                // left to go back to.
                controller.backStack.pop()
                if (!controller.canGoBack()) {
                    holder.callback.onBack()
                }
            }
            3 -> {
                val fragment = first as PassLogFragment
                val type = second as PassLogType
                // Choosing the type that is already shown does nothing. Otherwise the code logs
                // event 50 with the type code, empties the list with PagingData.empty() and shows
                // progress, and only then publishes the new type.
                if (fragment.viewModel.state.type.value != type) {
                    fragment.viewModel.analytics.logEvent(50, mapOf("pass_type" to type.code))
                    fragment.passLogAdapter.submitData(fragment.lifecycle, PagingData.empty())
                    fragment.binding.progress.visibility = View.VISIBLE
                    fragment.viewModel.selectedType.update { type }
                }
            }
            4 -> {
                val addresses = first as List<*>
                val fragment = second as PassLogFragment
                // The picker opens only for two or more addresses. With zero or one address the
                // click does nothing.
                if (addresses.size > 1) {
                    PassLogAddressPickerDialog().show(fragment.getChildFragmentManager(), null)
                }
            }
            5 -> {
                val city = first as BuildingDto
                val adapter = second as FilterListAdapter
                // This works like the apartment branch: clicking a building that is already
                // selected does nothing.
                if (!city.isSelected) {
                    adapter.onItemClick(city)
                }
            }
            else -> {
                val fragment = first as TrialViewModelHolder
                val target = second as ImageView

                val trialRepository = fragment.viewModel.trialRepository
                // The trial flag is cleared and the id is set to -1, and then any image request
                // bound to the target view is cleared.
                trialRepository.preferences.trialActivated = false
                trialRepository.preferences.trialId = -1
                ImageRequests.forView(target).clear()
            }
        }
    }
}
