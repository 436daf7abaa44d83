/*
 * Dispatches one of several zero-argument callbacks from a single function-reference object.
 * caseId picks the branch, and receiver is cast to the type that branch expects. The branches
 * clear a pending deletion, shut down a pass-log connection, send RFID screen actions, toggle
 * popup visibility, compute or animate an offset, check the current thread, and walk node chains.
 * A caller must pair each caseId with a receiver of the matching type, since a mismatch fails the
 * cast with ClassCastException.
 */
package address

import android.graphics.PointF
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.core.view.doOnDetach
import androidx.lifecycle.viewModelScope
import animation.OffsetController
import callbacks.ViewModelAction
import overscroll.DeviceStateHolder
import f2.f0_2
import f2.x1_2
import k1.r_2
import k1.t_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.ToAlleRix
import passlog.PassLogViewModel
import popup.PopupState
import app.intercom.ui3.ClueShownSuspend
import app.intercom.ui3.RfidKeysViewModel
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import util.ScreenIds
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Extends FunctionReferenceImpl so each instance carries arity, owner, name and signature like a
 * callable reference, and implements () -> Any? so it can be passed wherever a no-argument lambda
 * is expected; caseId is fixed at construction.
 */
class FunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Side-effect branches return Unit, while cases 6, 9, 14, 15, 16 and the fallback return a
     * value; any caseId with no explicit branch, such as 17 or -1, falls to else.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val store = (receiver as DownloadViewModel).state
            var current: RemoveAddressScreenState
            // Retries compareAndSet until no other writer changed the state between the read and
            // the write, so a concurrent update is not lost; only itemToDelete is cleared and the
            // address list is kept.
            do {
                current = store.value
            } while (!store.compareAndSet(current, current.copy(itemToDelete = null)))
            Unit
        }

        1 -> {
            val viewModel = receiver as PassLogViewModel
            viewModel.coroutineScope.cancel(null)
            viewModel.stop()
            val connectionManager = viewModel.connectionManager
            connectionManager.client.close()
            // The session is optional and a null one is skipped, while the client is closed every
            // time this branch runs.
            connectionManager.session?.close()
            Unit
        }

        // Cases 2 and 4 share one body, which dispatches a ToAlleRix built from
        // ScreenIds.CONFIRMATION and a ViewModelAction with code 15 bound to this view model.
        2, 4 -> {
            val viewModel = receiver as RfidKeysViewModel
            viewModel.dispatch(
                ToAlleRix(
                    ScreenIds.CONFIRMATION,
                    ViewModelAction(15, viewModel),
                )
            )
            Unit
        }

        3, 5 -> {
            val viewModel = receiver as RfidKeysViewModel
            // Starts ClueShownSuspend in viewModelScope, so invoke returns Unit before that work
            // finishes, and the work is cancelled with the view model's scope.
            viewModel.viewModelScope.launch(
                block = ClueShownSuspend(viewModel, null, 1),
            )
            Unit
        }

        6 -> {
            val view = receiver as View
            val sdkVersion = Build.VERSION.SDK_INT
            // The two version checks overlap: on SDK 30 and above both the extra call and the
            // session lookup run, on 29 only the lookup runs, and on 28 or lower the branch
            // returns null at once.
            if (sdkVersion >= 30) {
                e4.j_2.f(view)
            }
            if (sdkVersion < 29) {
                // This return exits invoke itself, not just the when branch.
                return null
            }
            val session = i2.a_2.c(view)
            // Null is returned when no session is found for the view.
            if (session != null) i2.b_2(session, view) else null
        }

        7 -> {
            (receiver as VideoPlayerFragment).close()
            Unit
        }

        9 -> {
            (receiver as OffsetController).computeOffset()
        }

        8 -> {
            val manager = receiver as k1.e_2
            val targets = manager.c
            val eventNodes = manager.d
            val focusOwner = manager.a
            val activeTarget: t_2? = focusOwner.f()
            // With no target from f(), every occupied event node is visited; with a target whose n
            // is set, its ancestors are walked first and then the event nodes are visited.
            if (activeTarget == null) {
                // Visit every occupied slot of the event node set, eight slots per metadata group.
                val elements = eventNodes.b
                val metadata = eventNodes.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var group = metadata[groupIndex]
                        // A group that fails this mask test is skipped whole, without examining
                        // its slots.
                        if ((((group.inv() shl 7) and group) and -9187201950435737472L) != -9187201950435737472L) {
                            // slotCount is 8 for every group before the last and 7 for the last
                            // one: with lastIndex 3, groupIndex 1 gives (1 - 3).inv() ushr 31 = 0,
                            // while groupIndex 3 gives 0.inv() ushr 31 = 1.
                            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A slot counts as occupied when its low byte is below 128;
                                // shifting group right by 8 after each slot brings the next slot's
                                // byte into the low position.
                                if ((group and 0xffL) < 128L) {
                                    val node = elements[(groupIndex shl 3) + slot] as f2.b_2
                                    node.y0()
                                    throw NullPointerException()
                                }
                                group = group shr 8
                            }
                            // Only the last group can be short, so the scan stops after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
            } else if (activeTarget.n) {
                if (targets.c(activeTarget)) {
                    activeTarget.D0()
                }
                activeTarget.C0()
                // If the a_3 node of the target is not attached, c2.a_2.b is called with this
                // message before the walk starts.
                if (!activeTarget.a_3.n) {
                    c2.a_2.b("visitAncestors called on an unattached node")
                }
                var node: f1.l_2? = activeTarget.a_3
                var layoutNode: f0_2? = f2.k_2.s(activeTarget)
                // Counts nodes on the path whose kind set has bit 0x400, so a match found after a
                // second such node takes the second branch.
                var focusTargetCount = 0
                // Walk up through the ancestors looking for focus target and focus event nodes.
                while (layoutNode != null) {
                    // A layout node's chain is scanned only when the d value of its head overlaps
                    // 0x1400; otherwise the whole chain is skipped.
                    if (((layoutNode.G.g as f1.l_2).d and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.c
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    focusTargetCount++
                                }
                                if (node is f2.b_2 && eventNodes.c(node)) {
                                    if (focusTargetCount <= 1) {
                                        node.y0()
                                        throw NullPointerException()
                                    }
                                    node.y0()
                                    throw NullPointerException()
                                }
                            }
                            node = node.e
                        }
                    }
                    // Moves to the layout node returned by u() and restarts the inner walk from
                    // the f node of its chain; when u() yields null, node is cleared and the outer
                    // loop ends.
                    layoutNode = layoutNode.u()
                    if (layoutNode != null) {
                        val chain = layoutNode.G
                        if (chain != null) {
                            node = chain.f as x1_2
                            continue
                        }
                    }
                    node = null
                }
                // After the ancestor walk, the event nodes are scanned with the same group and
                // slot rules as in the no-target branch.
                val elements = eventNodes.b
                val metadata = eventNodes.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var group = metadata[groupIndex]
                        if ((((group.inv() shl 7) and group) and -9187201950435737472L) != -9187201950435737472L) {
                            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((group and 0xffL) < 128L) {
                                    val eventNode = elements[(groupIndex shl 3) + slot] as f2.b_2
                                    eventNode.y0()
                                    throw NullPointerException()
                                }
                                group = group shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
            }
            // Runs after either branch: focusOwner.c() is called when f() now yields null or the
            // target read from focusOwner.c reports Inactive.
            if (focusOwner.f() == null || (focusOwner.c as t_2).C0() == r_2.Inactive) {
                focusOwner.c()
            }
            // Both collections are reset and e is cleared only after every visit above has
            // finished.
            targets.b()
            eventNodes.b()
            manager.e = false
            Unit
        }

        10 -> {
            val controller = receiver as OffsetController
            val translation = controller.computeOffset()
            // A zero translation means no offset and skips the animation; an offset of (12, -5)
            // shifts the view 12 right and 5 up over 300 ms, relative to its current translation.
            val offset = if (translation == PointF(
                    0f,
                    0f,
                )
            ) null else translation
            if (offset != null) {
                val view = controller.view
                // If the view detaches while the animation is still running, the animation is
                // cancelled.
                view.doOnDetach { it.animate().cancel() }
                val animator = view.animate().translationXBy(offset.x).translationYBy(offset.y)
                animator.setDuration(300L)
                animator.start()
            }
            Unit
        }

        11 -> {
            (receiver as PopupState).isShown.value = true
            Unit
        }

        14 -> {
            (receiver as DeviceStateHolder).provider.get(7)
        }

        12 -> {
            (receiver as PopupState).isShown.value = false
            Unit
        }

        13 -> {
            (receiver as PopupState).isShown.value = false
            Unit
        }

        15 -> {
            val threadName = Thread.currentThread().name
            // Cases 15 and 16 return true only on threads whose names start with these prefixes;
            // the check uses the thread name alone.
            threadName.startsWith("Firebase Background Thread #")
        }

        16 -> {
            val threadName = Thread.currentThread().name
            threadName.startsWith("Firebase Blocking Thread #")
        }

        else -> {
            // Every other caseId returns true when called off the main thread and false when
            // called on it.
            !Looper.getMainLooper().isCurrentThread()
        }
    }
}
