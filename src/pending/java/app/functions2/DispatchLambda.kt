/*
 * Bundles many unrelated one-argument callbacks into a single Function1, where an integer kind
 * fixed at construction picks the branch and one captured object supplies its context. Each invoke
 * call casts the captured object and the argument to the types that branch expects and runs only
 * that branch. No state is kept between calls except what the captured objects themselves hold.
 * The branches cover preference pruning, serialization descriptors, back handling, coroutine
 * shutdown, URL and header encoding, load-state delivery, collection printing and drawing a shape
 * border for an overscroll node. If a kind is paired with a captured object or argument of the
 * wrong type, the first cast in its branch throws a ClassCastException.
 */
package app.functions2

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import androidx.lifecycle.viewModelScope
import animation.AnimDefaults
import animation.AnimState
import animation.PassThroughDraw
import app.belverix.BackAction
import app.belverix.BackCallback
import app.collections.CollectionHolder
import app.collections.MapHolder
import app.dao.ScopedAction
import app.density.FloatComparator
import app.flow.ClosableChannel
import app.lifecycle.theme.ThemeObserver
import app.passlog2.PassLogFragment
import app.serialization.ClassDescriptorBuilder
import app.serialization.SerialDescriptor
import app.serialization.TripleSerializer
import cache.DrawResult
import cache.DrawScope
import channels.ChannelHolder
import chat.ChatMenu
import download.DownloadFailure
import download.StateArgs
import drawing.CanvasScope
import drawing.DrawCache
import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle
import app.factory.FactorySupplier
import geometry.PointValue
import geometry.RoundRect
import geometry.TimeValue
import graphics.BitmapConfig
import graphics.BitmapHolder
import graphics.CanvasWrapper
import graphics.Colors
import graphics.EdgeEffect
import graphics.ImagePainter
import graphics.Painter
import graphics.PathBuilder
import graphics.PathFactory
import graphics.TintFilter
import graphics.VectorPainter
import ui.home.HomeFragment
import ui.home.TipsViewedContinuation
import http.codec.HeaderChars
import http.codec.Param
import http.codec.UrlEncoder
import http.header.EncodingMode
import http.header.ParameterizedHeaderValue
import intercom.gate.ErrorStatus
import intercom.gate.GateController
import intercom.gate.IdleStatus
import intercom.gate.LoadState
import intercom.gate.LoadStateHolder
import intercom.gate.LoadingStatus
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import jobs.CoroutineLauncher
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import mapping.ValueMapper
import navigation.NavEntry
import navigation.NavigationHelper
import nodes.ScrollNode
import overscroll.EdgeDraw
import overscroll.EdgeFallback
import overscroll.EdgeState
import overscroll.Layouts
import overscroll.OverscrollNode
import overscroll.StretchEffect
import playback.AnimHandle
import prefs.MutablePrefs
import prefs.PrefKey
import review.sheet.ReviewBottomSheet
import review.sheet.ReviewRating
import ru.dalravel.intercom.main.MainActivity
import runtime.DownloadSettingsFragment
import runtime.EventFlow
import runtime.Recomposer
import scrolling.ClampHost
import scrolling.ScrollContainer
import transform.TransformOps
import ui.ModeKind
import ui.ModeKinds
import upload.UploadStep

/**
 * Holds the branch selector and its captured context. Both are vals, so one instance runs the same
 * branch with the same context for its whole life.
 */
class DispatchLambda(
    val kind: Int,
    val captured: Any
) : Function1<Any?, Any?> {
    /**
     * Routes by kind. Every value outside 0..24 falls to the last branch, which treats captured as
     * a ClampHost. Most branches return Unit and exist for their side effects; the others return a
     * computed string, draw result, boolean, point or resolved value.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 prunes set-valued preferences down to the current day's entry and records
                // how many sets kept it.
                val stateStore = captured as StateStore
                val state = p1 as MutablePrefs
                // Counts the sets that still contain the current day string; the total is written
                // under the count key after the loop.
                var count = 0L
                val entries = state.asMap().entries
                // Only entries holding a Set are touched. Scalar preferences pass through
                // unchanged, including the Long this branch itself writes under the count key.
                for (entry in entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as PrefKey
                        val set = entry.value as Set<*>
                        val removeFilter = stateStore.formatDay(System.currentTimeMillis())
                        // A set containing the day string is shrunk to that single value and
                        // counted; any other set is removed outright. Example: if the day string
                        // is "d2", the set {"d1","d2"} becomes {"d2"}, while {"d1"} is deleted.
                        if (set.contains(removeFilter)) {
                            state
                                .put(key, Collections.singleton(removeFilter))
                            count++
                        } else {
                            state.remove(key)
                        }
                    }
                }
                // When no set matched, the count key is removed rather than written as 0, so a
                // zero count shows up as a missing key.
                if (count == 0L) {
                    state.remove(StateStore.countKey)
                } else {
                    state.put(
                        StateStore.countKey,
                        count
                    )
                }
                return null
            }
            1 -> {
                // Kind 1 labels one element of a descriptor as "name: serialName". For example, an
                // element named "id" whose descriptor is named "Int" gives "id: Int".
                val receiver = captured as SerialDescriptor
                val index = p1 as Int
                return "${receiver.elementName(index)}: ${receiver.elementDescriptor(index).serialName()}"
            }
            2 -> {
                // Kind 2 declares the three triple elements on the builder in the order first,
                // second, third, each with the descriptor of its own component serializer.
                val serializer = captured as TripleSerializer
                val it = p1 as ClassDescriptorBuilder
                it.element("first", serializer.firstSerializer.descriptor)
                it.element("second", serializer.secondSerializer.descriptor)
                it.element("third", serializer.thirdSerializer.descriptor)
                return Unit
            }
            3 -> {
                // Kind 3 only type-checks the callback argument. Navigation back happens only when
                // the chat fragment exists and its onBackPressed returns true; otherwise the
                // branch does nothing.
                p1 as BackCallback
                val view = captured as ChatMenu
                val actions = view.chatFragment
                if ((actions != null) && actions.onBackPressed()) {
                    NavigationHelper.navController(
                        view
                    ).navigateBack()
                }
                return Unit
            }
            4 -> {
                (captured as DownloadSettingsFragment).recordRead(p1)
                return Unit
            }
            5 -> {
                // Kind 5 reacts to the end of the recomposer's effect job. The throwable must be
                // non-null, because the cast here is to a non-null type.
                val throwable = p1 as Throwable
                val checker = captured as Recomposer
                // Builds the cancellation value from a fixed message and the throwable before
                // taking the lock; it is used by both branches below.
                val job = CoroutineLauncher.cancellation("Recomposer effect job completed", throwable)
                // Every state change below happens under stateLock, so effectJob, state,
                // pendingWork and closeCause change together as one step.
                synchronized(checker.stateLock) {
                    val root = checker.effectJob
                    // With a live effect job, the state becomes ShuttingDown, the job is
                    // cancelled, pending work is dropped and a completion action is registered on
                    // the job. Without a job, the close cause is stored and the state moves
                    // straight to ShutDown.
                    if (root != null) {
                        val stateFlow = checker.state
                        val shuttingDown = EventFlow.ShuttingDown
                        stateFlow.updateState(null, shuttingDown)
                        root.cancel(job)
                        checker.pendingWork = null
                        root
                            .onCompletion(ScopedAction(16, checker, throwable))
                    } else {
                        checker.closeCause = job
                        val stateFlow = checker.state
                        val shutDown = EventFlow.ShutDown
                        stateFlow.updateState(null, shutDown)
                    }
                }
                return Unit
            }
            6 -> {
                val builder = captured as StringBuilder
                // Kind 6 percent-encodes one byte into the shared builder. It is called once per
                // byte, so the builder accumulates the whole encoded string.
                val byte = p1 as Byte
                // Space (byte 32) is checked before the allowed sets, so it always becomes "%20"
                // and never "+" or a literal space.
                if (byte.toInt() == 32) {
                    builder.append("%20")
                } else if (UrlEncoder.safeBytes.contains(byte) || UrlEncoder.allowedBytes.contains(byte)) {
                    // Bytes found in either allowed set are appended as the character with the
                    // same code; for example, byte 65 appends 'A'.
                    builder.append(byte.toInt().toChar())
                } else {
                    // Every other byte is replaced by the escape sequence that percentEncode
                    // returns.
                    builder.append(UrlEncoder.percentEncode(byte))
                }
                return Unit
            }
            7 -> {
                // Kind 7 records that tips were viewed, but only when the view model says tips
                // should be tracked. ModeKinds.second launches the continuation with variant 1,
                // and third, fourth or first launch it with variant 2. Any other mode throws
                // NoWhenBranchMatchedException.
                val homeFragment = captured as HomeFragment
                val mode = p1 as ModeKind
                val context = homeFragment.viewModel
                if (context.shouldTrackTips()) {
                        if (mode == ModeKinds.second) {
                            // The work runs in viewModelScope, so it is cancelled together with
                            // the view model.
                            CoroutineLauncher.launch(
                                context.viewModelScope,
                                null,
                                null,
                                TipsViewedContinuation(
                                    context,
                                    null,
                                    1
                                ),
                                3
                            )
                        } else if (mode == ModeKinds.third || mode == ModeKinds.fourth || mode == ModeKinds.first) {
                            CoroutineLauncher.launch(
                                context.viewModelScope,
                                null,
                                null,
                                TipsViewedContinuation(
                                    context,
                                    null,
                                    2
                                ),
                                3
                            )
                        } else {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                return Unit
            }
            8 -> {
                // Kind 8 resolves a copy of the arguments whose first field is null, keeping kind,
                // style, flags and cacheKey. It returns the value of the result.
                val stateArgs = p1 as StateArgs
                return (captured as DownloadFailure).resolve(
                    StateArgs(
                        null,
                        stateArgs.kind,
                        stateArgs.style,
                        stateArgs.flags,
                        stateArgs.cacheKey
                    )
                ).value
            }
            9 -> {
                // Kind 9 only builds a BackAction around the captured theme observer and the given
                // nav entry; nothing runs until that action is invoked.
                val registry = p1 as NavEntry
                return BackAction(
                    2,
                    captured as ThemeObserver,
                    registry
                )
            }
            10 -> {
                // Kind 10 formats one header parameter as name=value, where the encoding mode's
                // ordinal decides how the value is written. For example, a parameter a with value
                // b c in mode 1 becomes a="b c" after quoting.
                val param = p1 as Param
                return StringBuilder()
                    .append(param.name)
                    .append('=')
                    .append(
                        when ((captured as EncodingMode).ordinal) {
                            // quote only when the value needs it
                            0 -> if (HeaderChars.needsQuoting(param.value)) HeaderChars.quote(param.value) else param.value
                            // Mode 1 quotes unconditionally, even values that would not need it.
                            1 -> HeaderChars.quote(param.value)
                            // Mode 2 percent-encodes the value through encodeComponent instead of
                            // quoting it.
                            2 -> UrlEncoder.encodeComponent(param.value, false)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    ).toString()
            }
            11 -> {
                // Kind 11 maps a rating index to a bucket: negative gives none, 0 to 2 give low,
                // and 3 or more give high. For example, 2 maps to low and 3 maps to high.
                val sheet = captured as ReviewBottomSheet
                val integer = p1 as Int
                sheet.viewModel.setRating(
                    if (integer < 0) {
                        ReviewRating.none
                    } else {
                        if (integer <= 2) {
                            ReviewRating.low
                        } else {
                            ReviewRating.high
                        }
                    }
                )
                return Unit
            }
            12 -> {
                // Kind 12 marks the upload step as failed for any IOException; the exception
                // itself is not stored.
                p1 as IOException
                (captured as UploadStep).failed = true
                return Unit
            }
            13 -> {
                // Kind 13 ignores its argument and returns whatever the supplier produces.
                return (captured as FactorySupplier).invoke()
            }
            14 -> {
                // Kind 14 requires an Int index and returns the mapper's value at that index.
                return (captured as ValueMapper).valueAt(p1 as Int)
            }
            15 -> {
                // Kind 15 passes the animation's current value to the handle, along with its
                // velocity converted from vector form by the default converter.
                val animHandle = captured as AnimHandle
                val direction = AnimDefaults.converter
                val animState = p1 as AnimState
                animHandle.invoke(animState.valueState.value, direction.fromVector.invoke(animState.velocityVector))
                return Unit
            }
            16 -> {
                // Kind 16 delivers a load state to the holder's listeners, either on the calling
                // thread or through its Handler, depending on postUpdates.
                val loadState = p1 as LoadState
                val stateHolder = captured as LoadStateHolder
                val isMainThread = stateHolder.postUpdates.value as Boolean
                val payloadSlot = stateHolder.pendingDispatch
                // When postUpdates is false, listeners run inline. Iterating a
                // CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
                // delivery do not disturb the loop.
                if (!
                    isMainThread
                ) {
                    for (listener in stateHolder.listeners as CopyOnWriteArrayList<Function1<Any?, Any?>>) {
                        listener.invoke(loadState)
                    }
                } else {
                    // Otherwise, any delivery still queued is removed first, the newest state is
                    // stored in the shared AtomicReference, and the same runnable is reposted.
                    // Several updates arriving before the post runs therefore collapse into one
                    // delivery of the latest state.
                    val handler = stateHolder.handler.value as Handler
                    handler.removeCallbacks(payloadSlot)
                    (payloadSlot.payload as AtomicReference<Any?>)
                        .set(loadState)
                    handler.post(payloadSlot)
                }
                return Unit
            }
            17 -> {
                // Kind 17 closes the held channel with a null cause, whatever throwable arrives.
                p1 as Throwable
                ((captured as ChannelHolder).channel as ClosableChannel).close(null)
                return Unit
            }
            18 -> {
                // Kind 18 closes the gate session for any throwable, passing null and false.
                p1 as Throwable
                (captured as GateController).session.close(null, false)
                return Unit
            }
            19 -> {
                // Kind 19 runs the activity's back handler if one is set, and then always removes
                // the callback, so this callback acts at most once.
                val activity = captured as MainActivity
                val backCallback = p1 as BackCallback
                val container = activity.backHandler
                if (container != null) {
                        container.handleBack()
                    }
                backCallback.remove()
                return Unit
            }
            20 -> {
                // Kind 20 compares by identity, so an element that is the collection itself prints
                // as "(this Collection)" and the element's own toString is not called on it. A
                // null element prints "null".
                return if (p1 === (captured as CollectionHolder)) {
                    "(this Collection)"
                } else {
                    p1.toString()
                }
            }
            21 -> {
                // Kind 21 formats a map entry as key=value. A key or value that is the map itself
                // prints as "(this Map)"; for example, the entry (k, map) gives "k=(this Map)".
                val receiver5 = captured as MapHolder
                val result = p1 as Map.Entry<*, *>
                val receiver4 = StringBuilder()
                val component1 = result.key
                receiver4.append(
                    if (component1 === receiver5) {
                        "(this Map)"
                    } else {
                        component1.toString()
                    }
                ).append('=')
                val component2 = result.value
                return receiver4.append(if (component2 !== receiver5) component2.toString() else "(this Map)").toString()
            }
            22 -> {
                // Kind 22 builds the draw result for the overscroll node's border. Its outline
                // type picks an image-path layer, a rounded-rect stroke or a plain rectangle
                // stroke.
                val overscrollNode = captured as OverscrollNode
                val drawScope = p1 as DrawScope
                val borderWidth = overscrollNode.borderWidth
                val drawResult: DrawResult
                // A border is drawn only when the width in pixels is non-negative and the smaller
                // side of the size is positive. Anything else goes to the pass-through draw at the
                // end.
                if (drawScope.density() * borderWidth >= 0.0f && TimeValue.minDimension(drawScope.owner.size()) > 0.0f) {
                    // A zero border width means a hairline of exactly 1 pixel. Any other width is
                    // converted to pixels and rounded up; for example, 2 at density 3 gives 6.
                    val clampedAmount = if (FloatComparator.same(overscrollNode.borderWidth, 0.0f)) {
                        1.0f
                    } else {
                        ceil(drawScope.density() * overscrollNode.borderWidth)
                    }
                    val minDimension = TimeValue.minDimension(drawScope.owner.size())
                    // The stroke is capped at half the smaller side, rounded up. A 100x40 size
                    // with a 6-pixel stroke keeps 6, while a 30-pixel stroke is cut to 20.
                    val scale = min(clampedAmount, ceil(minDimension / 2.0f))
                    // Half the stroke becomes the inset, so a stroke centred on the inset
                    // rectangle stays inside the bounds.
                    val radius = scale / 2.0f
                    // sizes and offsets are packed as two float bit patterns in one long
                    val packedRadius = (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
                    // The inset size shrinks each side by the full stroke. For example, 100x40
                    // with a stroke of 6 gives 94x34, which starts at the (3,3) offset packed
                    // above.
                    val insetWidth = Float.fromBits((drawScope.owner.size() shr 32).toInt()) - scale
                    val insetHeight = Float.fromBits((drawScope.owner.size() and 0xffffffffL).toInt()) - scale
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubledWidth = scale * 2.0f
                    var bounds2: Boolean
                    // The border covers the whole shape when twice the stroke exceeds the smaller
                    // side. For an odd side of 41 the cap is ceil(20.5) = 21, and 42 > 41 makes
                    // this true; for a side of 40 the cap of 20 gives 40, which is not greater, so
                    // it stays false.
                    if (doubledWidth > TimeValue.minDimension(drawScope.owner.size())) {
                        bounds2 = true
                    } else {
                        bounds2 = false
                    }
                    // The outline depends on size, layout direction and density. Its runtime type
                    // selects one of the three drawing paths below, and any other type throws.
                    val paint = overscrollNode.shape.createOutline(
                        drawScope.owner.size(),
                        drawScope.owner.layoutDirection,
                        drawScope
                    )
                    if (paint is ImagePainter) {
                        val overlayPaint = overscrollNode.tint
                        val result = paint
                        val imagePaintRes = result.path
                        // When the border covers the shape, the whole outline path is handed to a
                        // scoped draw action and no offscreen layer is built.
                        if (bounds2) {
                            drawResult = drawScope.onDraw(ScopedAction(22, result, overlayPaint))
                        } else {
                            val paintHolderType: Int
                            val tintFilter: TintFilter?
                            if (overlayPaint != null) {
                                tintFilter = TintFilter(Colors.withAlpha(overlayPaint.color, 1.0f), 5)
                                paintHolderType = 1
                            } else {
                                paintHolderType = 0
                                tintFilter = null
                            }
                            // The path's bounds define the offscreen layer. Their left and top are
                            // later used to move the path to the layer's origin.
                            val intrinsics = imagePaintRes.bounds()
                            val top = intrinsics.top
                            val left = intrinsics.left
                            // The edge state is created once and kept on the node, so its path,
                            // bitmap, canvas and draw cache are reused across draws.
                            if (overscrollNode.cache == null) {
                                overscrollNode.cache = EdgeState()
                            }
                            val shaderAnimState = overscrollNode.cache!!
                            val borderMaskPathForRectangle = shaderAnimState.path
                                ?: run {
                                    val created = PathFactory.create()
                                    shaderAnimState.path = created
                                    created
                                }
                            // The reused path is reset on every draw, so earlier outlines never
                            // accumulate in it.
                            borderMaskPathForRectangle.reset()
                            val positionX = intrinsics.left
                            val bottom = intrinsics.bottom
                            val right = intrinsics.right
                            val positionY = intrinsics.top
                            // NaN coordinates are rejected before the bounds rectangle is added to
                            // the native path.
                            if (positionX.isNaN() || positionY.isNaN() || right.isNaN() || bottom.isNaN()) {
                                PathFactory.fail("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderMaskPathForRectangle.scratchRect == null) {
                                borderMaskPathForRectangle.scratchRect = RectF()
                            }
                            val scratchRect = borderMaskPathForRectangle.scratchRect!!
                            scratchRect
                                .set(positionX, positionY, right, bottom)
                            borderMaskPathForRectangle.nativePath.addRect(
                                borderMaskPathForRectangle.scratchRect!!,
                                Path.Direction.CCW
                            )
                            // The bounds rectangle is combined with the outline path to produce
                            // the mask that is drawn scaled in the second pass.
                            borderMaskPathForRectangle.combine(borderMaskPathForRectangle, imagePaintRes, 0)
                            val tempRect = Ref.ObjectRef<BitmapHolder>()
                            // Each side of the layer is rounded up to whole pixels; for example,
                            // bounds from 10.2 to 50.7 give ceil(40.5) = 41. Width is packed in
                            // the high 32 bits and height in the low 32 bits.
                            val widthPx = ceil(intrinsics.right - left).toInt()
                            val packedSize =
                                (ceil(intrinsics.bottom - top).toInt().toLong() and 0xffffffffL) or (widthPx.toLong() shl 32)
                            val edgeEffectDelegate = overscrollNode.cache!!
                            var mask1 = edgeEffectDelegate.bitmap
                            var pendingScrollVal = edgeEffectDelegate.canvas
                            val currentConfig = if (mask1 != null) BitmapConfig(mask1.config()) else null
                            // the cached bitmap's config is reusable if it is the default one or the one needed now
                            val lastSourceMatches = if (currentConfig == null || currentConfig.value != 0) {
                                val sourceConfig = if (mask1 != null) BitmapConfig(mask1.config()) else null
                                sourceConfig != null && paintHolderType == sourceConfig.value
                            } else {
                                true
                            }
                            // The cached bitmap is reused only when it and its canvas both exist,
                            // it is at least as large as the layer size in each dimension, and its
                            // config is compatible.
                            val reusable = mask1 != null && pendingScrollVal != null &&
                                !((packedSize shr 32).toInt() > mask1.bitmap.width) &&
                                !((packedSize and 0xffffffffL).toInt() > mask1.bitmap.height) &&
                                lastSourceMatches
                            // When the cached bitmap cannot be reused, a bitmap of exactly the
                            // layer size and a canvas wrapping it are created and stored back into
                            // the cache for later draws.
                            if (!reusable) {
                                mask1 = Painter.createBitmap(
                                    (packedSize shr 32).toInt(),
                                    (packedSize and 0xffffffffL).toInt(),
                                    paintHolderType
                                )
                                edgeEffectDelegate.bitmap = mask1
                                pendingScrollVal = CanvasWrapper()
                                pendingScrollVal.canvas = Canvas(mask1.bitmap)
                                edgeEffectDelegate.canvas = pendingScrollVal
                            }
                            val layerBitmap = mask1!!
                            val wrapper = pendingScrollVal!!
                            val drawCache = edgeEffectDelegate.drawCache
                                ?: run {
                                    val created = DrawCache()
                                    edgeEffectDelegate.drawCache = created
                                    created
                                }
                            val target = drawCache.target
                            val drawState = drawCache.state
                            val layerSize = com.bumptech.glide.e_2.y(packedSize)
                            val layoutDirection = drawScope.owner.layoutDirection
                            // The outer draw state is saved here and restored after the layer is
                            // drawn. Without the restore, later drawing through this cache would
                            // still target the layer bitmap at the layer size.
                            val outerDrawScope = drawState.density
                            val outerLayoutDirection = drawState.layoutDirection
                            val outerCanvasState = drawState.canvas
                            val outerSize = drawState.size
                            drawState.density = drawScope
                            drawState.layoutDirection = layoutDirection
                            drawState.canvas = wrapper
                            drawState.size = layerSize
                            wrapper.save()
                            // The layer is cleared first, so pixels left in a reused, possibly
                            // larger bitmap do not show through.
                            CanvasScope.drawRectDefault(drawCache, Colors.clearColor, layerSize, 58)
                            // Translating by minus left and minus top moves the bounds' corner to
                            // the layer origin. The finally block undoes the translation even if
                            // drawing throws.
                            val offsetX = -left
                            val offsetY = -top
                            (target.transform as TransformOps).translate(offsetX, offsetY)
                            try {
                                // The first pass strokes the outline at twice the border width, so
                                // the half of the stroke that falls inside the shape is the border
                                // width.
                                CanvasScope.drawPathDefault(
                                    drawCache,
                                    result.path,
                                    overlayPaint,
                                    0.0f,
                                    StrokeStyle(doubledWidth, 0.0f, 0, 0, 30),
                                    52
                                )
                                val layerWidth = Float.fromBits((drawCache.size() shr 32).toInt())
                                val one = 1.0f
                                // The mask is scaled about the layer centre by (size + 1) / size
                                // on each axis; for example, a 40-pixel-wide layer gives 41 / 40 =
                                // 1.025.
                                val scaleX = (layerWidth + one) / Float.fromBits((drawCache.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawCache.size() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((drawCache.size() and 0xffffffffL).toInt())
                                val center = drawCache.center()
                                val savedSize = target.currentSize()
                                // The canvas and size are saved before scaling and restored in the
                                // finally block, so the scale never leaks into later drawing.
                                target.canvas().save()
                                try {
                                    (target.transform as TransformOps).scale(scaleX, scaleY, center)
                                    CanvasScope.drawPathDefault(
                                        drawCache,
                                        borderMaskPathForRectangle,
                                        overlayPaint,
                                        0.0f,
                                        null,
                                        28
                                    )
                                } finally {
                                    target.canvas().restore()
                                    target.restoreSize(savedSize)
                                }
                            } finally {
                                (target.transform as TransformOps).translate(-offsetX, -offsetY)
                            }
                            wrapper.restore()
                            drawState.density = outerDrawScope
                            drawState.layoutDirection = outerLayoutDirection
                            drawState.canvas = outerCanvasState
                            drawState.size = outerSize
                            // Lets the platform prepare the finished bitmap before it is drawn to
                            // screen.
                            layerBitmap.bitmap.prepareToDraw()
                            tempRect.element = layerBitmap
                            // The layer holder is passed through a Ref together with the bounds,
                            // packed size and tint filter; the EdgeDraw draws it.
                            drawResult = drawScope.onDraw(
                                EdgeDraw(
                                    intrinsics,
                                    tempRect,
                                    packedSize,
                                    tintFilter
                                )
                            )
                        }
                    } else if (paint is VectorPainter) {
                        val overlayPaint = overscrollNode.tint
                        val outerDrawScope = paint.roundRect
                        // When this check on the rounded rect passes, no path is built: a
                        // StretchEffect gets the first corner radius, the inset values and a
                        // stroke of the capped width.
                        if (com.bumptech.glide.f_2.u(outerDrawScope)) {
                            val cornerRadius = outerDrawScope.firstCorner
                            val strokeStyle = StrokeStyle(scale, 0.0f, 0, 0, 30)
                            drawResult = drawScope.onDraw(
                                StretchEffect(
                                    bounds2,
                                    overlayPaint,
                                    cornerRadius,
                                    radius,
                                    scale,
                                    packedRadius,
                                    insetSize,
                                    strokeStyle
                                )
                            )
                        } else {
                            // Otherwise, the cached path is reused and reset, then filled with the
                            // outer rounded rect.
                            if (overscrollNode.cache == null) {
                                overscrollNode.cache = EdgeState()
                            }
                            val edgeState = overscrollNode.cache!!
                            val mask1 = edgeState.path
                                ?: run {
                                        val materialRes = PathFactory.create()
                                        edgeState.path = materialRes
                                        materialRes
                                    }
                            mask1.reset()
                            PathBuilder.addRoundRect(mask1, outerDrawScope)
                            // Unless the border covers the shape, an inner rounded rect is
                            // combined with the outer one. It is inset by the stroke on every
                            // side, with each corner shrunk by the stroke; for 100x40 with a
                            // stroke of 6 it spans (6,6) to (94,34).
                            if (!bounds2) {
                                val predicateValue = PathFactory.create()
                                val innerRight = outerDrawScope.width() - scale
                                val innerBottom = outerDrawScope.height() - scale
                                val firstCorner = Layouts.shrink(outerDrawScope.firstCorner, scale)
                                val secondCorner = Layouts.shrink(outerDrawScope.secondCorner, scale)
                                val fourthCorner = Layouts.shrink(outerDrawScope.fourthCorner, scale)
                                val thirdCorner = Layouts.shrink(outerDrawScope.thirdCorner, scale)
                                PathBuilder.addRoundRect(
                                    predicateValue,
                                    RoundRect(
                                        scale,
                                        scale,
                                        innerRight,
                                        innerBottom,
                                        firstCorner,
                                        secondCorner,
                                        thirdCorner,
                                        fourthCorner
                                    )
                                )
                                mask1.combine(mask1, predicateValue, 0)
                            }
                            drawResult = drawScope.onDraw(ScopedAction(21, mask1, overlayPaint))
                        }
                    } else {
                        // Any outline that is none of the three handled types throws
                        // NoWhenBranchMatchedException.
                        if (!(paint is EdgeEffect)) {
                            throw NoWhenBranchMatchedException()
                        }
                        val overlayPaint = overscrollNode.tint
                        // The rectangle fallback fills the full size when the border covers the
                        // shape. Otherwise it strokes the inset rectangle; for 100x40 with a
                        // stroke of 6, that is a 94x34 rectangle at offset (3,3).
                        val topLeft = if (bounds2) 0L else packedRadius
                        val drawSize = if (bounds2) drawScope.owner.size() else insetSize
                        val drawStyle: DrawStyle = if (bounds2) FillStyle.fill else StrokeStyle(scale, 0.0f, 0, 0, 30)
                        drawResult = drawScope.onDraw(
                            EdgeFallback(
                                overlayPaint,
                                topLeft,
                                drawSize,
                                drawStyle
                            )
                        )
                    }
                } else {
                    // No border is drawn here; the pass-through draw handles this case.
                    drawResult = drawScope.onDraw(PassThroughDraw(16))
                }
                return drawResult
            }
            23 -> {
                // Kind 23 keeps a sticky flag: once any scroll node has been seen active, the flag
                // stays true and later nodes are not checked. The return value is the inverse of
                // the flag, so it is false from that point on.
                val decisionCache = captured as Ref.BooleanRef
                val frameGaugeBinding = p1 as ScrollNode
                val listHolder2D: Boolean
                if (decisionCache.element) {
                    listHolder2D = true
                }  else {
                    listHolder2D = (frameGaugeBinding as ScrollContainer).active
                }
                decisionCache.element = listHolder2D
                return !listHolder2D
            }
            24 -> {
                // Kind 24 sets the empty view to GONE (8) or VISIBLE (0). The first matching
                // condition wins, and when none matches the visibility is left unchanged.
                val binding = captured as PassLogFragment
                val loadState = p1 as LoadState
                val status = loadState.mainStates.status
                val count = binding.passLogAdapter.itemCount
                if ((status is IdleStatus) && count > 1) {
                    binding.viewBinding.emptyView.setVisibility(8)
                } else if ((status is IdleStatus) && (loadState.endStates.reached && count < 1)) {
                    binding.viewBinding.emptyView.setVisibility(0)
                } else if (count >= 1) {
                    binding.viewBinding.emptyView.setVisibility(8)
                } else if ((status is ErrorStatus) && count < 1) {
                    binding.viewBinding.emptyView.setVisibility(0)
                }
                return Unit
            }
            else -> {
                // Any kind outside 0..24 clamps the packed point within the host's bounds using
                // its limit, and returns the result as a new PointValue.
                val clampHost = captured as ClampHost
                val p1 = p1 as PointValue
                return PointValue(clampHost.clamp(clampHost.bounds, p1.packed, clampHost.limit))
            }
        }
    }
    /**
     * Builds a kind 10 parameter formatter that captures only the encoding mode; the header value
     * argument is not stored.
     */
    constructor(params: ParameterizedHeaderValue, encoding: EncodingMode) : this(10, encoding)
}
