/*
 * Shows the pass log as a two-column paged grid with all/favorite filter buttons,
 * swipe-to-refresh, a shimmer placeholder and a popup menu per item. onViewCreated builds the
 * adapter with view model callbacks and submits paging data while the view is started. It also
 * binds the progress bar, toasts, filter buttons, scrolling and refresh indicator to view model
 * flows and the adapter's load states. Menu choices update an item through the view model and then
 * refresh the adapter, and a dialog the view model flags is shown once on the next resume.
 */
package app.passlog2

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.h0_2

import com.facebook.shimmer.Shimmer
import com.google.android.material.datepicker.l_2

import databinding.FragmentPassLogBinding

import dialog.PassLogDialog

import extensions.collectFlow

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.passlog.PassLogItem

import ru.dalravel.intercom.R

class PassLogFragment : Fragment(R.layout.fragment_pass_log) {
    val viewModel: PassLogViewModel by viewModel()
    private val binding by viewBinding(FragmentPassLogBinding::bind)

    /**
     * Assigned in onViewCreated; onDestroyView and updateItem rely on that having run first.
     */
    private lateinit var passLogAdapter: PassLogAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addLoadStateListener call in onViewCreated, so the listener, which
        // touches binding, stops firing once the view is gone.
        passLogAdapter.removeLoadStateListener(adapterListener)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before a play-video event is sent, so the dialog appears when the
        // fragment resumes after playback; clearing it keeps later resumes from showing it again.
        if (viewModel.showDialogOnResume) {
            PassLogDialog(viewModel.dialogData, 19).show(childFragmentManager)
            viewModel.showDialogOnResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutRoot) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
        with(binding) {
            //включаем обработчики
            btnPassLogAll.setOnClickListener { btnPassLogAllClick() }
            btnPassLogFavorite.setOnClickListener { btnPassLogFavoriteClick() }

            passLogAdapter = PassLogAdapter(
                viewModel::onEventSelected,
                viewModel::onEventImageSelected,
                ::showPassPopupMenu
            )
            rvPassLog.adapter = passLogAdapter
            rvPassLog.addOnScrollListener(l_2(viewModel.scrollState, viewModel.listState))

            // Emits only when the refresh state itself changes: Loading to NotLoading emits once,
            // while a change in append state alone emits nothing.
            val refreshState = passLogAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .map { it.refresh }
            collectFlow(refreshState) {
                if (it is LoadState.NotLoading) binding.swipeToRefreshLayout.isRefreshing = false
            }
            //начальное значение пропускаем
            val listState = viewModel.listState.drop(1).distinctUntilChanged()
            val passLogState = combine(refreshState, listState, ::Pair)

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // repeatOnLifecycle restarts collection each time the view reaches STARTED,
                    // and collectLatest cancels a pending submitData when newer paging data
                    // arrives.
                    viewModel.passLogPagingData.collectLatest(passLogAdapter::submitData)
                }
            }
            collectFlow(passLogState) { (refresh, _) ->
                val isLoading = refresh is LoadState.Loading
                shimmerLayout.isVisible = isLoading
                rvPassLog.isVisible = !isLoading
            }

            rvPassLog.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = h0_2(1)
            }
            // Pull-to-refresh reloads through the adapter, not through the view model.
            swipeToRefreshLayout.setOnRefreshListener { passLogAdapter.refresh() }

            val shimmer = Shimmer.ColorHighlightBuilder()
                .setBaseColor(
                    ResourcesCompat.getColor(resources, R.color.shimmer_gradient_light_start, null)
                )
                .setHighlightColor(resources.getColor(R.color.shimmer_gradient_light_end, null))
                .build()
            shimmerLayout.setShimmer(shimmer)
        }

        collectFlow(viewModel.loadingState) { binding.progressBar.isVisible = it }
        collectFlow(viewModel.messageState) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // Exactly one filter button is selected: true selects Favorite, false selects All.
        collectFlow(viewModel.filterState) { isFavorite ->
            binding.btnPassLogFavorite.isSelected = isFavorite
            binding.btnPassLogAll.isSelected = !isFavorite
        }
        collectFlow(viewModel.scrollToTop) { binding.rvPassLog.scrollToPosition(0) }
        collectFlow(viewModel.refreshEvent) { passLogAdapter.refresh() }
        passLogAdapter.addLoadStateListener(adapterListener)
        collectFlow(viewModel.isRefreshing) { binding.swipeToRefreshLayout.isRefreshing = it }
        // Runs on every view creation; filter changes trigger further loads through the filter
        // state.
        viewModel.loadPassLog()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling this callback before re-dispatching passes the press to the next
                    // handler instead of calling this one again.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    /**
     * Loading shows the progress bar and NotLoading hides it; Error maps to null, so the bar keeps
     * its current visibility.
     */
    private val adapterListener: (CombinedLoadStates) -> Unit = {
        if (it.refresh is LoadState.NotLoading) binding.swipeToRefreshLayout.isRefreshing =
            false
        when (it.refresh) {
            is LoadState.Loading -> true
            is LoadState.Error -> null
            is LoadState.NotLoading -> false
        }?.let { binding.progressBar.isVisible = it }
    }

    /**
     * Selecting a filter updates the buttons through the filterState collector in onViewCreated.
     */
    private fun btnPassLogAllClick() = viewModel.selectFavorites(false)

    private fun btnPassLogFavoriteClick() = viewModel.selectFavorites(true)

    //меню действий с пропуском
    private fun showPassPopupMenu(view: View, item: PassLogItem) {
        // Built fresh on every call and anchored to the tapped item view.
        PopupMenu(requireContext(), view).apply {
            inflate(R.menu.menu_pass_log_item)
            setOnMenuItemClickListener { menuItem ->
                updateItem(item, menuItem.itemId == R.id.action_pass_open)
                // Returning true marks the click as handled.
                true
            }
            show()
        }
    }

    //обновление состояния пропуска
    fun updateItem(item: PassLogItem, state: Boolean) =
        viewModel.updateItem(item, state).also { passLogAdapter.refresh() }
}
