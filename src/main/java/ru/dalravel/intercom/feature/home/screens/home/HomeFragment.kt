/*
 * Shows the home screen's gates and cameras for the chosen building, and turns taps and the view
 * model's one-shot events into navigation, dialogs and snackbars. Two view models feed it, both
 * resolved through Koin and both scoped to this fragment. HomeViewModel drives the screen state,
 * buildings, refresh, version and events, and SupportViewModel supplies the support contacts.
 * onViewCreated wires the click listeners, starts the config, review and support requests, then
 * subscribes to each flow, so collection runs only while the view is at least STARTED. Adapter
 * callbacks and the view model producers are small function classes that forward to the view model
 * or to Koin's resolveViewModel.
 */
package ru.dalravel.intercom.feature.home.screens.home

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.dalravel.intercom.core.domain.model.SupportContactDto
import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.ConfettiUtils
import ru.dalravel.intercom.core.resources.showCustomSnackBarWithButton
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.home.R
import ru.dalravel.intercom.feature.home.databinding.FragmentHomeBinding
import ru.dalravel.intercom.feature.home.model.HomeEvent
import ru.dalravel.intercom.feature.review_bottom.ReviewHelper
import ru.dalravel.intercom.feature.home.model.HomeItem
import ru.dalravel.intercom.feature.home.model.HomeScreenState
import ru.dalravel.intercom.feature.home.model.openChat
import ru.dalravel.intercom.feature.home.model.toPlayerArguments
import ru.dalravel.intercom.feature.home.screens.select_address.SelectAddressDialog

class HomeFragment : Fragment(R.layout.fragment_home) {
    /**
     * Bound from the fragment's view, so it is usable only while that view exists; every read here
     * sits in a view callback or a view-lifecycle collector.
     */
    val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)

    /**
     * Resolved on first read with no locking, since it is only touched from the main thread. The
     * owner provider returns this fragment, so the instance lives in this fragment's
     * ViewModelStore.
     */
    val viewModel: HomeViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        HomeViewModelProducer(this, null, HomeOwnerProvider(this), null, null),
    )
    /**
     * Resolved the same way as viewModel and kept in the same store; it is read only for the
     * support contacts.
     */
    private val supportViewModel: SupportViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SupportViewModelProducer(this, null, SupportOwnerProvider(this), null, null),
    )

    /**
     * Each callback object forwards to the view model, so a tap on a gate tile reaches
     * onOpenGateClick, onStreamClick or onFavoritesClick.
     */
    private val gateAdapter: GateAdapter by lazy {
        GateAdapter(
            onOpenGateClick = OpenGateClick(viewModel),
            onStreamClick = StreamClickFirst(viewModel),
            onFavoritesClick = FavoritesClickFirst(viewModel),
        )
    }

    /**
     * Unlike the gate adapter, this one gets no open-gate callback.
     */
    private val cameraAdapter: CameraAdapter by lazy {
        // Stream and favourites taps go to the same view model handlers as the gate list's.
        CameraAdapter(
            onStreamClick = StreamClickSecond(viewModel),
            onFavoritesClick = FavoritesClickSecond(viewModel),
        )
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires before the
     * fragment starts. It is launched only from the API 33+ branch of
     * eventAskNotificationPermission.
     */
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // Asked once, whatever the answer: a refusal is told and not asked again.
        viewModel.notificationPermissionRequested()
        if (!granted) {
            Toast.makeText(requireContext(), R.string.request_notification_permission, Toast.LENGTH_LONG).show()
        }
        // Re-fetches the app config once the answer is in, the same step that ends the other two
        // branches of the permission flow.
        viewModel.getAppConfig()
    }

    /**
     * Created on first use with the fragment's context; PhoneClickSpan dismisses it after a dial
     * attempt.
     */
    val chatAlertDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }

    // Collects the flow while the view lifecycle is at least STARTED
    private fun <T> Flow<T>.collectOnLifecycle(lambda: (T) -> Unit) {
        // Each call starts its own coroutine in the view's scope, so it must run after the view
        // exists. repeatOnLifecycle cancels the collection when the view drops below STARTED and
        // starts a fresh collect when it returns, so a cold flow is subscribed again each time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect { lambda(it) }
            }
        }
    }

    /**
     * Runs inside repeatOnLifecycle, so each return to STARTED asks the view model again. A user
     * who is not authorized gets nothing shown.
     */
    private suspend fun collectAdvBottomSheet() {
        // Picks the variant from the night-mode bits of the current configuration:
        // UI_MODE_NIGHT_YES requests dark, anything else requests light.
        val advTheme = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) AdvThemeDto.Theme.DARK else  AdvThemeDto.Theme.LIGHT
        val theme = requireActivity().theme
        if (!viewModel.isAuthorized()) return

        // The fallback theme takes five colours read against the activity theme, so they follow
        // the current day or night palette; text_primary fills two of the slots.
        viewModel.getAdvBottomSheet(advTheme, DefaultThemeDto(
            resources.getColor(R.color.background_primary, theme),
            resources.getColor(R.color.background_surface, theme),
            resources.getColor(R.color.text_primary, theme),
            resources.getColor(R.color.text_primary, theme),
            resources.getColor(R.color.background_surface, theme),
        )).collect { advBottomSheet ->
            if (advBottomSheet?.icon != null) {
                // The container is shown only when an emission carries an icon; an emission
                // without one leaves it as it was.
                binding.flAdvIcon.visibility = View.VISIBLE
                // The icon was checked for null just above and is read off the same object here.
                val iconBase64 = advBottomSheet.icon!!
                // Base64.decode throws IllegalArgumentException on malformed input; such an icon is
                // hidden and the emission skipped.
                val iconBytes = try {
                    Base64.decode(iconBase64, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    binding.flAdvIcon.visibility = View.GONE
                    return@collect
                }
                // decodeByteArray returns null when the bytes are not an image, which leaves the
                // view with no bitmap.
                binding.ivAdvIcon.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size))

                binding.ivAdvIcon.setOnClickListener {
                    // Logs event 102 with the sheet's id, then opens the same destination the
                    // automatic path uses.
                    viewModel.reportEventAdv(102, advBottomSheet.id)
                    findNavController().navigateSafe(NavGraphDestinations.Action.toHomeBottomSheet)
                }

                // Open the bottom sheet automatically if it has not been read yet
                if (!advBottomSheet.isRead) {
                    // The collection restarts on each return to STARTED, so an unread sheet opens
                    // again whenever an emission still has isRead false.
                    findNavController().navigateSafe(NavGraphDestinations.Action.toHomeBottomSheet)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Both lists use the two-column grid built in setUpList.
            setUpList(rvGates, gateAdapter)
            setUpList(rvCameras, cameraAdapter)
            // Pull-to-refresh and the error screen's button share one refresh path. The spinner is
            // driven by isRefreshing below, not by this listener.
            swipeRefresh.setOnRefreshListener { viewModel.onRefreshAddresses() }
            btnRefresh.setOnClickListener { viewModel.onRefreshAddresses() }
            btnAddAddress.setOnClickListener { findNavController().navigateSafe(NavGraphDestinations.Action.toAddAddress) }
            btnLeaveRequest.setOnClickListener {
                findNavController().navigateSafe(NavGraphDestinations.Action.toAlleRix, bundleOf("previousPage" to NavGraphDestinations.Dest.home))
            }
            toolbarTitle.setOnClickListener {
                // The address picker opens only when there are two or more buildings, which
                // matches the expand icon set by the buildings collector.
                if (viewModel.buildings.value.size > 1) SelectAddressDialog().show(childFragmentManager, null)
            }
            // true targets the gates section, false the cameras section.
            clGateHeader.setOnClickListener { viewModel.onCollapseClick(true) }
            clCamerasHeader.setOnClickListener { viewModel.onCollapseClick(false) }
            btnBannerOpen.setOnClickListener {
                // Logs event 115 and hides the banner, then opens the tutorial limited to tips not
                // yet seen.
                viewModel.reportEvent(115)
                viewModel.closeBanner()
                findNavController().navigateSafe(NavGraphDestinations.Action.toTutorial, bundleOf("notSeenTipsOnly" to true))
            }
        }
        // Config and review settings are requested on every view creation, including a return from
        // the back stack.
        viewModel.getAppConfig()
        viewModel.getReviewConfig()
        // Support contacts are requested only for an authorized user; otherwise nothing here asks
        // for them.
        if (viewModel.isAuthorized()) supportViewModel.refreshSupportContacts()
        // Launched directly rather than through collectOnLifecycle, because collectAdvBottomSheet
        // is a suspend function that builds its own flow on each run.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectAdvBottomSheet() }
        }
        viewModel.screenState.collectOnLifecycle { state ->
            with(binding) {
                // Loading, Error and NewUser each show one panel, and any OldUser state shows the
                // data. The shimmer animation runs only while Loading.
                shimmerLayout.isVisible = state == HomeScreenState.Loading
                if (state == HomeScreenState.Loading) shimmerLayout.startShimmer() else shimmerLayout.stopShimmer()
                clError.isVisible = state == HomeScreenState.Error
                clEmpty.isVisible = state == HomeScreenState.NewUser
                nsvScreenData.isVisible = state is HomeScreenState.OldUser
                if (state is HomeScreenState.OldUser) {
                    cardBanner.isVisible = state.isTutorialBannerVisibility
                    // A null trialStatus hides the trial row and leaves its text untouched.
                    clTrial.isVisible = state.trialStatus?.isActive == true
                    // remainingDays both chooses the plural form and is the number formatted into
                    // it; for example, 3 picks the form for three and inserts 3.
                    state.trialStatus?.let { tvTrial.text = resources.getQuantityString(R.plurals.trial_days_left, it.remainingDays, it.remainingDays) }
                    // Each section is updated from its own list and its own collapsed flag.
                    updateSection(state.data.gates, state.data.isGatesCollapsed, gateAdapter, llGates, ivGatesChevron)
                    updateSection(state.data.cameras, state.data.isCamerasCollapsed, cameraAdapter, llCameras, ivCamerasChevron)
                }
            }
        }
        viewModel.buildings.collectOnLifecycle { buildings ->
            binding.toolbarTitle.isVisible = buildings.isNotEmpty()
            // The selected building's address is shown first. With none selected the first
            // building's address is used, and an empty list hides the title with null text.
            binding.toolbarTitle.text = buildings.firstOrNull { it.isSelected }?.address ?: buildings.firstOrNull()?.address
            // The expand icon appears only with more than one building; 0 means no drawable on
            // that side.
            binding.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (buildings.size > 1) R.drawable.ic_expand_list else 0, 0)
        }
        viewModel.isRefreshing.collectOnLifecycle { binding.swipeRefresh.isRefreshing = it }
        // The version, marked as the latest when it is the one the server names, as the profile shows it.
        viewModel.latestVersion.collectOnLifecycle { latestVersion ->
            val versionName = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
            // When the installed versionName equals latestVersion, the latest-version string is
            // appended; otherwise an empty string is.
            binding.tvAppVersion.text = getString(R.string.app_version, versionName) +
                if (versionName == latestVersion) getString(R.string.latest_version) else ""
        }
        viewModel.eventShowMessage.collectOnLifecycle {
            Snackbar.make(binding.root, it.getMessageText(requireContext()), Snackbar.LENGTH_SHORT).show()
        }
        viewModel.eventOpenStream.collectOnLifecycle {
            // toPlayerArguments turns the event's item into the player screen's argument bundle.
            findNavController().navigateSafe(NavGraphDestinations.Action.toVideoPlayer, it.toPlayerArguments())
        }
        viewModel.eventShowEmergencyCode.collectOnLifecycle {
            // The emergency-code screen receives the code and uses the event's address as the gate
            // name.
            findNavController().navigateSafe(
                NavGraphDestinations.Action.toGateEmergencyCode,
                bundleOf("emergencyCode" to it.emergencyCode, "gateName" to it.address)
            )
        }
        viewModel.events.collectOnLifecycle { event ->
            when (event) {
                is HomeEvent.OpenWelcomeScreen ->
                    findNavController().navigateSafe(R.id.action_to_welcome, bundleOf("screenType" to event.screenType))
                // Starts a snowflake-rain preset built from resources.
                HomeEvent.ShowConfetti -> binding.konfettiView.start(ConfettiUtils.snowflakeRain(resources))
                is HomeEvent.OpenTrialScreen -> findNavController().navigateSafe(
                    NavGraphDestinations.Action.toTrial,
                    bundleOf("id" to event.id, "screen" to event.screen, "daysCount" to event.daysCount),
                )
                HomeEvent.OpenSamsungOnboarding -> findNavController().navigateSafe(
                    NavGraphDestinations.Action.toSamsungOnboarding, bundleOf("samsungVariant" to "home")
                )
            }
        }
        // Only a false emission, meaning no connection, shows the banner; true is ignored.
        viewModel.eventShowSnack.collectOnLifecycle { connected -> if (!connected) showBadConnectionSnackbar() }
        viewModel.eventShowReview.collectOnLifecycle {
            // A new helper is built for each event from the config interactor and the event's
            // payload, and shown in the child fragment manager.
            ReviewHelper(viewModel.configInteractor, it).showReviewDialog(childFragmentManager)
        }
        viewModel.eventAskNotificationPermission.collectOnLifecycle {
            // All three branches end in getAppConfig: directly below API 33, when the rationale
            // dialog is dismissed, or in the permission callback after the system prompt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Below API 33 there is no runtime notification permission: the request counts as done.
                viewModel.notificationPermissionRequested()
                viewModel.getAppConfig()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Once refused, the permission is given in the app's settings; either button counts as asked.
                MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                    .setMessage(R.string.notification_permission_denied)
                    .setPositiveButton(R.string.setting) { _, _ ->
                        viewModel.notificationPermissionRequested()
                        // Opens this app's system details page, built from its package name, where
                        // notifications can be switched on.
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                        )
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        viewModel.notificationPermissionRequested()
                        dialog.cancel()
                    }
                    .setOnDismissListener { viewModel.getAppConfig() }
                    .show()
            } else {
                // Shows the system prompt; the answer arrives in the notificationPermission
                // callback.
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        supportViewModel.supportContacts.collectOnLifecycle { contacts ->
            if (contacts != null) {
                // The card gets the contacts and a callback that logs event 25.
                binding.cvSupport.setContent(contacts) { viewModel.reportEvent(25) }
                // The chat row's value is the chat's action; the phone is the one support answers.
                val phone = contacts.contacts.firstOrNull { it.type == SupportContactDto.Type.CALL_PHONE }
                val chatAction = contacts.contacts.firstOrNull { it.type == SupportContactDto.Type.CHAT }?.value
                binding.cvSupport.setOnChatClickListener {
                    // With no phone contact, both the number and its label are empty strings. The
                    // label falls back to the number when the description is null.
                    viewModel.getChatConfig(phone?.value.orEmpty(), phone?.description ?: phone?.value.orEmpty(), chatAction)
                }
            }
        }
        // Opening the chat is left to the openChat extension, which gets the event's payload.
        viewModel.eventOpenChat.collectOnLifecycle { openChat(it) }
    }

    override fun onStart() {
        super.onStart()
        // Only an explicit false runs the check. Once the banner is dismissed the value is true
        // and later starts skip it, and a null skips it too.
        if (viewModel.isBadConnBannerClosed.value == false) viewModel.checkConnection(requireContext())
    }

    /** A banner at the top until its button or cross closes it; once closed, the check stops. */
    private fun showBadConnectionSnackbar() {
        // Because the length is indefinite, the banner stays until it is dismissed. Its button
        // action is empty, so the dismissal alone does the work.
        showCustomSnackBarWithButton(
            binding.root, Snackbar.LENGTH_INDEFINITE, R.string.bad_connection, R.string.good, null, Gravity.START, true,
        ) {}.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Any dismissal marks the banner closed, whatever its event code, and onStart
                // reads that flag.
                viewModel.isBadConnBannerClosed.value = true
                super.onDismissed(transientBottomBar, event)
            }
        })
    }

    private fun setUpList(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        list.adapter = adapter
        list.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // An item of view type 0 fills a whole row; every other item takes one of the two
                // columns, so two sit side by side.
                override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 0) 2 else 1
            }
        }
    }

    /** An empty section is hidden; a collapsed one keeps its header and shows no items. */
    private fun updateSection(
        items: List<HomeItem>,
        isCollapsed: Boolean,
        adapter: androidx.recyclerview.widget.ListAdapter<HomeItem, *>,
        container: View,
        chevron: android.widget.ImageView,
    ) {
        // Visibility depends only on whether the list is empty, not on the collapsed flag.
        container.isVisible = items.isNotEmpty()
        // submitList diffs against the current list, so toggling collapse dispatches removals and
        // insertions for the items involved.
        adapter.submitList(if (isCollapsed) emptyList() else items)
        chevron.setImageResource(if (isCollapsed) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up)
    }

    /**
     * ACTION_DIAL puts the number into the dialer without placing a call. Any exception from
     * startActivity is discarded, and onComplete runs either way from the finally block.
     */
    fun startPhoneActivity(phone: String, onComplete: () -> Unit) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: Exception) {
        } finally {
            onComplete()
        }
    }

    /**
     * A span that dials its number on tap and then dismisses chatAlertDialog.
     */
    private class PhoneClickSpan(
        private val fragment: HomeFragment,
        private val phoneNumber: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            fragment.startPhoneActivity(phoneNumber) {
                fragment.chatAlertDialog.dismiss()
            }
        }

        /**
         * Only the underline is set; the base method is not called, so the base span's colour is
         * not applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }
    }

    /**
     * The id may be null and is passed to the view model as it is.
     */
    private class OpenGateClick(private val viewModel: HomeViewModel) : (Int?) -> Unit {
        override fun invoke(id: Int?) {
            viewModel.onOpenGateClick(id)
        }
    }

    /**
     * Stream taps from the gate list.
     */
    private class StreamClickFirst(private val viewModel: HomeViewModel) :
        (HomeItem) -> Unit {
        override fun invoke(homeItem: HomeItem) {
            viewModel.onStreamClick(homeItem)
        }
    }

    private class FavoritesClickFirst(private val viewModel: HomeViewModel) :
        (HomeItem) -> Unit {
        override fun invoke(homeItem: HomeItem) {
            viewModel.onFavoritesClick(homeItem)
        }
    }

    /**
     * Stream taps from the camera list, sent to the same handler as StreamClickFirst.
     */
    private class StreamClickSecond(private val viewModel: HomeViewModel) :
        (HomeItem) -> Unit {
        override fun invoke(homeItem: HomeItem) {
            viewModel.onStreamClick(homeItem)
        }
    }

    private class FavoritesClickSecond(private val viewModel: HomeViewModel) :
        (HomeItem) -> Unit {
        override fun invoke(homeItem: HomeItem) {
            viewModel.onFavoritesClick(homeItem)
        }
    }

    /**
     * Returns this fragment as the ViewModelStoreOwner, which ties the model to the fragment
     * rather than to the activity.
     */
    private class HomeOwnerProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Needs the opt-in because resolveViewModel is marked as Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    private class HomeViewModelProducer(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val ownerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> HomeViewModel {
        /**
         * Looks up the model in the owner's store. Extras fall back to the fragment's default
         * creation extras, qualifier and parameters are null as constructed here, and the scope is
         * the fragment's Koin scope.
         */
        override fun invoke(): HomeViewModel = resolveViewModel(
            HomeViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            parameters = parameters,
            scope = fragment.getKoinScope()
        )
    }

    /**
     * Plays the same role for the support model as HomeOwnerProvider does for the home model.
     */
    private class SupportOwnerProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    @OptIn(KoinInternalApi::class)
    private class SupportViewModelProducer(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val ownerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> SupportViewModel {
        /**
         * Resolved the same way as HomeViewModelProducer but keyed by SupportViewModel's class, so
         * the two models sit in separate slots of the same store.
         */
        override fun invoke(): SupportViewModel = resolveViewModel(
            SupportViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            parameters = parameters,
            scope = fragment.getKoinScope()
        )
    }
}
