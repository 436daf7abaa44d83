/*
 * Handles one-argument callbacks for many screens through a single function object. The
 * constructor fixes caseIndex, and invoke uses it to pick one branch, casting the argument and
 * this.receiver to the types that branch expects. Most branches do one of three things: launch a
 * coroutine in the receiver's viewModelScope, update a shared value with a compare-and-set retry
 * loop, or store a selection and then dismiss a dialog or dropdown. Branches 7, 11 and 28 return a
 * computed value: a client, a delegated result and a component name. Every other branch returns
 * Unit.
 */
package address

import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import app.camera.state.AccountSource
import app.camera.state.CameraActionRunner
import app.camera.state.WidgetUpdateJob
import app.coroutines.SuspendTaskDispatcher
import app.data.query.QueryMapper
import app.density.InteractionEmitTask
import overscroll.ScrollableNode
import app.dto.ApartmentDto
import app.dto.BuildingDto
import app.dto.OfficeDto
import app.favorite.FavoriteBuilding
import app.favorite.FavoriteItem
import app.favorite.FavoriteType
import app.gate.ErrorToastCoroutine
import app.gate.SelectGateViewModel
import app.gate.adapters.ClickEvent
import app.gate.adapters.ClickHandler
import app.home.HomeItem
import app.http.CommandStore
import app.http.client.PluginInstaller
import app.intercom.ui3.BackgroundTaskSuspend
import app.intercom.ui3.RfidKeysCallback
import app.intercom.ui3.RfidKeysFragment
import app.intercom.ui4.SelectAddressDialog
import app.invite.state.ApartmentItem
import app.invite.state.GuestItem
import app.invite.ui.InviteUserFragment
import app.player.ui.DownloadSnackbars
import app.player.ui.SpeedPlayback
import app.push.BackgroundTaskCoroutine
import app.push.tasks.PushTaskCoroutine
import app.pushtoken.cleanup.DeletePushTokenCoroutine
import app.tasks.SuspendWorker
import app.mivenor.ChatViewModel
import app.mivenor.MiveNorItem
import archive.ArchiveDatePickerDialog
import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager
import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.utils.findServiceByAction
import dropdown.GenerateQrCodeFragment
import gate.query.NavigationHelper
import guests.BuildingPickerDialog
import telrorex.TelroRexViewModel
import telrorex.RemoveUserCoroutine
import interaction.TouchInteraction
import kotlinx.coroutines.launch
import model.CardEvent
import model.CloseTooltip
import model.NavigateUp
import model.OnCloseTooltip
import model.OnNavigateUp
import model.OnReload
import model.OnToggleItem
import model.RfidItemAction
import model.RfidItemSelected
import model.SlotEvent
import observers.ObserverRegistry
import observers.RegisteredObserver
import talranex.list.OfficeListFragment
import pushclient.PushServiceClient
import tls.TlsClient
import ui.home.GatesViewModel
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation

/**
 * This class keeps only caseIndex and passes every other constructor argument to the superclass.
 * Each instance serves exactly one branch, so callbacks for different screens need separate
 * instances with different caseIndex values.
 */
class DispatchLambda(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {
    /**
     * caseIndex values 0 to 28 have their own branches, and any other value falls to the last
     * branch, which expects a Boolean and a ScrollableNode receiver. Nothing checks that caseIndex
     * matches the receiver, so a wrong pairing throws ClassCastException at the first cast, before
     * any side effect.
     */
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val apartment = value as ApartmentDto
                val receiver = this.receiver as AddressViewModel
                // The loop reads the current value, builds a copy with the new apartment and
                // retries if another writer changed state in between, so concurrent field updates
                // are not lost. It requires the stored value to be a RemoveAddressScreenState.
                val state = receiver.state
                var current: Any?
                while (!state.compareAndSet(state.value.also { current = it }, (current as RemoveAddressScreenState).copy(apartment = apartment))) {
                }
                return Unit
            }
            1 -> {
                val apartment = value as ApartmentDto
                val receiver = this.receiver as AddressViewModel
                receiver.viewModelScope.launch(block = SuspendWorker(receiver, apartment, null, 9))
                return Unit
            }
            2 -> {
                val intValue = (value as Number).toInt()
                val receiver = this.receiver as GenerateQrCodeFragment
                // The dropdown is dismissed first and the chosen index is stored afterwards.
                // Branch 3 does the same for InviteUserFragment.
                receiver.binding.dropdown.dismissDropDown()
                val selected = receiver.viewModel.selectedPosition
                selected.value = intValue
                return Unit
            }
            3 -> {
                val intValue = (value as Number).toInt()
                val receiver = this.receiver as InviteUserFragment
                receiver.binding.dropdown.dismissDropDown()
                val selected = receiver.viewModel.selectedPosition
                selected.value = intValue
                return Unit
            }
            4 -> {
                val receiver = this.receiver as ObserverRegistry
                // The observer values are copied into a list while the lock is held and released
                // in finally, so the iteration below runs on a snapshot without holding the lock.
                val lock: ReentrantLock = receiver.lock
                lock.lock()
                val list: List<Any?>
                try {
                    list = receiver.observers.values.toList()
                } finally {
                    lock.unlock()
                }
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    iterator.next() as RegisteredObserver
                    throw NullPointerException()
                }
                return Unit
            }
            5 -> {
                val event = value as CardEvent
                val receiver = this.receiver as RfidKeysFragment
                if (event is RfidItemAction) {
                    val viewModel = receiver.viewModel
                    val item = event.item
                    // Actions and selections launch different coroutines, and each gets its own
                    // RfidKeysCallback variant, 1 for actions and 0 for selections.
                    val callback = RfidKeysCallback(receiver, 1)
                    viewModel.viewModelScope.launch(block = BackgroundTaskCoroutine(item, callback, viewModel, null, 13))
                } else if (event is RfidItemSelected) {
                    val viewModel = receiver.viewModel
                    val item = event.item
                    val callback = RfidKeysCallback(receiver, 0)
                    viewModel.viewModelScope.launch(block = BackgroundTaskSuspend(item, callback, viewModel, null, 0))
                } else {
                    val viewModel = receiver.viewModel
                    // OnReload, OnNavigateUp and OnCloseTooltip are compared by equality, while
                    // the other events are matched by type. An event that matches none of these
                    // does nothing.
                    if (event == OnReload) {
                        viewModel.viewModelScope.launch(block = SuspendWorker(viewModel, null, 26))
                    } else if (event is OnToggleItem) {
                        val id = event.id
                        val expandedIds = viewModel.expandedIds
                        var current: List<Int>
                        var list: MutableList<Int>
                        // Every attempt rebuilds the list from a fresh read, so a retry after a
                        // failed compareAndSet toggles against the latest ids. A present id is
                        // removed and an absent id is appended.
                        do {
                            current = expandedIds.value
                            list = current.toMutableList()
                            if (list.contains(id)) {
                                list.removeAll(QueryMapper(id, 2))
                            } else {
                                list.add(id)
                            }
                        } while (!expandedIds.compareAndSet(current, list))
                    } else if (event is SlotEvent) {
                        val slot = event.slot
                        viewModel.viewModelScope.launch(block = androidx.lifecycle.s_2(viewModel, slot, null, 3))
                    } else if (event == OnNavigateUp) {
                        viewModel.sendEvent(NavigateUp)
                    } else if (event == OnCloseTooltip) {
                        viewModel.sendEvent(CloseTooltip)
                    }
                }
                return Unit
            }
            6 -> {
                val clickEvent = value as ClickEvent
                val receiver = this.receiver as ClickHandler
                receiver.viewModelScope.launch(block = SuspendTaskDispatcher(clickEvent, receiver, null, 1))
                return Unit
            }
            7 -> {
                // timeouts may be null, and in that case the builder keeps the timeouts it copied
                // from the prototype.
                val timeouts = value as PluginInstaller?
                val config = (this.receiver as CommandStore).config
                // The builder starts from the shared prototype client. The handler is set before
                // config.block runs, so the block can replace it. The timeouts are applied after
                // the block, so they override anything the block set.
                val builder = (CommandStore.clientPrototype.value as TlsClient).newBuilder()
                builder.handler = com.google.firebase.messaging.x_2(8)
                config.block(builder)
                // Long.MAX_VALUE is passed as 0L and any other value is passed unchanged. For
                // example, a connect timeout of 5000 becomes 5000 ms, and a null field leaves that
                // setting untouched.
                timeouts?.let { timeoutConfig ->
                    timeoutConfig.connectTimeoutMillis?.let { millis ->
                        builder.connectTimeout(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                    // One socket value sets both the read and write timeouts, with the same
                    // Long.MAX_VALUE-to-0 mapping.
                    timeoutConfig.socketTimeoutMillis?.let { millis ->
                        val timeout = if (millis == Long.MAX_VALUE) 0L else millis
                        val unit: TimeUnit = TimeUnit.MILLISECONDS
                        builder.readTimeout(timeout, unit)
                        builder.writeTimeout(if (millis == Long.MAX_VALUE) 0L else millis, unit)
                    }
                }
                // Each call builds a new client from the configured builder. Nothing is cached
                // here.
                return TlsClient(builder)
            }
            8 -> {
                val item = value as MiveNorItem
                val receiver = this.receiver as ChatViewModel
                receiver.viewModelScope.launch(block = PushTaskCoroutine(receiver, item, null, 12))
                return Unit
            }
            9 -> {
                val item = value as MiveNorItem
                val receiver = this.receiver as ChatViewModel
                receiver.viewModelScope.launch(block = SuspendTaskDispatcher(receiver, item, null, 13))
                return Unit
            }
            10 -> {
                val office = value as OfficeDto
                val receiver = this.receiver as OfficeListFragment
                val viewModel = receiver.viewModelLazy.value
                viewModel.viewModelScope.launch(block = SuspendTaskDispatcher(viewModel, office, null, 2))
                // The office task is launched before the back stack is popped.
                NavigationHelper.findNavController(receiver).popBackStack()
                return Unit
            }
            11 -> {
                val continuation = value as Continuation<*>
                return (this.receiver as io.ktor.utils.io.m_2).h(continuation)
            }
            12 -> {
                val building = value as FavoriteBuilding
                val receiver = this.receiver as AccountSource
                val id = building.id
                val favoriteIds = receiver.favoriteIds
                var current: List<Int>
                var list: MutableList<Int>
                // This toggles the building id in favoriteIds and stores an immutable copy. For
                // example, with [3, 7], id 7 gives [3] and id 5 gives [3, 7, 5]. A concurrent
                // change makes compareAndSet fail, and the toggle is redone.
                do {
                    current = favoriteIds.value
                    list = current.toMutableList()
                    if (list.contains(id)) {
                        list.remove(id)
                    } else {
                        list.add(id)
                    }
                } while (!favoriteIds.compareAndSet(current, list.toList()))
                return Unit
            }
            13 -> {
                // The item may be null and is passed to WidgetUpdateJob as is.
                val item = value as FavoriteItem?
                val receiver = this.receiver as AccountSource
                receiver.viewModelScope.launch(block = WidgetUpdateJob(item, receiver, null))
                return Unit
            }
            14 -> {
                val item = value as FavoriteItem
                val receiver = this.receiver as AccountSource
                receiver.viewModelScope.launch(block = SuspendTaskDispatcher(item, receiver, null, 15))
                return Unit
            }
            15 -> {
                val item = value as FavoriteItem
                val receiver = this.receiver as AccountSource
                val type = item.type
                // GATE_SMALL and GATE_LARGE log event 14, and every other type logs 17. The same
                // isGate flag is handed to CameraActionRunner, so the logged event and the
                // launched action always agree.
                val isGate = type == FavoriteType.GATE_SMALL || type == FavoriteType.GATE_LARGE
                val eventId = if (isGate) 14 else 17
                receiver.analytics.logEvent(eventId, null)
                receiver.viewModelScope.launch(block = CameraActionRunner(receiver, item, isGate, null, 0))
                return Unit
            }
            16 -> {
                val intValue = (value as Number).toInt()
                val receiver = this.receiver as ArchiveDatePickerDialog
                receiver.viewModel.selectPosition(intValue)
                receiver.dismiss()
                return Unit
            }
            17 -> {
                val intValue = (value as Number).toInt()
                val receiver = this.receiver as SelectGateViewModel
                val widgetRepository = receiver.widgetRepository
                val widgetId = receiver.widgetId
                // The widget-to-gate binding is written synchronously, so it is already stored
                // before the coroutine starts.
                widgetRepository.preferences.bindWidgetIdToGateId(widgetId, intValue)
                receiver.viewModelScope.launch(block = ErrorToastCoroutine(receiver, null, 1))
                return Unit
            }
            18 -> {
                val intValue = (value as Number).toInt()
                val receiver = this.receiver as MultiTouchViewPager
                receiver.z0 = intValue == 0
                return Unit
            }
            19 -> {
                val integer = value as Int?
                val receiver = this.receiver as GatesViewModel
                receiver.viewModelScope.launch(block = WidgetUpdateJob(integer, receiver, null))
                return Unit
            }
            20 -> {
                val item = value as HomeItem
                (this.receiver as GatesViewModel).openItem(item)
                return Unit
            }
            21 -> {
                val item = value as HomeItem
                val receiver = this.receiver as GatesViewModel
                receiver.viewModelScope.launch(block = DeletePushTokenCoroutine(item, receiver, null, 16))
                return Unit
            }
            // Branches 22 and 23 repeat branches 20 and 21 exactly.
            22 -> {
                val item = value as HomeItem
                (this.receiver as GatesViewModel).openItem(item)
                return Unit
            }
            23 -> {
                val item = value as HomeItem
                val receiver = this.receiver as GatesViewModel
                receiver.viewModelScope.launch(block = DeletePushTokenCoroutine(item, receiver, null, 16))
                return Unit
            }
            24 -> {
                val playback = value as SpeedPlayback
                val receiver = this.receiver as DownloadSnackbars
                receiver.viewModelScope.launch(block = SuspendTaskDispatcher(playback, receiver, null, 20))
                return Unit
            }
            25 -> {
                val building = value as BuildingDto
                val receiver = this.receiver as SelectAddressDialog
                val viewModel = receiver.viewModelLazy.value
                // The building id is saved to preferences before the dialog closes. Branch 27
                // follows the same select-then-dismiss order.
                viewModel.repository.preferences.setSelectedBuildingId(building.id)
                receiver.dismiss()
                return Unit
            }
            26 -> {
                val guest = value as GuestItem
                val receiver = this.receiver as TelroRexViewModel
                receiver.viewModelScope.launch(block = RemoveUserCoroutine(guest, receiver, null))
                return Unit
            }
            27 -> {
                val apartment = value as ApartmentItem
                val receiver = this.receiver as BuildingPickerDialog
                receiver.viewModelLazy.value.select(apartment.id)
                receiver.dismiss()
                return Unit
            }
            28 -> {
                val packageName = value as String
                val receiver: BaseIPCClient = this.receiver as PushServiceClient
                // This looks up a service in the given package by the push-service action.
                var name: ComponentName? = findServiceByAction(receiver.context, packageName, "com.vk.push.PUSH_SERVICE")
                // If the lookup fails, a warning is logged and an explicit ComponentName for the
                // fixed PushService class in the same package is built instead. As a result, this
                // branch never returns null.
                if (name == null) {
                    val message =
                        "Unable to resolve service in $packageName by action com.vk.push.PUSH_SERVICE, try connect to com.vk.push.pushsdk.ipc.PushService"
                    receiver.logger.warn(message)
                    name = ComponentName(packageName, "com.vk.push.pushsdk.ipc.PushService")
                }
                return name
            }
            else -> {
                val booleanValue = value as Boolean
                val receiver = this.receiver as ScrollableNode
                val interactions = receiver.interactions
                // true activates the node and leaves stored interactions alone. false emits the
                // stored interactions, then clears them.
                if (booleanValue) {
                    receiver.onActivated()
                } else {
                    // Without an interactionSource, nothing is emitted, but the interactions and
                    // the pending interaction are still cleared below.
                    if (receiver.interactionSource != null) {
                        val values = interactions.values
                        val metadata = interactions.metadata
                        // Each metadata Long packs eight one-byte slot markers, and the scan
                        // covers groups 0 to size - 2. For example, a metadata size of 3 gives
                        // lastGroup 1, and size 1 gives -1, which skips the scan.
                        val lastGroup: Int = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // Skips groups that hold no full slot
                                if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // For any group before lastGroup, (group - lastGroup) is
                                    // negative, its inverse is non-negative and the shift yields
                                    // 0, so 8 slots are read. At lastGroup the difference is 0,
                                    // the inverse is -1 and the shift yields 1, so only 7 slots
                                    // are read.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        if ((word and 0xffL) < 128L) { // Checks if lower byte is < 128 (occupied)
                                            // The value index is group * 8 + slot. For example,
                                            // group 1, slot 2 reads values[10].
                                            val interaction = values[(group shl 3) + slot] as TouchInteraction
                                            receiver.coroutineScope.launch(
                                                block = InteractionEmitTask(receiver, interaction, null, 0)
                                            )
                                        }
                                        // Shifting right by 8 brings the next slot's marker byte
                                        // into the low byte for the next check.
                                        word = word shr 8
                                    }
                                    // Only the last group reads fewer than 8 slots, so this break
                                    // ends the scan right after it.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        // The pending interaction, if any, is emitted after all stored ones with
                        // task variant 1 instead of 0.
                        val pending = receiver.pendingInteraction
                        if (pending != null) {
                            receiver.coroutineScope.launch(
                                block = InteractionEmitTask(receiver, pending, null, 1)
                            )
                        }
                    }
                    // Clearing happens after the scan, because the loop reads values and metadata
                    // in place, and clearing first would leave nothing to emit.
                    interactions.clear()
                    receiver.pendingInteraction = null
                }
                return Unit
            }
        }
    }
}
