/*
 * Bundles six unrelated two-argument callbacks chosen by kind, over two captured values whose
 * types depend on that kind. Kinds 0, 1 and 3 run as composable content, with p1 the compose scope
 * and p2 an Int flags value. Kind 2 draws a layout coordinator under read observation, kind 4
 * forwards unseen semantics entries to a change buffer, and any other kind registers a push
 * provider. Each branch casts its inputs, so pairing a kind with the wrong captured values fails
 * with ClassCastException.
 */
package app.functions

import buffers.ChangeBuffer
import changes.ChangeOperation
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.push.PushProvider
import graphics.DrawCanvas
import layer.DrawLayer
import node.CommitCallback
import node.Coordinator
import node.DrawBlock
import node.NodeOwners
import platform.HostView
import platform.PlatformContent
import platform.SemanticsTracker
import push.PushRegistration
import runtime.ComposeErrors
import runtime.ComposeRuntime
import runtime.ComposeScope
import runtime.Composer
import semantics.SemanticsEntry
import ui.UiModifier

internal class MultiLambda(private val kind: Int, private val first: Any?, private val second: Any?) :
    Function2<Any?, Any?, Any?> {

    constructor(first: Any?, second: Function2<*, *, *>, flags: Int, kind: Int) : this(kind, first, second)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val mod = p1 as ComposeScope
                val flags = (p2 as Number).toInt()
                // changed is false only when the low two bits equal 2: flags 2 gives false, while
                // 3 or 0 gives true.
                val changed = (flags and 3) != 2
                val composer = mod as Composer
                if (composer.shouldExecute(flags and 1, changed)) {
                    // The active state is read afresh on each invocation, and its value must be a
                    // Boolean.
                    val active = (first as StateHolder).activeState.value as Boolean
                    val content = second as Function2<Any?, Any?, Any?>
                    composer.startReusableGroup(active)
                    // activeChanged later decides between a plain skip and recording a
                    // deactivation.
                    val activeChanged = composer.changed(active)
                    if (active) {
                        // Content is invoked with flags 0.
                        content.invoke(composer, 0)
                    } else {
                        // Deactivation expects no nodes emitted so far in the group; any that were
                        // are reported through ComposeErrors.
                        if (composer.emittedNodeCount != 0) {
                            ComposeErrors.report("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        // While inserting, neither the skip nor the deactivation happens.
                        if (!composer.isInserting) {
                            if (!activeChanged) {
                                composer.skipCurrentGroup()
                            } else {
                                // Record the deactivation and drop invalidations inside the skipped group
                                val reader = composer.reader
                                // Group bounds are taken before the reader moves, because
                                // removeRange needs the original range.
                                val start = reader.currentGroup
                                val end = reader.groupEnd
                                val recorder = composer.changeRecorder
                                // Pending changes are flushed first, so DEACTIVATE_GROUP is pushed
                                // after them in the change list.
                                recorder.flushPending(false)
                                recorder.changeList.operations.push(ChangeOperation.DEACTIVATE_GROUP)
                                // Invalidations inside the skipped range are dropped, so none
                                // remain pointing into the deactivated group.
                                ComposeRuntime.removeRange(composer.invalidations, start, end)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Reaching the group that started reuse ends reuse mode, and -1 marks that no
                    // reusing group is set.
                    if (composer.isReusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.isReusing = false
                    }
                    // Closes the group opened by startReusableGroup on every path where it was
                    // opened.
                    composer.endGroup(false)
                } else {
                    // When execution is not needed, the whole group is skipped without reading the
                    // active state.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val mod = p1 as ComposeScope
                (p2 as Number).toInt()
                // p2 is cast only to require a Number; the flags passed on are updateFlags(1),
                // whatever p2 holds.
                LayoutHosts.hostContent(first as UiModifier, second as Function2<Any?, Any?, Any?>, mod, ComposeRuntime.updateFlags(1))
            }

            2 -> {
                val measuredWidth = p1 as DrawCanvas
                val constraints = p2 as DrawLayer
                val ownerLayoutNode = first as Coordinator
                val layoutNode = ownerLayoutNode.layoutNode
                // Unplaced nodes are not drawn, and lastDrawSkipped records the outcome either
                // way.
                if (layoutNode.isPlaced()) {
                    // The canvas and parent layer are stored on the coordinator before
                    // observeReads is handed the draw block.
                    ownerLayoutNode.drawCanvas = measuredWidth
                    ownerLayoutNode.drawParentLayer = constraints
                    val snapshotObserver = (NodeOwners.requireOwner(layoutNode) as HostView).getSnapshotObserver()
                    val layerScope = Coordinator.sharedLayerScope
                    val callback = CommitCallback.LAYER_COMMIT
                    val drawBlock = second as DrawBlock
                    // Reads made by drawBlock are tracked against the coordinator, with
                    // LAYER_COMMIT as the change callback.
                    snapshotObserver.observer.observeReads(ownerLayoutNode, callback, drawBlock)
                    ownerLayoutNode.lastDrawSkipped = false
                } else {
                    ownerLayoutNode.lastDrawSkipped = true
                }
            }

            3 -> {
                val mod = p1 as ComposeScope
                (p2 as Number).toInt()
                // As in kind 1, p2 only has to be a Number, and the host view content gets
                // updateFlags(1) as its flags.
                PlatformContent.provide(first as HostView, second as Function2<Any?, Any?, Any?>, mod, ComposeRuntime.updateFlags(1))
            }

            4 -> {
                val key = (p1 as Number).toInt()
                val pointerInputEvent = p2 as SemanticsEntry
                val diffing = second as ChangeBuffer
                // Entries whose id is already known are ignored; only new ids are recorded under
                // key.
                if (!(first as SemanticsTracker).knownIds.contains(pointerInputEvent.id)) {
                    diffing.record(key, pointerInputEvent)
                    // Unit is posted to updates once for each entry recorded.
                    diffing.updates.post(Unit)
                }
            }

            else -> {
                val pushProvider = p1 as PushProvider
                val callback = p2 as AsyncCallback
                // first supplies the string argument and second's key the second argument, and the
                // outcome is reported through callback.
                pushProvider.registerForPushes(
                    first as String,
                    (second as PushRegistration).key,
                    callback
                )
            }
        }
    }
}
