/*
 * Reacts to values from the home screen's flows, with one instance per flow and the constructor's
 * variant choosing the branch that reads the value. Each branch casts the untyped value to the
 * type its flow carries, then updates the fragment's binding, navigates through the fragment's
 * NavController, or shows dialogs, snackbars and a share chooser. Every branch reads state held by
 * HomeFragment (binding, adapters, dialog, trial timer job, support formatter), so collection
 * should only run while the fragment's view exists. Any variant outside 0 to 9 falls to the
 * support-contact branch.
 */
package ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import camera.CameraArgs
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.b_2
import confetti.confettiParties
import destinations.NavDestinations
import dialogs.DetailsDialog
import kotlinx.coroutines.launch
import links.ChatLinkSpan
import links.SupportChatListener
import messages.formatMessage
import model.ContactType
import model.GroupItem
import model.RouteRequest
import model.SupportInfo
import navoptions.defaultAnimations
import navigation.m0_2
import routing.openRoute
import ru.dalravel.intercom.R
import state.CameraRequest
import state.ChatState
import state.ConfettiEvent
import state.ContentState
import state.EmptyState
import state.ErrorState
import state.HomeEvent
import app.home.HomeState
import state.LoadingState
import state.OpenRouteEvent
import state.OpenScreenEvent
import state.SelectHomeTabEvent
import support.SupportFormatter
import tabs.Tab
import timer.TrialTimerTask
import utils.findContact
import utils.navigateToCamera

/**
 * Collector for the flows of [HomeFragment]; [variant] selects which flow the instance handles.
 */
class FragmentStateLambda(
    private val fragment: HomeFragment,
    private val variant: Int,
) : suspend (Any?) -> Unit {

    /**
     * Dispatch depends only on variant. A value whose runtime type does not match the branch's
     * cast throws ClassCastException, so each instance must be paired with the flow of the
     * matching type.
     */
    override suspend fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val groups = value as List<GroupItem>?
                val title = fragment.binding.toolbarTitle

                // Null and empty lists both hide the title. One group shows it with no drawables,
                // and two or more add the expand-list drawable on the end side.
                if (groups.isNullOrEmpty()) {
                    fragment.binding.toolbarTitle.visibility = View.GONE
                } else {
                    if (groups.size == 1) {
                        title.visibility = View.VISIBLE
                        title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        title.visibility = View.VISIBLE
                        title.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            title.resources.getDrawable(
                                R.drawable.ic_expand_list,
                                null
                            ),
                            null
                        )
                    }
                }
                // The text is replaced only when some group is marked selected, otherwise the
                // previous title stays. With several selected groups, the first in list order
                // wins.
                if (groups != null) {
                    val selectedGroup = groups.firstOrNull { it.selected }
                    if (selectedGroup != null) {
                        fragment.binding.toolbarTitle.text = selectedGroup.title
                    }
                }
            }
            1 -> {
                val action = value as HomeEvent
                // OpenScreenEvent and OpenRouteEvent are matched by class, while
                // SelectHomeTabEvent and ConfettiEvent are compared with ==, so they behave as
                // single instances. Any other HomeEvent throws NoWhenBranchMatchedException.
                if (OpenScreenEvent::class.java.isInstance(action)) {

                    // The screen type travels in the arguments bundle under the key "screenType".
                    fragment.findNavController().navigate(
                        NavDestinations.INFO_SCREEN,
                        bundleOf("screenType" to (action as OpenScreenEvent).screenType),
                        navOptions { defaultAnimations(this) },
                    )
                } else {
                    if (OpenRouteEvent::class.java.isInstance(action)) {

                        openRoute(
                            fragment.findNavController(),
                            (action as OpenRouteEvent).destination,
                            (action as OpenRouteEvent).title,
                            (action as OpenRouteEvent).arguments,
                        )
                    } else {
                        if (SelectHomeTabEvent == action) {

                            j4_2.x(
                                fragment.findNavController(),
                                Tab.HOME,
                                m0_2(14)
                            )
                        } else if (ConfettiEvent == action) {
                            fragment.binding.konfetti.start(confettiParties(fragment.resources))
                        } else {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            2 -> {
                // The emitted string is compared with the installed versionName. When they are
                // equal, the latest-version text is appended to the label; otherwise the label
                // shows only the formatted version.
                val key = value as String
                val context = fragment.context
                // A fragment without a context leaves the version label unchanged.
                if (context != null) {
                    val name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    fragment.binding.version.text = fragment.resources.getString(
                        R.string.app_version,
                        name
                    ) + if (name == key) fragment.resources.getString(R.string.latest_version) else ""
                }
            }
            3 -> {
                val lazyDialog = fragment.lazyDialog
                val state = value as ChatState
                val isOk = state.isAvailable
                val companyName = state.companyName
                // An available chat navigates straight to the chat destination, and only an
                // unavailable one leads to the dialog.
                if (isOk) {
                    fragment.findNavController().navigate(
                        NavDestinations.CHAT,
                        null,
                        NavOptions.Builder().build()
                    )
                } else {

                    // Skipping the dialog while it is already showing keeps repeated emissions
                    // from showing it again.
                    if (!lazyDialog.value.isShowing) {
                        try {
                            val stringWithLink = SpannableString(
                                fragment.resources.getString(R.string.chat_unavailable_message_no_link,
                                companyName)
                            )
                            // The company name inside the message becomes a clickable link.
                            val linkStart = fragment.resources
                                .getString(R.string.chat_unavailable_message_no_link, companyName)
                                .indexOf(companyName)
                            // The span covers exactly the company name. For an 8-character name
                            // found at index 20, it spans 20 until 28. If the name is not in the
                            // message, indexOf gives -1, setSpan throws, and the catch below shows
                            // the dialog without the link.
                            stringWithLink.setSpan(
                                ChatLinkSpan(fragment, state, 1),
                                linkStart,
                                companyName.length + linkStart,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // show() comes before the lookups so the dialog's message and button
                            // views exist when findViewById runs.
                            lazyDialog.value.show()
                            val textView = lazyDialog.value.findViewById<TextView>(android.R.id.message)
                            textView?.setText(stringWithLink, TextView.BufferType.SPANNABLE)
                            // Without LinkMovementMethod the span in the message would not receive
                            // taps.
                            textView?.movementMethod = LinkMovementMethod.getInstance()
                            val okButton = lazyDialog.value.findViewById<Button>(android.R.id.button1)

                            // Replaces the listener of the positive button (button1) with one
                            // built from the fragment and this chat state.
                            okButton?.setOnClickListener(b_2(25, fragment, state))
                        } catch (ex: Exception) {

                            // On any failure while building the link, the dialog is still shown
                            // with the message it already has.
                            lazyDialog.value.show()
                        }
                    }
                }
            }
            4 -> {
                val state = value as CameraRequest
                // Every field of the request is copied into CameraArgs by position, so adding or
                // reordering a CameraArgs parameter means changing this call too.
                navigateToCamera(
                    fragment.findNavController(),
                    CameraArgs(
                        state.id,
                        state.range,
                        state.name,
                        state.isOnline,
                        state.streamUrl,
                        state.previewUrl,
                        state.doorId,
                        state.canOpenDoor,
                        state.hasArchive,
                        state.hasSound,
                        state.address,
                        state.token,
                        state.serverUrl
                    ),
                    m0_2(15)
                )
            }
            5 -> {
                val state = value as HomeState
                val binding = fragment.binding

                // Only ContentState binds the gate and camera sections and the trial block; other
                // states keep what those views last showed.
                if (state is ContentState) {
                    val data = state.data
                    HomeFragment.bindSection(
                        data.gates,
                        data.gatesExpanded,
                        fragment.gatesAdapter,
                        fragment.binding.gatesList,
                        fragment.binding.gatesHeader
                    )
                    HomeFragment.bindSection(
                        data.cameras,
                        data.camerasExpanded,
                        fragment.camerasAdapter,
                        fragment.binding.camerasList,
                        fragment.binding.camerasHeader
                    )
                    val trialInfo = state.trialInfo

                    // One day left or fewer uses the zero-days string instead of the plural. For
                    // example, 1 shows the zero-days text, while 5 passes 5 both as the plural
                    // count and as the format argument.
                    if (trialInfo != null && trialInfo.isActive) {
                        binding.trialContainer.visibility = View.VISIBLE
                        binding.trialText.text = if (trialInfo.daysLeft <= 1) fragment.getString(R.string.trial_zero_days) else fragment.resources.getQuantityString(R.plurals.remaining_days, trialInfo.daysLeft, trialInfo.daysLeft)
                        binding.trialText.setOnClickListener(b_2(24, fragment, trialInfo))
                        val trialTimer = binding.trialButton
                        // The running countdown is cancelled before a new one starts, so each
                        // content emission leaves at most one timer job. Launching in the view
                        // lifecycle scope ties the job to the fragment's view.
                        fragment.trialTimerJob?.cancel()
                        fragment.trialTimerJob = fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = TrialTimerTask(fragment, trialTimer, null, 15)
                        )
                    }
                    else {
                        binding.trialContainer.visibility = View.GONE
                    }
                }

                // These visibilities are set for every state, so a non-content state hides the
                // toolbar title, bar and fab, even if the group collector has just shown the
                // title.
                binding.toolbarTitle.visibility = if (state is ContentState) View.VISIBLE else View.GONE
                binding.bar.visibility = if (state is ContentState) View.VISIBLE else View.GONE
                binding.fab.visibility = if (state is ContentState) View.VISIBLE else View.GONE

                // The shimmer runs only during LoadingState and is stopped and hidden for every
                // other state.
                when (state) {
                    is LoadingState -> {
                        binding.shimmer.visibility = View.VISIBLE
                        binding.shimmer.startShimmer()
                    }
                    else -> {
                        binding.shimmer.visibility = View.GONE
                        binding.shimmer.stopShimmer()
                    }
                }
                // EmptyState and ErrorState are compared with ==, so they behave as single
                // instances. ErrorState reveals the view named loading.
                binding.empty.visibility = if (state == EmptyState) View.VISIBLE else View.GONE
                binding.loading.visibility = if (state == ErrorState) View.VISIBLE else View.GONE
                // The banner needs both a content state and its showBanner flag.
                binding.banner.visibility = if ((state is ContentState) && (state).showBanner) View.VISIBLE else View.GONE
            }
            6 -> {
                val extra = value as Pair<*, *>
                // Both parts of the pair must be non-null, otherwise nothing is shared. They fill
                // the two placeholders of the temporary-code string in order.
                if (extra.first != null && extra.second != null) {
                    val picIntent = Intent()
                    picIntent.action = "android.intent.action.SEND"
                    picIntent.putExtra(
                        "android.intent.extra.TEXT",
                        String.format(fragment.getString(R.string.my_temporary_code), extra.first, extra.second)
                    )
                    picIntent.type = "text/plain"
                    // If no activity can handle the chooser, a short toast replaces the crash the
                    // exception would cause.
                    try {
                        fragment.startActivity(Intent.createChooser(picIntent, "Поделиться:"))
                    } catch (exception: ActivityNotFoundException) {
                        Toast.makeText(
                            fragment.requireContext(), fragment.getString(R.string.suitable_applications_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            7 -> {
                val params = value as RouteRequest
                c_2.u(
                    fragment.findNavController(),
                    params.route,
                    params.payload,
                )
            }
            8 -> {
                val message = value as String
                // Snackbar.make or requireContext can throw once the view or context is gone. The
                // exception is only printed, so the message is dropped.
                try {
                    Snackbar.make(fragment.binding.root, formatMessage(fragment.requireContext(), message), Snackbar.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                val id = value as Int?
                if (id != null) {
                    DetailsDialog(
                        fragment.viewModel.interactor,
                        id
                    ).show(fragment.childFragmentManager)
                }
            }
            else -> {
                val phones = value as SupportInfo?
                if (phones != null) {
                    val list = phones.contacts
                    val supportView = fragment.binding.support
                    val title = fragment.supportFormatter.formatTitle(
                        phones,
                        fragment.getString(R.string.support_contact)
                    )
                    // Without a call-phone contact, a fixed fallback number is used, so the
                    // formatting and the chat listener always get a number.
                    val phoneNumber = findContact(list,
                        ContactType.CALL_PHONE
                    )?.value ?: "+79990000000"
                    // Groups 1 to 5 of PHONE_REGEX are rearranged into the pattern. A number that
                    // does not match is returned unchanged by replace.
                    val formattedPhone = SupportFormatter.PHONE_REGEX.replace(
                        phoneNumber,
                        "+$1 ($2) $3-$4-$5"
                    )
                    val chatContact = findContact(list,
                        ContactType.CHAT
                    )
                    // Chat counts as enabled only when a chat contact exists and its flag is true.
                    // A missing contact gives false and a null link.
                    val chatEnabled = chatContact?.isEnabled == true
                    val chatLink = chatContact?.value
                    val subtitle = fragment.supportFormatter.formatSubtitle(phones)
                    supportView.bind(
                        title,
                        subtitle,
                        fragment.supportFormatter.formatDetails(phones),
                        chatEnabled
                    )
                    // The listener receives both the raw and the formatted phone number, as well
                    // as the chat link, which may be null.
                    supportView.setOnChatClickListener(
                        SupportChatListener(
                            fragment,
                            phoneNumber,
                            formattedPhone,
                            chatLink,
                            2
                        )
                    )
                }
            }
        }
    }
}
