/*
 * Routes every value a flow emits to one of more than twenty handlers, chosen by the integer kind
 * fixed at construction. Each branch casts both the target and the value to the types that branch
 * expects. A kind paired with a target or value of another type fails with ClassCastException at
 * the cast. Kinds 17 and 19 hand off to the helper suspend functions, and the secondary
 * constructor pins kind 18. Any kind outside 0 to 20 falls into the final else branch.
 */
package app.di

import android.util.Base64

import addresslist.AddressListViewModel
import app.intercom.ui4.SelectAddressDialog
import app.passlog2.SelectAddressViewModel
import adv.AdvBottomSheet
import app.intercom.call.CallViewModel
import app.intercom.ui2.CameraStatus
import app.dto.AdvBottomSheetDto
import app.dto.BuildingDto
import filter.FilterChipListener
import filter.FilterFragment
import filteritems.FilterItem
import ui.home.HomeFragment
import talranex.list.OfficeListFragment
import progress.ProgressHolder
import requeststate.flow.PlaybackSpeedDialog
import speedstate.SpeedDialogEvent
import app.testenv.TestEnvFragment
import app.theme.DefaultTheme
import app.utils.AppHelpers

import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.vk.push.core.DeviceIdRepository
import com.vk.push.core.data.repository.IssueKey
import com.vk.push.core.deviceid.CollectDeviceIdErrorsUseCase

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.player.impl.PlayerActivity

/** Flow collector whose handling of each emitted value is selected by [kind]. */
class EmitDispatcher(val kind: Int, val target: Any?) : FlowCollector<Any?> {

    /**
     * Fixes kind to 18, so each emitted value is passed straight to the given object's d method.
     */
    constructor(channel: ap.y_2) : this(18, channel)

    /**
     * Used by kind 19. A ClosedSendChannelException raised while passing the value on is caught
     * here, so the surrounding collect keeps running instead of failing.
     */
    suspend fun collectChannel(value: w7.h0_2) {
        try {
            (target as w7.b2).b.d(value)
        } catch (e: ClosedSendChannelException) {
            // the channel is already closed, the value is dropped
        }
    }

    /**
     * Used by kind 17. emit suspends, so s only runs after the first receiver has finished taking
     * the value.
     */
    suspend fun collectFlow(value: xn.v_2) {
        val collector = target as ac.t_2
        (collector.c as bp.n1_2).emit(value)
        (collector.b as d1.w_2).s(value)
    }

    /**
     * A single when on kind selects the handler. Every branch runs on the collecting coroutine.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 stores the new settings before anything else, so a reset triggered below
                // already sees them.
                val result = value as Settings
                val repo = target as SettingsApplier
                repo.settings = result
                // The flag is cleared before reset() runs, so one pending request causes exactly
                // one reset even if reset emits again.
                if (repo.resetPending) {
                    repo.resetPending = false
                    repo.reset()
                }
                SettingsApplier.applyValue(repo, result.source.value, ApplyMode.GENERAL)
            }
            1 -> {
                val store = (target as ap.v_2) as ap.u_2
                // Kind 1 replaces a null value with cp.b_2.b, so the receiver never gets null.
                store.d.d(value ?: cp.b_2.b)
            }
            2 -> {
                // Kind 2 swaps in the new items without losing other fields. If another writer
                // changes the state between the read and compareAndSet, the loop rereads and
                // retries on the fresh state.
                val addresses = value as List<Nothing>
                val viewModel = target as AddressListViewModel
                while (true) {
                    val current = viewModel.state.value
                    if (viewModel.state.compareAndSet(current, current.copy(items = addresses))) break
                }
            }
            3 -> {
                (target as CollectDeviceIdErrorsUseCase)
                    .b
                    .nonFatalReport((value as DeviceIdRepository.DeviceIdError).exception, IssueKey.DEVICE_ID_ERROR)
            }
            4 -> {
                val events = value as List<FilterItem>?
                val map = target as FilterFragment
                val binding = map.binding
                // Kind 4 rebuilds the chip group from scratch on each emission, so chips never
                // pile up. A null list leaves the group empty.
                binding.chipGroup.removeAllViews()
                if (events != null) {
                    events.forEach { clickEvent ->
                        val id = clickEvent.id
                        val name = clickEvent.title
                        // items with id -2 get no chip
                        if (id != -2) {
                            val style = R.style.Widget_Intercom_Chip_Filter_Choice
                            val chip = Chip(l.d_2(map.context, style), null, style)
                            // Sizes are given in dp and converted to pixels, so they scale with
                            // screen density.
                            chip.chipEndPadding = AppHelpers.dpToPx(8)
                            chip.chipStartPadding = AppHelpers.dpToPx(8)
                            chip.chipMinHeight = AppHelpers.dpToPx(36)
                            chip.chipBackgroundColor = chip.resources.getColorStateList(R.color.chip_background_color, null)
                            chip.ensureMinTouchTargetSize = true
                            chip.setTextAppearance(R.style.TextAppearance_Intercom_Chip)
                            chip.text = name
                            chip.isCheckable = true
                            chip.isCheckedIconVisible = false
                            // The listener is given the fragment and this item, so toggling the
                            // chip can act on the right filter.
                            chip.setOnCheckedChangeListener(FilterChipListener(map, clickEvent, 0))
                            // Checked state is restored by matching titles, not ids. Any item
                            // whose title is among the selected titles starts checked.
                            if (!map.viewModel.selectedTitles.isEmpty()) {
                                for (camId in map.viewModel.selectedTitles) {
                                    if (camId == name) {
                                        chip.isChecked = true
                                        break
                                    }
                                }
                            }
                            map.binding.chipGroup.addView(chip)
                        }
                    }
                }
            }
            5 -> {
                (target as ProgressHolder).indicator.setProgress((value as Number).toFloat())
            }
            6 -> {
                // Kind 6 hands the list to the adapter, which works out row changes itself.
                val offices = value as List<BuildingDto>
                (target as OfficeListFragment).mAdapter.submitList(offices)
            }
            7 -> {
                val status = value as CameraStatus
                val activity = target as PlayerActivity
                val doorBtn = activity.binding.openDoorButton
                // Kind 7 moves the door button from its current state to the state matching the
                // new camera status.
                doorBtn.transitionState(status, doorBtn.currentState)
            }
            8 -> {
                (target as CallViewModel).textState.submit(value as String)
            }
            9 -> {
                // Kind 9 gets a pair of sheet data and an optional theme. A null sheet leaves the
                // screen untouched.
                val pair = value as Pair<*, *>
                val theme = pair.second as DefaultTheme?
                val dto = pair.first as AdvBottomSheetDto?
                if (dto != null) {
                    val screen = target as AdvBottomSheet
                    if (!dto.isViewed) {
                        val vm = screen.viewModel
                        val eventId = dto.id
                        // Marking as viewed runs in viewModelScope, so it goes on while the views
                        // fill and stops if the view model is cleared.
                        vm.viewModelScope.launch {
                            vm.markViewed(eventId)
                        }
                    }
                    val bg = dto.title
                    val tvTitle = screen.binding.title
                    tvTitle.text = bg.text
                    // Every color goes through resolveColor with the theme's value, which is null
                    // when no theme came, and the sheet's own color.
                    var color = theme?.titleColor
                    tvTitle.setTextColor(AdvBottomSheet.resolveColor(color, bg.color))
                    val g = bg.gravity
                    // The variable is reused to hold the gravity. A missing gravity falls back to
                    // the same default that the subtitle uses.
                    if (g != null) {
                        color = AdvBottomSheet.gravityFor(g)
                    } else {
                        color = null
                    }
                    tvTitle.gravity = color ?: 8388611
                    val fg = dto.subtitle
                    val tvSub = screen.binding.subtitle
                    // The subtitle is hidden while its text and color change, then shown again.
                    tvSub.visibility = 8
                    tvSub.text = fg.text
                    tvSub.setTextColor(AdvBottomSheet.resolveColor(theme?.subtitleColor, fg.color))
                    tvSub.visibility = 0
                    val g2 = fg.gravity
                    if (g2 != null) {
                        color = AdvBottomSheet.gravityFor(g2)
                    } else {
                        color = null
                    }
                    tvSub.gravity = color ?: 8388611
                    val btn = dto.button
                    val btnView = screen.binding.actionButton
                    btnView.setTextColor(AdvBottomSheet.resolveColor(theme?.buttonTextColor, btn.textColor))
                    btnView.text = btn.text
                    btnView.setBackgroundColor(AdvBottomSheet.resolveColor(theme?.buttonColor, btn.backgroundColor))
                    btnView.visibility = 0
                    btnView.setOnClickListener(
                        com.skydoves.balloon.b_2(17, dto, screen)
                    )
                    val imgData = dto.image
                    val advBinding = screen.binding
                    val img = advBinding.image
                    img.clipToOutline = true
                    // The image arrives as a Base64 string and is decoded to bytes before Glide
                    // loads it. Malformed Base64 makes decode throw IllegalArgumentException.
                    Glide.with(advBinding.root.context).load(Base64.decode(imgData, 0)).into(img)
                    val pt = dto.background
                    val tint = screen.binding.content.background
                    color = theme?.backgroundColor
                    // The content background is tinted with the resolved background color.
                    tint.setTint(AdvBottomSheet.resolveColor(color, pt.color))
                    screen.binding.closeButton.setOnClickListener(
                        androidx.media3.ui.h_2(26, screen)
                    )
                }
            }
            10 -> {
                (target as TestEnvFragment).binding.endpointText.text = value as String
            }
            11 -> {
                // Kind 11 keeps the list in step with events. Depending on the subtype, the event
                // itself is added or the item it carries is removed. Any other subtype is ignored.
                val event = value as a0.h_2
                val list = target as d1.r_2<a0.h_2>
                when (event) {
                    is a0.f_2 -> list.add(event)
                    is a0.g_2 -> list.remove(event.a)
                    is a0.d_2 -> list.add(event)
                    is a0.e_2 -> list.remove(event.a)
                    is a0.k_2 -> list.add(event)
                    is a0.l_2 -> list.remove(event.a)
                    is a0.j_2 -> list.remove(event.a)
                    else -> {}
                }
            }
            12 -> {
                val callVm = target as o4.v_2
                // Kind 12 calls f with true only when c() does not return an o4.d0_2.
                if (callVm.h.c() !is o4.d0_2) {
                    o4.v_2.f(callVm, true)
                }
            }
            13 -> {
                val intercom = value as AdvBottomSheetDto?
                val fragment = target as HomeFragment
                // Kind 13 shows the banner only when both the sheet data and its banner are
                // non-null. Otherwise the container's visibility is left as it was.
                if (intercom != null) {
                    val photo = intercom.banner
                    if (photo != null) {
                        fragment.binding.bannerContainer.visibility = 0
                        Glide.with(fragment.requireContext()).load(Base64.decode(photo, 0)).into(fragment.binding.bannerImage)
                        // The click listener is given the fragment and the sheet data.
                        fragment.binding.bannerImage.setOnClickListener(
                            com.skydoves.balloon.b_2(23, fragment, intercom)
                        )
                        if (!intercom.isViewed) {
                            androidx.media3.common.audio.i.q(ud.c_2.g(fragment))
                        }
                    }
                }
            }
            14 -> {
                // Kind 14 dismisses the dialog on Dismiss and ignores null. Any other event throws
                // NoWhenBranchMatchedException.
                val event = value as SpeedDialogEvent?
                if (event == SpeedDialogEvent.Dismiss) {
                    (target as PlaybackSpeedDialog).dialog?.dismiss()
                } else if (event != null) {
                    throw NoWhenBranchMatchedException()
                }
            }
            15 -> {
                val addresses = value as List<Nothing>?
                val dialog = target as SelectAddressDialog
                // Kind 15 submits null first so the list adapter drops its old list. The new
                // addresses are then shown as a fresh list instead of being diffed against the old
                // one.
                dialog._adapter.submitList(null)
                dialog._adapter.submitList(addresses)
            }
            16 -> {
                val state = value as l1.c_2
                val phoneComp = target as vj.b_2
                // Kind 16 stores the state and calls a() only when it differs from the stored one,
                // so repeated equal emissions cost nothing.
                if (phoneComp.c != state) {
                    phoneComp.c = state
                    phoneComp.a()
                }
            }
            // Kinds 17 to 20 pass the value on to their targets.
            17 -> collectFlow(value as xn.v_2)
            18 -> (target as ap.y_2).d(value)
            19 -> collectChannel(value as w7.h0_2)
            20 -> (target as ap.h_2).j(value as Unit)
            else -> {
                // The else branch covers every other kind, negatives included. It acts only on a
                // non-empty building list while no building is selected.
                val buildings = value as List<BuildingDto>
                val vm = target as SelectAddressViewModel
                if (!buildings.isEmpty()) {
                    val selected = (vm.selection.buildingId.value as Number).toInt()
                    // A selection of -1 means none is chosen. For example, with buildings of id 5
                    // and 9 and a selection of -1, id 5 is saved as the selected building.
                    if (selected == -1) {
                        val first = buildings.firstOrNull()
                        val firstId = if (first != null) first.id else -1
                        vm.repository.preferences.setSelectedBuildingId(firstId)
                    }
                }
            }
        }
    }
}
