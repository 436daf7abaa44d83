package app.intercom.ui

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import archive.ArchiveFragment
import archive.ArchiveViewModel
import callbacks.CallbackEvent
import callbacks.CallbackNode
import catalog.CatalogFragment
import catalog.CatalogItemFragment
import catalog.CatalogItemViewModel
import catalog.CatalogViewModel
import collections.NodeVector
import com.google.android.gms.internal.measurement.i5
import com.vk.push.common.Logger
import com.vk.push.core.deviceid.contentprovider.DeviceIdRemoteDataSource
import com.vk.push.core.deviceid.contentprovider.DeviceIdUriMatcher
import com.vk.push.core.filedatastore.flow.FlowableFileDataStoreImpl
import com.vk.push.core.filedatastore.flow.`FlowableFileDataStoreImpl$valueFlow$2$invoke$lambda$1$$inlined$map$1`
import com.vk.push.core.ipc.BaseIPCClient
import coroutines.Launcher
import coroutines.WorkScope
import details.DetailsFragment
import details.DetailsViewModel
import app.flow3.ScopeResolver
import entry.EntryFragment
import entry.EntryViewModel
import filestore.ValueSyncLambda
import flows.FlowOps
import flows.TransformedFlow
import geometry.Bounds
import graphics.LayerScope
import history.HistoryFragment
import history.HistoryViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import localnode.LocalConsumerNode
import locals.UiLocals
import overview.OverviewFragment
import overview.OverviewViewModel
import pageend.EndPageFragment
import pager.PagerViewModel
import pagestart.StartPageFragment
import producer.FragmentProducer
import producer.ParentOwnerProducer
import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import semantics.SemanticsConfig
import semantics.SemanticsEntry
import semantics.SemanticsReceiver
import shared.SharedViewModel
import tasks.SuspendBlock
import tracer.DropsStore
import ui.AttachDisposer
import ui.ComposeAccessibility
import ui.ComposeBaseView
import ui.ComposeHostView
import ui.LifecycleDisposer
import ui.ScrollObservation
import uimodifier.ChainNode
import uinode.DelegatingChainNode
import uinode.LayoutCoordinator
import uinode.LayoutTreeNode
import uinode.NodeUtils
import uinode.SemanticsProviderNode
import uinode.TailNode
import app.verify.VerifyViewModel
import videoplayer.VideoPlayerOwnerProducer
import videoplayer.VideoPlayerViewModel
import wizard.WizardStepFragment
import wizard.WizardViewModel
import wizardfinish.WizardFinishFragment
import wizardstart.WizardStartFragment

/** Shared initializer lambda; [switchIndex] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class DelegateInitializer(
    @JvmField val switchIndex: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each branch casts owner and argument to the exact types its index expects, so a mismatched
     * pair throws ClassCastException. Indexes not listed below, including any out of range, fall
     * to the else branch and are treated as the video player case.
     */
    override fun invoke(): Any? {
        return when (switchIndex) {
            // Branches 0 and 1 differ only in the view model class. The store comes from the
            // FragmentLambda's fragment, while the extras and scope come from owner.
            0 -> {
                val fragment: Fragment = owner as LoginFragment
                val viewModelStore = (argument as FragmentLambda).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(LoginViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            1 -> {
                val fragment: Fragment = owner as LoginFragment
                val viewModelStore = (argument as FragmentLambda).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(SharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            2 -> {
                // The store comes from the producer's fragment, which must be the same fragment
                // type. Branches 3, 8, 11, 12, 21, 23 and 25 repeat this pattern with their own
                // types.
                val fragment: Fragment = owner as EntryFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as EntryFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(EntryViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            3 -> {
                val fragment: Fragment = owner as OverviewFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as OverviewFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(OverviewViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            4 -> {
                (owner as Ref.ObjectRef<Any?>).element =
                    NodeUtils.currentValue(argument as LocalConsumerNode, UiLocals.local)
                Unit
            }
            // The projection is the single virtual column, and the four nulls mean no selection,
            // no selection args, no sort order and no cancellation signal. The returned Cursor may
            // be null, and the caller owns closing it.
            5 -> (owner as DeviceIdRemoteDataSource).a.contentResolver
                .query(
                    argument as Uri, arrayOf(DeviceIdUriMatcher.virtualColumnName), null, null,
                    null, null
                )
            6 -> {
                val fragment: Fragment = owner as StartPageFragment
                // Start and end pages take PagerViewModel from the store of whatever owner the
                // producer returns, not from their own store.
                val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(PagerViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            7 -> {
                val fragment: Fragment = owner as EndPageFragment
                val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(PagerViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            8 -> {
                val fragment: Fragment = owner as DetailsFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as DetailsFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(DetailsViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            9 -> {
                // Walks the node chain from tail to head and applies every semantics node to the configuration
                val chain = (owner as LayoutTreeNode).nodes
                val configRef = argument as Ref.ObjectRef<Any?>
                // The head's childKinds is checked as a summary of the chain. If bit 8 is clear,
                // the whole walk is skipped.
                if (((chain.head as ChainNode).childKinds and 8) != 0) {
                    var node: ChainNode? = chain.tail as TailNode
                    while (node != null) {
                        if ((node.kinds and 8) != 0) {
                            var current: ChainNode? = node
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is SemanticsProviderNode) {
                                    // A merging node replaces configRef.element with a fresh
                                    // config, so anything applied before it on this walk is no
                                    // longer in the ref.
                                    if (current.mergesDescendants()) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.mergingDescendants = true
                                    }
                                    // This requires configRef.element to already hold a
                                    // SemanticsConfig, set by the caller or by a merge just above.
                                    // A null element makes the cast throw.
                                    if (current.clearsDescendants()) {
                                        (configRef.element as SemanticsConfig).clearingSemantics = true
                                    }
                                    current.applySemantics(configRef.element as SemanticsReceiver)
                                } else if ((current.kinds and 8) != 0 && current is DelegatingChainNode) {
                                    // This scans the delegate chain. The first delegate with bit 8
                                    // becomes current directly. From the second on, current and
                                    // each further match are pushed. Example: matches A, B and C
                                    // push A, then B, then C, and leave current null.
                                    var delegate: ChainNode? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kinds and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is allocated only when a node has two or
                                                    // more matching delegates, starting with 16 slots.
                                                    val nodes = arrayOfNulls<ChainNode>(16)
                                                    stack = NodeVector(nodes)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, the loop re-examines that delegate
                                    // without touching the stack. Otherwise the next node comes
                                    // from pop, and the loop ends when pop yields null.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeUtils.pop(stack)
                            }
                        }
                        node = node.parent
                    }
                }
                Unit
            }
            10 -> {
                val layerBlock = owner as (LayerScope) -> Unit
                val scope = LayoutCoordinator.graphicsScope
                layerBlock.invoke(scope)
                val coordinator = argument as LayoutCoordinator
                val oldShape = coordinator.layerShape
                val newShape = scope.shape
                // Shape is compared by identity, so a new but equal shape instance still counts as
                // a change. Clip is compared by value.
                val shapeChanged = oldShape !== newShape
                val oldClip = coordinator.layerClip
                val newClip = scope.clip
                val clipChanged = oldClip != newClip
                if (shapeChanged || clipChanged) {
                    coordinator.layerShape = newShape
                    coordinator.layerClip = newClip
                    // Nothing is invalidated before the first application. Later, a clip change
                    // always invalidates, while a shape change alone invalidates only when
                    // clipping is on. Example: clip stays false and the shape changes, so the
                    // shape is stored but no invalidation happens.
                    if (coordinator.layerApplied && (clipChanged || newClip && shapeChanged)) {
                        coordinator.layoutNode.invalidateLayer()
                    }
                }
                // This is set after the comparison so that the first run only records shape and
                // clip.
                coordinator.layerApplied = true
                // The outline is rebuilt on every call, whether or not anything changed, from the
                // scope's state after the block ran.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                Unit
            }
            11 -> {
                val fragment: Fragment = owner as CatalogFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as CatalogFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(CatalogViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            12 -> {
                val fragment: Fragment = owner as CatalogItemFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as CatalogItemFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(CatalogItemViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            13 -> {
                val fragment: Fragment = owner as WizardStartFragment
                val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(WizardViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            14 -> ComposeHostView.handleKeyEvent(owner as ComposeHostView, argument as KeyEvent)
            15 -> {
                val view = owner as ComposeHostView
                ComposeHostView.handleMotionEvent(argument as MotionEvent, view)
            }
            16 -> {
                val accessibility = argument as ComposeAccessibility
                val scroll = owner as ScrollObservation
                val horizontalRange = scroll.horizontalRange
                val verticalRange = scroll.verticalRange
                val oldX = scroll.oldX
                val oldY = scroll.oldY
                // An axis whose range or previous value is missing contributes 0. The first
                // observation therefore only records the baseline. Example: oldY 120f and a
                // current value of 150f give deltaY 30f, which triggers the update.
                val deltaX = if (horizontalRange != null && oldX != null) {
                    (horizontalRange.value.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (verticalRange != null && oldY != null) {
                    (verticalRange.value.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val virtualViewId = accessibility.toVirtualViewId(scroll.semanticsNodeId)
                    val focusedEntry =
                        accessibility.semanticsNodes().nodeAt(accessibility.focusedVirtualViewId) as SemanticsEntry?
                    if (focusedEntry != null) {
                        // IllegalStateException is swallowed so that failing to update one focused
                        // node's bounds does not stop the remaining steps.
                        try {
                            val focusedInfo = accessibility.focusedNodeInfo
                            if (focusedInfo != null) {
                                val rect = accessibility.boundsInScreen(focusedEntry)
                                focusedInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    val accessibilityFocusedEntry =
                        accessibility.semanticsNodes().nodeAt(accessibility.accessibilityFocusedVirtualViewId) as SemanticsEntry?
                    if (accessibilityFocusedEntry != null) {
                        try {
                            val accessibilityFocusedInfo = accessibility.accessibilityFocusedNodeInfo
                            if (accessibilityFocusedInfo != null) {
                                val rect = accessibility.boundsInScreen(accessibilityFocusedEntry)
                                accessibilityFocusedInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    accessibility.view.invalidate()
                    val scrolledEntry = accessibility.semanticsNodes().nodeAt(virtualViewId) as SemanticsEntry?
                    if (scrolledEntry != null) {
                        val semanticsNode = scrolledEntry.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                // Pending ranges are keyed by the scrolled node's virtual view id
                                // and recorded only when its semantics and layout node exist.
                                if (horizontalRange != null) {
                                    accessibility.pendingHorizontalScrolls.put(virtualViewId, horizontalRange)
                                }
                                if (verticalRange != null) {
                                    accessibility.pendingVerticalScrolls.put(virtualViewId, verticalRange)
                                }
                                accessibility.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The previous values are refreshed on every call, even with no delta, so the next
                // call compares against the latest position.
                if (horizontalRange != null) {
                    scroll.oldX = horizontalRange.value.invoke() as Float?
                }
                if (verticalRange != null) {
                    scroll.oldY = verticalRange.value.invoke() as Float?
                }
                Unit
            }
            17 -> {
                (owner as ComposeBaseView).removeOnAttachStateChangeListener(argument as AttachDisposer)
                Unit
            }
            18 -> {
                (owner as Lifecycle).removeObserver(argument as LifecycleDisposer)
                Unit
            }
            19 -> {
                val context = owner as Context
                val suffix = argument as String
                val cacheDir = context.cacheDir
                // Example: suffix "abc" gives <cacheDir>/tracer-lite-abc/drops.json.
                val file = cacheDir.resolve("tracer-lite-" + suffix).resolve("drops.json")
                DropsStore(file)
            }
            20 -> {
                val fragment: Fragment = owner as WizardStepFragment
                val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                // Start, step and finish wizard fragments all take WizardViewModel from the store
                // of the owner their producer returns, not from their own store.
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(WizardViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            21 -> {
                val fragment: Fragment = owner as BaseVerifyFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as BaseVerifyFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(VerifyViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            22 -> {
                val sharedFlow = FlowOps.mutableShared(1, 0, 6)
                val scope = owner as WorkScope
                val store = argument as FlowableFileDataStoreImpl
                // The upstream is derived from the shared flow's subscription count and passed
                // through distinct, so the sync action runs only when that derived value changes.
                val subscriptions = sharedFlow.subscriptionCount()
                val distinctFlow = FlowOps.distinct(
                    `FlowableFileDataStoreImpl$valueFlow$2$invoke$lambda$1$$inlined$map$1`(subscriptions)
                )
                val syncAction = ValueSyncLambda(sharedFlow, store, null)
                val transformedFlow = TransformedFlow(distinctFlow, syncAction, 4)
                // Collection runs in the given scope for as long as that scope lives. The shared
                // flow is returned immediately, before the launched job has necessarily started.
                Launcher.launch(scope, null, null, SuspendBlock(transformedFlow, null, 1), 3)
                sharedFlow
            }
            23 -> {
                val fragment: Fragment = owner as HistoryFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as HistoryFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(HistoryViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            24 -> {
                val fragment: Fragment = owner as WizardFinishFragment
                val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(WizardViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            25 -> {
                val fragment: Fragment = owner as ArchiveFragment
                val viewModelStore = ((argument as FragmentProducer).fragment as ArchiveFragment).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(ArchiveViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            26 -> {
                (owner as CallbackNode).onEvent.invoke(argument as CallbackEvent)
                Unit
            }
            27 -> {
                val boundsProvider = owner as Function0<*>?
                var bounds: Bounds?
                if (boundsProvider != null) {
                    bounds = boundsProvider.invoke() as Bounds?
                    if (bounds != null) {
                        return bounds
                    }
                }
                var coordinator: LayoutCoordinator? = argument as LayoutCoordinator
                // A coordinator whose tail node is not attached yields null bounds rather than a
                // size.
                if (!coordinator.tailNode().isAttached) {
                    coordinator = null
                }
                bounds = if (coordinator != null) {
                    com.bumptech.glide.e_2.a(0L, com.bumptech.glide.e_2.y(coordinator.measuredSize))
                } else {
                    null
                }
                bounds
            }
            28 -> (owner as Logger).createLogger((argument as BaseIPCClient).logTag)
            else -> {
                val fragment: Fragment = owner as VideoPlayerFragment
                val viewModelStore = ((argument as VideoPlayerOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeResolver.scopeOf(fragment)
                i5.t(VideoPlayerViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
        }
    }
}
