/*
 * Shows the favorites screen: a two-column grid of favorite items when the view model reports
 * success, and an empty-state block otherwise. User taps in the adapter go straight to view-model
 * handlers. Results come back through several view-model flows: screen state, messages, stream
 * opening, emergency codes, review prompts and confetti events. Each flow is collected through
 * collectOnLifecycle only while the view is at least STARTED, and turns into a view update or a
 * navigation. setUi attaches the adapter and layout manager before provideUiChanges starts
 * collecting, so the first state already has a list to fill.
 */
package ru.dalravel.intercom.feature.favorites

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.ConfettiUtils
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.favorites.databinding.FragmentFavoritesBinding
import ru.dalravel.intercom.feature.favorites.model.FavItem
import ru.dalravel.intercom.feature.favorites.model.FavoritesState
import ru.dalravel.intercom.feature.review_bottom.ReviewHelper
import ru.dalravel.intercom.feature.home.model.toPlayerArguments

internal class FavoritesFragment : Fragment(R.layout.fragment_favorites) {
    private val binding by viewBinding(FragmentFavoritesBinding::bind)
    private val viewModel: FavoritesViewModel by viewModel()

    /**
     * Built once per fragment instance, so it outlives each view; this is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val adapter: FavoritesAdapter by lazy {
        FavoritesAdapter(
            onBuildingClick = viewModel::onBuildingClick,
            onOpenGateClick = viewModel::onOpenGateClick,
            onFavoriteClick = viewModel::onFavoriteClick,
            onStreamClick = viewModel::onStreamClick,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the system-bar insets on the left, top and right only; bottom padding
        // is forced to zero. The insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llRoot) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = 0)
            insets
        }

        setUi()
        provideUiChanges()
    }

    override fun onDestroyView() {
        // Clears the adapter before the view is destroyed, so the longer-lived adapter does not
        // stay attached to a RecyclerView that is being torn down.
        binding.rvFavorites.adapter = null
        super.onDestroyView()
    }

    private fun setUi() {
        with(binding) {
            rvFavorites.adapter = adapter

            val layoutManager = GridLayoutManager(requireContext(), 2)
            // Buildings and large items take the whole row, the rest share it
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For example, a BUILDING item at position 0 returns spanCount (2) and fills a row
                // alone, while two ordinary items at positions 1 and 2 each return 1 and share the
                // next row.
                override fun getSpanSize(position: Int): Int = when (adapter.getViewByPosition(position).type) {
                    FavItem.Type.BUILDING, FavItem.Type.GATE_LARGE, FavItem.Type.CAMERA_LARGE,
                        -> layoutManager.spanCount
                    else -> 1
                }
            }
            rvFavorites.layoutManager = layoutManager

            btnAddAddress.setOnClickListener {
                navigateSafe(findNavController(), NavGraphDestinations.Action.toAddAddress)
            }
        }
    }

    private fun provideUiChanges() {
        collectOnLifecycle(viewModel.screenState, Lifecycle.State.STARTED) {
            with(binding) {
                // Loading hides everything: the empty block, the button, the list and the title.
                // Both empty states show the empty block, but only EmptyAddresses offers the
                // add-address button.
                llEmpty.isVisible = it == FavoritesState.EmptyFavorites || it == FavoritesState.EmptyAddresses
                btnAddAddress.isVisible = it == FavoritesState.EmptyAddresses
                rvFavorites.isVisible = it is FavoritesState.Success
                tvTitleAddress.isVisible = it is FavoritesState.Success
                when (it) {
                    FavoritesState.EmptyAddresses -> {
                        tvEmptyDescription.setText(R.string.favorites_empty)
                    }
                    FavoritesState.EmptyFavorites -> {
                        tvEmptyDescription.setText(R.string.empty_favorites)
                    }
                    FavoritesState.Loading -> {}
                    is FavoritesState.Success -> {
                        adapter.submitList(it.favorites)
                    }
                }
            }
        }

        collectOnLifecycle(viewModel.eventShowMessage, Lifecycle.State.STARTED) {
            // Any exception from building or showing the snackbar is printed and dropped;
            // otherwise it would end this collector and later messages would not be shown.
            try {
                Snackbar.make(
                    binding.root,
                    it.getMessageText(requireContext()),
                    Snackbar.LENGTH_SHORT,
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        collectOnLifecycle(viewModel.eventOpenStream, Lifecycle.State.STARTED) {
            navigateSafe(
                navController = findNavController(),
                resId = NavGraphDestinations.Action.toVideoPlayer,
                args = it.toPlayerArguments(),
            )
        }

        collectOnLifecycle(viewModel.eventShowEmergencyCode, Lifecycle.State.STARTED) {
            // The destination receives these values under plain string keys, so the keys must stay
            // in step with the names it reads.
            navigateSafe(
                navController = findNavController(),
                resId = NavGraphDestinations.Action.toGateEmergencyCode,
                args = bundleOf(
                    "emergencyCode" to it.emergencyCode,
                    "gateName" to it.address,
                ),
            )
        }

        collectOnLifecycle(viewModel.eventShowReview, Lifecycle.State.STARTED) {
            // A null button id means no review dialog is wanted for this emission.
            if (it == null) return@collectOnLifecycle
            ReviewHelper(
                configInteractor = viewModel.configInteractor,
                buttonId = it,
            ).showReviewDialog(
                fragmentManager = childFragmentManager,
            )
        }

        collectOnLifecycle(viewModel.events, Lifecycle.State.STARTED) {
            when (it) {
                Event.ShowConfetti -> {
                    // Each ShowConfetti event starts a new snowflake run on konfettiView.
                    val particleSystems = ConfettiUtils.snowflakeRain(resources)
                    binding.konfettiView.start(particleSystems)
                }
            }
        }
    }

    private fun <T> Fragment.collectOnLifecycle(
        flow: Flow<T>,
        state: Lifecycle.State,
        block: (T) -> Unit,
    ) {
        // Collection runs in the view lifecycle's scope, so it ends when the view is destroyed.
        // repeatOnLifecycle cancels the collect whenever the lifecycle drops below state, and
        // starts a fresh collect each time it reaches state again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect {
                    block.invoke(it)
                }
            }
        }
    }
}
