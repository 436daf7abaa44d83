/*
 * Shows a paged log of pass events in a two-column grid, fed by PassLogViewModel. onViewCreated
 * must call setUi before provideUiChanges: setUi creates the adapter through bindState, and every
 * collector started later reads that lateinit adapter. Paging data from the view model goes to the
 * adapter. The adapter's load states then drive the shimmer, the list, the empty view and the jump
 * to the top. User actions go back to the view model as UiPagingAction values or direct calls.
 * Several members are internal so that the collector and binder classes, which receive this
 * fragment, can reach them.
 */
package ru.dalravel.feature.pass_log

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding
import ru.dalravel.feature.pass_log.model.ShowSnackEvent
import ru.dalravel.feature.pass_log.model.UiPagingAction
import ru.dalravel.feature.pass_log.model.UiPagingState
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.setExitAppActionForBackPressedCallback
import ru.dalravel.intercom.core.resources.showCustomSnackBarWithButton
import ru.dalravel.intercom.feature.review_bottom.ReviewHelper

class PassLogFragment : Fragment(R.layout.fragment_pass_log) {

    internal val viewModel: PassLogViewModel by viewModel()
    internal val binding by viewBinding(FragmentPassLogBinding::bind)
    /**
     * Assigned only in bindState; any read before setUi has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var passLogAdapter: PassLogAdapter
    /**
     * Filled by the insets listener and later used as the snackbar's top offset; it stays null,
     * and null is passed, until the first insets dispatch.
     */
    private var systemBarInsets: Insets? = null
    private var snackBar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the system bars on top, left and right only, so content may draw under
        // the bottom bar. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { insetsView, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetsView.updatePadding(
                top = systemInsets.top,
                left = systemInsets.left,
                right = systemInsets.right
            )
            systemBarInsets = systemInsets
            insets
        }
        setUi()
        provideUiChanges()
        // Runs on every view creation, so coming back from the back stack reports it again.
        viewModel.reportEvent(18)
        setExitAppActionForBackPressedCallback()
    }

    /**
     * The isOpen flag lives in the view model, so it outlives view recreation. Clearing it after
     * the dialog is shown means later resumes do not show the review dialog again until something
     * sets the flag.
     */
    override fun onResume() {
        super.onResume()
        viewModel.apply {
            if (isOpen) {
                ReviewHelper(configInteractor, 19).apply {
                    showReviewDialog(childFragmentManager)
                }

                isOpen = false
            }
        }
    }

    private fun setUi() {
        binding.apply {
            btnEmptyLogRefresh.setOnClickListener {
                viewModel.refreshPassTypes()
            }

            btnAddAddress.setOnClickListener {
                findNavController().navigate(NavGraphDestinations.Action.toAddAddress)
            }

            //Bind viewModel
            bindState(
                binding = this,
                uiPagingState = viewModel.state,
                pagingData = viewModel.pagingDataFlow,
                uiActions = viewModel.accept
            )
            rvEventLog.apply {
                // The lookup returns 1 for every position, so each item fills exactly one of the
                // two columns and no row spans the full width.
                layoutManager = GridLayoutManager(
                    requireContext(),
                    2
                ).apply {
                    spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int = 1
                        }
                }
            }
            // Reloads the paging source. The spinner is hidden by bindListProgress once the
            // refresh leaves Loading.
            swipeRefreshLog.setOnRefreshListener {
                passLogAdapter.refresh()
            }
            val shimmer =
                Shimmer.ColorHighlightBuilder()
                    .setBaseColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.shimmer_gradient_light_start,
                            null
                        )
                    )
                    .setHighlightColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.shimmer_gradient_light_end,
                            null
                        )
                    ).build()
            shimmerLayout.setShimmer(shimmer)
        }
    }

    internal fun showApartmentsDropdown() {
        // Shows the dialog only while the fragment is attached to a context.
        if (context != null) {
            val dialog = SelectAddressDialog()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun provideUiChanges() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // CREATED keeps this collector running until the view is destroyed, not only while
                // it is visible. The shimmer shows only for a refresh that starts with an empty
                // list. For example, a refresh with 20 items already shown keeps it hidden.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    passLogAdapter.loadStateFlow.collect { loadState ->
                        shimmerLayout.isVisible =
                            loadState.source.refresh is LoadState.Loading && passLogAdapter.itemCount < 1
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // This condition is the exact negation of the shimmer one, since count < 1 and
                    // count > 0 are opposites for an integer. So at any load state exactly one of
                    // the shimmer and the list is visible.
                    passLogAdapter.loadStateFlow.collect { loadState ->
                        rvEventLog.isVisible =
                            loadState.source.refresh !is LoadState.Loading || passLogAdapter.itemCount > 0
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // A StateFlow emits its current value first, so this scrolls to the top once
                    // on start and again each time dataLoadType changes. Repeated emissions of the
                    // same type do not scroll.
                    viewModel.state
                        .map { it.dataLoadType }
                        .distinctUntilChanged()
                        .collect { binding.rvEventLog.scrollToPosition(0) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The animation follows every refresh even while items are shown. Whether the
                    // shimmer can be seen is decided separately above.
                    passLogAdapter.loadStateFlow.collect { loadState ->
                        if (loadState.source.refresh is LoadState.Loading) {
                            shimmerLayout.startShimmer()
                        } else {
                            shimmerLayout.stopShimmer()
                        }
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // The block returns right after the call, so repeatOnLifecycle runs it again each
                // time the view reaches STARTED, for example on return from the background.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.refreshPassTypes()
                }
            }
            // Each collector gets its own coroutine because a collect does not return. Chained in
            // one coroutine, the later ones would never start.
            viewLifecycleOwner.lifecycleScope.launch { collectScreenState(binding) }
            viewLifecycleOwner.lifecycleScope.launch { collectPassTypes(binding) }
            viewLifecycleOwner.lifecycleScope.launch { observeSelectedType() }
            viewLifecycleOwner.lifecycleScope.launch { collectBuildingListWithSelection(binding) }
            viewLifecycleOwner.lifecycleScope.launch { collectBuildingList() }
        }

        // Decides whether the empty view shows. It is hidden during a refresh once more than one
        // item is present. It is shown when the refresh has finished, appending reached the end
        // and there are 0 items. Otherwise any item hides it, and an errored refresh with 0 items
        // shows it.
        passLogAdapter.addLoadStateListener {
            if (it.source.refresh is LoadState.Loading) {
                if (passLogAdapter.itemCount > 1) {
                    binding.llEmptyEventLog.visibility = View.GONE
                    return@addLoadStateListener
                }
            }
            if (it.source.refresh is LoadState.NotLoading && it.append.endOfPaginationReached) {
                if (passLogAdapter.itemCount < 1) {
                    binding.llEmptyEventLog.visibility = View.VISIBLE
                    return@addLoadStateListener
                }
            }
            if (passLogAdapter.itemCount >= 1) {
                binding.llEmptyEventLog.visibility = View.GONE
            } else if (it.source.refresh is LoadState.Error) {
                /**
                 * Добавить визуализацию для ошибки
                 * */
                if (passLogAdapter.itemCount < 1) binding.llEmptyEventLog.visibility =
                    View.VISIBLE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Hands each open-video event to a collector that receives this fragment.
            viewModel.eventOpenVideo.collect(PlayerNavigationCollector(this@PassLogFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null images are dropped, so the collector only receives loaded ones.
            viewModel.passImage.filterNotNull().collect(ImageLoadedCollector(this@PassLogFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventShowMessage.collect(SnackMessageCollector(this@PassLogFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Remove requests raised in the view model, such as the one from the popup menu, come
            // back here to open the confirmation dialog.
            viewModel.eventShowRemoveDialog.collect {
                showRemoveEventDialog(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventShowSnack.collect {
                showAttentionCustomSnackBar(it)
            }
        }
    }

    internal fun showPassPopupMenu(anchor: View, passLogItem: PassLogItem) {
        // The style is applied both through the themed context and as the popup style resource.
        val popupMenu =
            PopupMenu(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.Widget_Intercom_PopupMenu_Negative
                ),
                anchor,
                Gravity.BOTTOM,
                0,
                R.style.Widget_Intercom_PopupMenu_Negative
            )
        popupMenu.inflate(R.menu.pass_item_menu)
        // Only the delete item is handled and consumed by returning true. Any other id returns
        // false, so the click is not consumed.
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.deleteItem -> {
                    viewModel.showRemoveEventDialog(passLogItem)
                    true
                }

                else -> {
                    false
                }
            }
        }
        // setForceShowIcon exists only from API 29, so on older devices the menu icons are not
        // forced to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }
        popupMenu.show()
    }

    internal fun showRemoveEventDialog(passItem: PassLogItem) {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_Intercom_MaterialAlertDialog
        ).apply {
            setTitle(R.string.confirm_call_deletion_title)
            setMessage(R.string.confirm_event_deletion_text)
            // The positive button deletes for this user only, the negative one deletes for
            // everyone, and the neutral one reports a cancel with the pass type before closing.
            setPositiveButton(R.string.delete_from_me) { _, _ ->
                removeEvent(passItem = passItem, fromEveryone = false)
            }
            setNegativeButton(R.string.delete_from_everyone) { _, _ ->
                removeEvent(passItem = passItem, fromEveryone = true)
            }
            setNeutralButton(R.string.cancel) { dialog, _ ->
                viewModel.reportEvent(53, mapOf("pass_type" to passItem.passType))
                dialog.dismiss()
            }
            show()
        }
    }

    private fun removeEvent(passItem: PassLogItem, fromEveryone: Boolean) {
        // Launched in the view model's scope rather than the view's. The adapter refresh runs only
        // after removeEvent has returned.
        viewModel.viewModelScope.launch {
            viewModel.removeEvent(
                passItem,
                fromEveryone
            )
            passLogAdapter.refresh()
        }
    }

    private fun navigateToConnectService(eventId: Int, passType: String?) {
        // The destination reads the previous page, the event id to report and the pass type from
        // these bundle keys. passType may be null.
        findNavController().navigateSafe(
            NavGraphDestinations.Action.toAlleRix,
            bundleOf(
                "previousPage" to NavGraphDestinations.Dest.eventLog,
                "reportEventId" to eventId,
                "reportEventParamValue" to passType
            )
        )
    }

    internal fun showAttentionCustomSnackBar(snackEvent: ShowSnackEvent) {
        // The when covers both snack types, so each snackbar first reports its own id: 62 for VIEW
        // and 54 for DELETE.
        val eventId = when (snackEvent.snackType) {
            ShowSnackEvent.Type.VIEW -> 62
            ShowSnackEvent.Type.DELETE -> 54
        }
        viewModel.reportEvent(eventId)
        // The snackbar stays until dismissed and is offset by the top system bar inset. It is null
        // if no insets have arrived yet.
        snackBar = showCustomSnackBarWithButton(
            binding.clRoot,
            Snackbar.LENGTH_INDEFINITE,
            R.string.msg_need_internet_subscription,
            R.string.connect,
            systemBarInsets?.top,
            Gravity.START,
            true
        ) {
            // The button reports and navigates with ids chosen by type: DELETE gives 55 and 56,
            // VIEW gives 63 and 64. The pass type is passed along in both cases.
            if (snackEvent.snackType == ShowSnackEvent.Type.DELETE) {
                viewModel.reportEvent(55)

                navigateToConnectService(
                    eventId = 56,
                    passType = snackEvent.passType
                )
            } else {
                viewModel.reportEvent(63)

                navigateToConnectService(
                    eventId = 64,
                    passType = snackEvent.passType
                )
            }
        }
    }

    private fun bindState(
        binding: FragmentPassLogBinding,
        uiPagingState: StateFlow<UiPagingState>,
        pagingData: Flow<PagingData<PassLogItem>>,
        uiActions: (UiPagingAction) -> Unit
    ) {
        // The adapter must exist before bindList, which reads its loadStateFlow. Each callback
        // wrapper gets the view model or this fragment to act on.
        passLogAdapter = PassLogAdapter(
            BindStateSelect(viewModel),
            BindStateImageSelect(viewModel),
            BindStatePopupMenu(this)
        )
        binding.rvEventLog.adapter = passLogAdapter

        bindList(binding, uiPagingState, pagingData, uiActions)
    }

    internal fun changePassType(binding: FragmentPassLogBinding, item: PassLogTypeDto?) {
        // Scrolls first so the list starts at the top before the new type's data arrives. A null
        // item sends a null type.
        binding.rvEventLog.scrollToPosition(0)
        viewModel.accept.invoke(
            UiPagingAction.SwitchLoadType(item?.type)
        )
    }

    private fun bindList(
        binding: FragmentPassLogBinding,
        uiPagingState: StateFlow<UiPagingState>,
        pagingData: Flow<PagingData<PassLogItem>>,
        onScrollChanged: (UiPagingAction.Scroll) -> Unit
    ) {

        binding.rvEventLog.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled also fires with dy 0 after layout changes. The check sends Scroll on
                // real movement, or while the state still says not scrolled for the current
                // search, and the first such callback after a type switch marks it. Each Scroll
                // carries the current dataLoadType.
                if (dy != 0 || uiPagingState.value.hasNotScrolledForCurrentSearch) {
                    onScrollChanged(
                        UiPagingAction.Scroll(uiPagingState.value.dataLoadType)
                    )
                }
            }
        })

        // Emits only when the refresh state itself changes, so append or prepend updates do not
        // trigger it. It is true once the refresh has finished.
        val notLoading =
            passLogAdapter.loadStateFlow
                .distinctUntilChangedBy { it.source.refresh }
                .map { it.source.refresh is LoadState.NotLoading }

        viewLifecycleOwner.lifecycleScope.launch {
            // Once a refresh ends, loaded or failed, the progress bar a type switch showed and the
            // pull-to-refresh spinner both go.
            NotLoadingFlow(passLogAdapter.loadStateFlow.distinctUntilChangedBy { it.source.refresh })
                .bindListProgress(this@PassLogFragment)
        }

        // True from a new search until the first Scroll action has been handled for it.
        val hasNotScrolledForCurrentSearch =
            uiPagingState
                .map { it.hasNotScrolledForCurrentSearch }
                .distinctUntilChanged()

        // combine emits only after both flows have emitted once. For example, after switching
        // type, the refresh finishing while the user has not scrolled yields true and jumps to the
        // top. Once the user scrolls, later refreshes leave the position alone.
        val shouldScrollToTop =
            combine(
                notLoading,
                hasNotScrolledForCurrentSearch,
                Boolean::and
            )

        // submitData suspends until the next PagingData arrives. collectLatest cancels the
        // previous submission so the new one can start. This runs in the view's scope, not the
        // fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            pagingData.collectLatest(passLogAdapter::submitData)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A false value does nothing; only a true one moves the list to position 0.
            shouldScrollToTop.collect { shouldScroll ->
                if (shouldScroll) binding.rvEventLog.scrollToPosition(0)
            }
        }

    }

}
