/*
 * Shows favorites as a two-column grid driven by a view model's streams, collected once the view
 * exists. The ui state stream switches between two empty messages, a loading state that shows
 * nothing, and an item list handed to the adapter. The other streams show snackbars, open the
 * stream screen, pass emergency data on, show a review dialog and play confetti. The adapter and
 * view model live as long as the fragment, while listeners and collectors are set up again on
 * every onViewCreated.
 */
package app.camera.state

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.ui.h_2
import androidx.recyclerview.widget.GridLayoutManager
import app.bootstrap.SwitchLambda
import app.confetti.CoroutineHelper
import app.extensions.ViewExtensions
import app.favorite.FavoritesEmptyState
import app.favorite.ItemsState
import app.favorite.LoadingState
import app.favorite.SearchEmptyState
import app.insets.InsetsListener
import app.intercom.ui.DelegateInitializer
import app.intercom.ui.FragmentBindingFactory
import app.navigation.NavigationHelper
import app.navoptions.NavigateOptions
import app.review.ReviewDialog
import app.stream.OpenStreamDirections
import app.tasks.SwitchTask
import app.textutil.TextViewHelper
import app.ui.favorites.FragmentFavoritesBinding
import app.utils.AppHelpers
import com.google.android.material.snackbar.Snackbar
import ru.dalravel.intercom.R
import ui.binding3.FragmentBindingProperty
import ui.home.GridSpanSizeLookup

private const val SPAN_COUNT = 2

class FavoritesFragment : Fragment(R.layout.fragment_favorites) {

    private val binding: FragmentFavoritesBinding by FragmentBindingProperty(8, FragmentBindingFactory(13))

    /**
     * NONE skips locking, so the first access must come from a single thread; onViewCreated runs
     * on the main thread.
     */
    private val viewModel: FavoritesViewModel by lazy(
        LazyThreadSafetyMode.NONE, DelegateInitializer(
            25, this, SwitchLambda(25, this)
        )
    )

    /**
     * Created once per fragment, so the same adapter, with its previous-list snapshot, is
     * reattached to each new RecyclerView.
     */
    private val adapter: FavoritesAdapter by lazy(SwitchTask(26, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.container, InsetsListener(23))

        binding.recyclerView.apply {
            adapter = this@FavoritesFragment.adapter
            layoutManager = GridLayoutManager(
                this@FavoritesFragment.requireContext(), SPAN_COUNT
            ).apply {
                spanSizeLookup = GridSpanSizeLookup(
                    this@FavoritesFragment,
                    this,
                    SPAN_COUNT
                )
            }
        }

        binding.emptyIcon.setOnClickListener(h_2(19, this))

        AppHelpers.launchStartedViewLifecycle(this, viewModel.uiState) { state ->
            binding.apply {
                // Example: SearchEmptyState shows the empty container with its icon and
                // favorites_empty text and hides the list and footer. LoadingState hides all four.
                val isEmptyFavorites = state == FavoritesEmptyState
                val isEmptySearch = state == SearchEmptyState

                emptyContainer.isVisible = isEmptyFavorites || isEmptySearch
                emptyIcon.isVisible = isEmptySearch
                recyclerView.isVisible = state is ItemsState
                listFooter.isVisible = state is ItemsState

                when (state) {
                    SearchEmptyState -> {
                        emptyText.setText(R.string.favorites_empty)
                    }

                    FavoritesEmptyState -> {
                        emptyText.setText(R.string.empty_favorites)
                    }

                    LoadingState -> {
                        // do nothing
                    }

                    is ItemsState -> {
                        // Only ItemsState touches the adapter, so the empty and loading states
                        // leave the last list inside the hidden RecyclerView.
                        adapter.submitList(state.items)
                    }
                }
            }
        }

        // The message is a string resource name resolved at display time. Any exception, such as
        // one from an unknown name, is printed instead of crashing the screen. Duration -1 is
        // Snackbar.LENGTH_SHORT.
        AppHelpers.launchStartedViewLifecycle(this, viewModel.toast) { message ->
            try {
                Snackbar.make(
                    binding.root,
                    TextViewHelper.getStringResourceByName(requireContext(), message),
                    -1
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The arguments are positional, so their order must match the OpenStreamDirections
        // constructor.
        AppHelpers.launchStartedViewLifecycle(this, viewModel.openStream) { dto ->
            ViewExtensions.navigate(
                NavigationHelper.findNavController(this@FavoritesFragment),
                OpenStreamDirections(
                    dto.streamId,
                    dto.buildingServices,
                    dto.streamDescription,
                    dto.isFavorite,
                    dto.cameraUrl,
                    dto.intercomVideoUrl,
                    dto.gateId,
                    dto.moanaEnabled,
                    dto.moanaAnalyticsEnabled,
                    dto.isFlussonic,
                    dto.cameraLiveSource,
                    dto.cameraArchiveSource,
                    dto.cameraExportSource,
                ),
                NavigateOptions(10)
            )
        }

        AppHelpers.launchStartedViewLifecycle(this, viewModel.emergency) { dto ->
            com.bumptech.glide.c_2.u(
                NavigationHelper.findNavController(this@FavoritesFragment), dto.emergencyCode, dto.address
            )
        }

        // A null badge is ignored; otherwise a review dialog using the view model's reviewManager
        // is shown in the child fragment manager.
        AppHelpers.launchStartedViewLifecycle(this, viewModel.badge) { badge ->
            if (badge != null) {
                ReviewDialog(viewModel.reviewManager, badge).showDialog(childFragmentManager)
            }
        }

        AppHelpers.launchStartedViewLifecycle(this, viewModel.confetti) { effect ->
            when (effect) {
                ConfettiEvent.Celebrate -> binding.konfettiView.a(CoroutineHelper.createParties(resources))
            }
        }
    }
}
