/*
 * Runs one of 29 deferred actions on a single stored payload, chosen by an integer kind fixed at
 * construction, and returns that action's result. Each branch casts the payload to the type it
 * expects, so a kind paired with the wrong payload fails with a ClassCastException when invoked.
 * Most branches are short delegations, such as firing a click callback, removing a registry entry
 * or reading a parent fragment. Three branches do real work: one builds a sized memory cache from
 * device memory, one creates a navigation controller and restores its saved state from the host
 * fragment, and one decodes a bitmap with sampling, scaling and EXIF rotation. Any kind above 28
 * falls through to the lookup branch at the end.
 */
package app.dispatch2

import actions.Action
import io.channel.SourceInputStream
import addressdialog.SelectAddressDialog
import anchor.ViewAnchor
import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.a0_2
import androidx.lifecycle.e1_2
import androidx.lifecycle.p_2
import androidx.lifecycle.w0_2
import androidx.navigation.fragment.NavHostFragment
import base.LazyValue
import base.ValuePair
import bitmaps.ConfigChecks
import boundedcache.BoundedCache
import buffers.BufferUtils
import builders.BuilderLambda
import callservice.CallResources
import childsheet.ChildSheetFragment
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.i5
import common.DelegateHolder
import compat.ColorSpaceCompat
import config.ConfigSource
import coroutines.CoroutineLauncher
import app.markdown.Holder
import decode.DecodePaints
import decode.DecodedImage
import decode.ExifOrientation
import decode.ImageSourceHolder
import decode.StreamBitmapDecoder
import exif.ExifReader
import exifstreams.ExifStream
import fragmentnav.DialogScreenNavigator
import fragmentnav.FragmentScreenNavigator
import geometry.PackedSize
import graphics.LayerNode
import graphics.LayerOwner
import holders.ValueBox
import images.ImageUtils
import images.LoaderOptions
import java.io.File
import java.net.URI
import java.util.Collections
import listutil.EntryDeque
import listutil.ListUtils
import lists.EventList
import lookup.LookupResolver
import lookup.LookupSource
import memorycache.CombinedMemoryCache
import nav.BackStackEntry
import nav.DeepLinkPattern
import nav.GraphInflater
import nav.HostController
import nav.IndexedLambda
import nav.SavedEntryState
import navstate.SavedStateViewModel
import notifications.NotifyHelper
import numbers.Rounding
import paging.LoadEvent
import paging.LoadKind
import paging.LoadStateEvent
import paging.PagingController
import paging.PagingStateHolder
import painters.LayerPainterState
import paths.PathFactory
import providers.StateSaver
import refs.DatabaseReference
import request.BitmapKeys
import request.SizeKeys
import resolved.ResolvedEntry
import resources.ClassLoaderFileSystem
import resources.ZipSupport
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.SupportContactView
import ru.dalravel.intercom.core.data.prefs.createFeatureFlagsPrefsSource
import ru.dalravel.intercom.feature.call.impl.CallService
import screens.ScreenAction
import screens.ScreenChildFragment
import screens.ScreenViewModel
import serialization.PolymorphicBaseSerializer
import serialization.descriptors.BuiltDescriptor
import serialization.descriptors.ContextualDescriptor
import serialization.descriptors.ElementDescriptor
import serialization.descriptors.SerialKinds
import serialization.factory.DescriptorFactory
import serialization.internal.SerialDescriptorHelper
import settings.SettingsSource
import sizing.SizePrecision
import sizing.TargetSize
import sqlite.DatabaseOpenHelper
import sqlite.OpenHelperConfig
import storage.ActiveFileRegistry
import streams.ErrorCapturingSource
import targets.NotifyTarget
import tasks.TaskLambda
import text.TextIndexing
import text.TextMatching
import util.MiscUtils

/**
 * Function object whose [kind] selects which deferred action runs on [payload].
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val payload: Any?) : () -> Any? {

    /**
     * Binds kind 22, so invoke casts the node to LayerNode and returns its state; the Long
     * argument is not kept.
     */
    constructor(node: LayerOwner, ignored: Long) : this(22, node)

    /**
     * Side-effect branches return Unit and branch 3 returns true; all others return the value they
     * build or look up.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val supportContactView = payload as SupportContactView
                supportContactView.onChatClick.invoke()
                Unit
            }
            1 -> {
                val serializer = payload as PolymorphicBaseSerializer
                // Builds a polymorphic descriptor with no elements; the builder lambda receives
                // the serializer so it can add the descriptor's contents, and the result is
                // wrapped with the serializer's base class.
                val descriptor = DescriptorFactory.build(
                    "kotlinx.serialization.Polymorphic",
                    SerialKinds.polymorphic,
                    emptyArray<ElementDescriptor>(),
                    BuilderLambda(24, serializer)
                )
                val baseClass = serializer.baseClass
                ContextualDescriptor(descriptor, baseClass)
            }
            2 -> {
                NotifyHelper.deliver(payload as NotifyTarget)
                Unit
            }
            3 -> {
                (payload as Action).perform()
                true
            }
            4 -> {
                val file = payload as File
                // The removal happens under the registry's lock so it does not interleave with
                // other threads changing the set of active file paths.
                synchronized(ActiveFileRegistry.lock) {
                    ActiveFileRegistry.activeFiles.remove(file.absolutePath)
                }
                Unit
            }
            5 -> {
                (payload as Holder).dispose()
                Unit
            }
            6 -> {
                val descriptor = payload as BuiltDescriptor
                // The descriptor is passed together with its own element descriptors.
                SerialDescriptorHelper.resolve(descriptor, descriptor.elementDescriptors)
            }
            7 -> {
                val callService = payload as CallService
                val applicationContext = callService.applicationContext
                // The resources object gets the service's application context.
                CallResources(applicationContext)
            }
            8 -> {
                val view = (payload as ViewAnchor).view
                // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels;
                // for x 10, y 40 and a 100 by 50 view the result is Rect(10, 40, 110, 90).
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = view.width + left
                val y = location[1]
                val bottom = view.height + y
                Rect(left, top, right, bottom)
            }
            9 -> {
                val state = (payload as BackStackEntry).stateHolder
                // Both checks run before any view model lookup, so a too-early or destroyed entry
                // fails with a clear message instead of creating state.
                if (!state.b) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if ((state.k as a0_2).d == p_2.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                val provider = viewmodel.ProviderFactory.create(state.c as BackStackEntry, (state.m as LazyValue).value as e1_2)
                val modelClass = kotlin.jvm.internal.c0_2.a(SavedStateViewModel::class.java)
                val factory = provider.a as com.google.firebase.messaging.x_2
                // The view model key combines the default-key prefix with the class name; local
                // and anonymous classes have no such name and are rejected.
                val className = modelClass.d()
                if (className == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                (factory.s(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as SavedStateViewModel).handle
            }
            10 -> {
                val config = payload as OpenHelperConfig
                val name = config.name
                val helper: SQLiteOpenHelper
                // Only a named database with the no-backup option is placed by absolute path under
                // the context's no-backup files directory; otherwise the configured name is passed
                // through unchanged, including null.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    val absolutePath = file.absolutePath
                    helper = DatabaseOpenHelper(config.context, absolutePath, DatabaseReference(13), config.callback, config.allowDataLossOnRecovery)
                } else {
                    helper = DatabaseOpenHelper(config.context, config.name, DatabaseReference(13), config.callback, config.allowDataLossOnRecovery)
                }
                // The write-ahead-logging setting is applied to the helper before it is returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            11 -> {
                a4_2.C(payload as ValuePair)
            }
            12 -> {
                val context = (payload as LoaderOptions).context as Context
                // The cache gets 20 percent of the app's memory class, or 15 percent on a low-RAM
                // device; if the system service lookup fails the default stays.
                var percent = 0.2
                try {
                    val systemService = context.getSystemService(ActivityManager::class.java)!!
                    if (systemService.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                // The fraction must lie in [0.0, 1.0] because it multiplies a byte budget.
                if (!(0.0 <= percent) || !(percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                // The same holder is given to both the bounded cache and the combined cache.
                val sharedHolder = DelegateHolder(20, 0.toByte())
                // 256 MB is used when the memory class cannot be read.
                var memoryClass = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    // 0x100000 is the large-heap application flag
                    memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // Memory class is in megabytes, so it is turned into bytes first: 256 MB gives
                // 268435456 bytes, which at 0.2 is 53687091 bytes and at 0.15 is 40265318 bytes
                // after truncation.
                val boundedCache = BoundedCache((percent * (memoryClass * 1048576L)).toLong(), sharedHolder)
                CombinedMemoryCache(boundedCache, sharedHolder)
            }
            13 -> {
                createFeatureFlagsPrefsSource(payload as SettingsSource)
            }
            14 -> {
                val hostFragment = payload as NavHostFragment
                // The controller needs the fragment's context, so the host must already be
                // attached.
                val context: Context = hostFragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = HostController(context)
                val graphInflater = navController.graphInflater
                val controllerState = navController.state
                val lifecycleObserver = controllerState.lifecycleObserver
                val navigatorRegistry = controllerState.navigatorRegistry
                // When the lifecycle owner changes, the observer is removed from the previous
                // owner's lifecycle before being added to the fragment's, so it is never
                // registered with two owners.
                if (hostFragment != controllerState.lifecycleOwner) {
                    val lifecycleOwner = controllerState.lifecycleOwner
                    if (lifecycleOwner != null) {
                        val lifecycle = lifecycleOwner.lifecycle
                        if (lifecycle != null) {
                            lifecycle.b(lifecycleObserver)
                        }
                    }
                    controllerState.lifecycleOwner = hostFragment
                    hostFragment.lifecycle.a(lifecycleObserver)
                }
                val viewModelStore = hostFragment.viewModelStore
                // The view model store can only change while the back stack is empty; after a
                // graph has been set this throws instead.
                if (controllerState.viewModel != MiscUtils.viewModelFor(viewModelStore)) {
                    if (!controllerState.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controllerState.viewModel = MiscUtils.viewModelFor(viewModelStore)
                }
                val requireContext = hostFragment.requireContext()
                val childFragmentManager = hostFragment.childFragmentManager
                // Two navigators are registered: one for dialog destinations and one for fragment
                // destinations, both using the fragment's child fragment manager.
                navigatorRegistry.addNavigator(DialogScreenNavigator(requireContext, childFragmentManager))
                val requireContext2 = hostFragment.requireContext()
                val childFragmentManager2 = hostFragment.childFragmentManager
                val id = hostFragment.id
                // An id of 0 or -1 means the host has no usable id, so the default container id
                // resource is used for fragment transactions.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorRegistry.addNavigator(FragmentScreenNavigator(requireContext2, childFragmentManager2, containerId))
                // Restore the controller state saved with the fragment
                val bundle: Bundle? = hostFragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                // Saved controller state exists only when the fragment is being recreated; on a
                // first start all restore steps are skipped.
                if (bundle != null) {
                    // The fragment context's class loader is set on the bundle before reading
                    // nested bundles and parcelables.
                    bundle.setClassLoader(context.classLoader)
                    val backStackStates = controllerState.backStackStates
                    controllerState.navigatorStateToRestore = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        i5.i(bundle, "android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                    controllerState.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        i5.j(bundle, "android-support-nav:controller:backStack").toArray(arrayOfNulls<Bundle>(0))
                    } else {
                        null
                    }
                    // Saved back-stack states are cleared before restoring so entries from an
                    // earlier state cannot mix with the restored ones.
                    backStackStates.clear()
                    // Destination ids and back-stack ids are paired by position, so both keys must
                    // be present; for destIds [5, 9] and ids ["a", ""] the map gets 5 to "a" and 9
                    // to null, since an empty string stands for no id.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                        if (destIds == null) {
                            com.google.firebase.b_2.p("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (backStackIds == null) {
                            com.google.firebase.b_2.p("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        // The index walks backStackIds in step with destIds.
                        var index = 0
                        for (destId in destIds) {
                            controllerState.backStackMap.put(
                                destId,
                                if (backStackIds[index] != "") backStackIds[index] else null
                            )
                            index++
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stateIds == null) {
                            com.google.firebase.b_2.p("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        // Each saved id has its own key holding a list of entry bundles; ids whose
                        // key is missing are skipped, and each present list becomes a deque in its
                        // saved order.
                        for (stateId in stateIds) {
                            val stateKey = "android-support-nav:controller:backStackStates:$stateId"
                            if (bundle.containsKey(stateKey)) {
                                val savedStates = i5.j(bundle, "android-support-nav:controller:backStackStates:$stateId")
                                val deque = EntryDeque(savedStates.size)
                                for (savedState in savedStates) {
                                    deque.addLast(SavedEntryState(savedState as Bundle))
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // Reading the flag with both defaults tells a missing key from a stored false:
                    // missing gives false then true, so null; a stored false gives false both
                    // times, and a stored true gives true.
                    val deepLinkHandled: Boolean? = if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        null
                    } else {
                        handled
                    }
                    // A missing flag is treated as not handled.
                    navController.deepLinkHandled = deepLinkHandled ?: false
                }
                // Registers providers so the controller state and the graph id are written into
                // the fragment's saved state on the next save.
                hostFragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", StateSaver(3, navController))
                val graphBundle: BaseBundle? = hostFragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphBundle != null) {
                    // A graph id found in saved state replaces the fragment's current value, and
                    // this takes precedence over the arguments below.
                    hostFragment.c = graphBundle.getInt("android-support-nav:fragment:graphId")
                }
                hostFragment.savedStateRegistry.c("android-support-nav:fragment:graphId", StateSaver(4, hostFragment))
                val graphId = hostFragment.c
                // A nonzero id inflates and sets the graph with no start arguments; otherwise the
                // graph id and start destination arguments come from the fragment arguments, and
                // with neither no graph is set here.
                if (graphId != 0) {
                    controllerState.setGraph((graphInflater.value as GraphInflater).inflate(graphId), null)
                } else {
                    val arguments = hostFragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        controllerState.setGraph((graphInflater.value as GraphInflater).inflate(argumentGraphId), startDestinationArgs)
                    }
                }
                // The controller is returned whether or not a graph was set.
                navController
            }
            // The cast fails if the dialog's parent fragment is missing or is not a
            // ViewModelStoreOwner.
            15 -> {
                (payload as SelectAddressDialog).parentFragment as ViewModelStoreOwner
            }
            16 -> {
                // The pattern is built from the string alone, with null for the two other
                // arguments.
                DeepLinkPattern(payload as String, null, null)
            }
            17 -> {
                // Decodes in up to three passes over one buffered source: a bounds-only pass, an
                // EXIF read for some formats, then the full decode with computed sampling and
                // scaling.
                val decoder = payload as StreamBitmapDecoder
                val bitmapOptions = BitmapFactory.Options()
                val options = decoder.options
                val source = (decoder.imageSource as ImageSourceHolder).source()
                // BitmapFactory does not pass read errors to the caller, so the wrapper records
                // them and each pass checks the recorded exception afterwards.
                val safeSource = ErrorCapturingSource(source)
                val buffered = BufferUtils.buffer(safeSource)
                // With inJustDecodeBounds set, BitmapFactory fills only size, MIME type and
                // config, and returns no pixels.
                bitmapOptions.inJustDecodeBounds = true
                // peek reads ahead without consuming the buffer, so the later passes still start
                // from the first byte.
                val boundsSource = buffered.peek()
                BitmapFactory.decodeStream(SourceInputStream(3, boundsSource), null, bitmapOptions)
                val boundsError = safeSource.exception as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                // Cleared so the final decode produces pixels.
                bitmapOptions.inJustDecodeBounds = false
                val mimeType = bitmapOptions.outMimeType
                val orientation: ExifOrientation
                // EXIF orientation is read only for JPEG, WebP, HEIC and HEIF; other types get no
                // rotation and no flip.
                if (mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp"
                            || mimeType == "image/heic" || mimeType == "image/heif")
                ) {
                    val exifSource = buffered.peek()
                    val exifInput = SourceInputStream(3, exifSource)
                    val reader = ExifReader(ExifStream(exifInput))
                    val rawOrientation = reader.orientation()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored; for example 7 is mirrored with
                    // a 90 degree rotation, and 1 or an unknown value gives neither.
                    val mirrored = rawOrientation == 2 || rawOrientation == 7 || rawOrientation == 4 || rawOrientation == 5
                    val degrees = when (reader.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    orientation = ExifOrientation(degrees, mirrored)
                } else {
                    orientation = ExifOrientation.NONE
                }
                // Both EXIF checks read the orientation from a peeked stream, so the buffer
                // position is unchanged for the final decode.
                val rotation = orientation.rotationDegrees
                val flipped = orientation.isFlipped
                val orientationError = safeSource.exception as Exception?
                if (orientationError != null) {
                    throw orientationError
                }
                // Decoded bitmaps are requested immutable.
                bitmapOptions.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                // Color space requests need API 26; on older versions the requested color space is
                // ignored.
                if (sdkInt >= 26) {
                    val colorSpaceKey = BitmapKeys.colorSpace
                    if (ImageUtils.getExtra(options, colorSpaceKey) as ColorSpace? != null) {
                        ColorSpaceCompat.apply(bitmapOptions, ImageUtils.getExtra(options, colorSpaceKey) as ColorSpace?)
                    }
                }
                val premultiplied = ImageUtils.getExtra(options, BitmapKeys.premultipliedAlpha) as Boolean
                val context = options.context
                bitmapOptions.inPremultiplied = premultiplied
                // When the image must be flipped or rotated, a missing or hardware config becomes
                // ARGB_8888, because the transform step below redraws the pixels into a new bitmap
                // of the same config.
                var config = ImageUtils.getExtra(options, BitmapKeys.bitmapConfig) as Bitmap.Config?
                if ((flipped || rotation > 0) && (config == null || ConfigChecks.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 replaces ARGB_8888 only when allowed and only for JPEG input.
                if (ImageUtils.getExtra(options, BitmapKeys.allowRgb565) as Boolean && config == Bitmap.Config.ARGB_8888
                    && bitmapOptions.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose own config is RGBA_F16 keeps it on API 26 and later unless a
                // hardware config was requested.
                bitmapOptions.inPreferredConfig = if (sdkInt >= 26 && bitmapOptions.outConfig == Bitmap.Config.RGBA_F16
                    && config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                // Zero or negative bounds mean the size is unknown, and the image is then decoded
                // at full size without scaling.
                val outWidth = bitmapOptions.outWidth
                val outHeight = bitmapOptions.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degrees width and height are swapped so the target size is
                    // matched against the image as it will be shown: a 4000 by 3000 image rotated
                    // 90 is treated as 3000 by 4000.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val size = options.size
                    val scale = options.scale
                    val dstSize = MiscUtils.computeDstSize(srcWidth, srcHeight, size, scale, ImageUtils.getExtra(options, SizeKeys.maxSize) as TargetSize)
                    // Destination width and height are packed into the high and low 32 bits
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // Integer division then highestOneBit gives a power-of-two sample per side:
                    // 3000 by 4000 into 1000 by 1000 gives 2 and 4.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // Ordinal 0 takes the smaller sample, 2 in the example, so the sampled 1500 by
                    // 2000 image still covers the destination; ordinal 1 takes the larger, 4,
                    // giving 750 by 1000, which fits inside it.
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A source smaller than the destination gives a quotient of 0 and a
                    // highestOneBit of 0; the sample is clamped to 1, meaning no subsampling.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    bitmapOptions.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // These ratios compare the destination with the already sampled size; in the
                    // example ordinal 0 gives max(0.667, 0.5) = 0.667, and ordinal 1 gives
                    // min(1.333, 1.0) = 1.0.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Inexact precision never upscales, so any factor above 1.0 becomes 1.0.
                    if (options.precision == SizePrecision.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    // BitmapFactory scales by inTargetDensity divided by inDensity, so the factor
                    // is expressed as that ratio with Int.MAX_VALUE on one side to keep rounding
                    // error small.
                    bitmapOptions.inScaled = !unscaled
                    if (!unscaled) {
                        // Above 1.0 the source density shrinks, below 1.0 the target density
                        // shrinks; for 0.667 the target becomes about 0.667 times Int.MAX_VALUE.
                        if (scaleFactor > 1.0) {
                            bitmapOptions.inDensity = Rounding.toNearestInt(Int.MAX_VALUE / scaleFactor)
                            bitmapOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            bitmapOptions.inDensity = Int.MAX_VALUE
                            bitmapOptions.inTargetDensity = Rounding.toNearestInt(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    // Unknown bounds fall back to one-to-one decoding.
                    bitmapOptions.inSampleSize = 1
                    bitmapOptions.inScaled = false
                }
                // A throw during decoding closes the buffer with the error attached before
                // rethrowing; on success the buffer is closed once after the call.
                var bitmap: Bitmap? = try {
                    BitmapFactory.decodeStream(SourceInputStream(3, buffered), null, bitmapOptions)
                } catch (e: Throwable) {
                    MiscUtils.closeFinally(buffered, e)
                    throw e
                }
                buffered.close()
                // A read error recorded by the wrapper during the final pass takes precedence over
                // the null-bitmap check.
                val decodeError = safeSource.exception as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The density is set to the display's density so the drawable built from it is not
                // scaled again.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // The flip is applied first and then the rotation, both about the bitmap's center.
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val width = bitmap.width.toFloat()
                    val height = bitmap.height.toFloat()
                    val bounds = RectF(0.0f, 0.0f, width, height)
                    // mapRect gives the transformed bounds; a 400 by 300 bitmap rotated 90 degrees
                    // about (200, 150) maps to x 50 to 350 and y -50 to 350, so the translation by
                    // (-50, 50) moves it into a 300 by 400 frame.
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed: Bitmap
                    // The new bitmap has swapped width and height only for 90 and 270 degrees; a
                    // 180 degree rotation or a flip alone keeps the size.
                    if (rotation != 90 && rotation != 270) {
                        transformed = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        transformed = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    // Draws the decoded bitmap through the matrix; the source is recycled
                    // afterwards and only the transformed copy is returned.
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodePaints.paint)
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val image = ImageUtils.asImage(BitmapDrawable(resources, bitmap))
                // The result is marked as sampled when subsampling or density scaling was applied.
                val sampled = bitmapOptions.inSampleSize > 1 || bitmapOptions.inScaled
                DecodedImage(image, sampled)
            }
            18 -> {
                val fileSystem = payload as ClassLoaderFileSystem
                val classLoader = fileSystem.classLoader
                val systemFileSystem = fileSystem.systemFileSystem
                // Each class-loader resource root with the file protocol becomes a root on the
                // system file system; roots with other protocols are dropped.
                val urls = Collections.list(classLoader.getResources(""))
                val fileRoots = ArrayList<ValuePair>()
                for (url in urls) {
                    val root: ValuePair?
                    if (url.protocol != "file") {
                        root = null
                    } else {
                        val uri = url.toURI()
                        val path = File(uri).toString()
                        root = ValuePair(systemFileSystem, PathFactory.of(path))
                    }
                    if (root != null) {
                        fileRoots.add(root)
                    }
                }
                // JAR-backed roots are found through their manifest entries, since each JAR on the
                // class path is expected to have one.
                val manifests = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
                val jarRoots = ArrayList<ValuePair>()
                for (url in manifests) {
                    val location = url.toString()
                    // Only jar:file: URLs are handled, and the bang marks where the JAR path ends;
                    // any other manifest URL gives -1 and is skipped.
                    val bangIndex = if (TextMatching.hasPrefix(location, "jar:file:", false)) {
                        TextIndexing.findIndex(6, location, "!")
                    } else {
                        -1
                    }
                    val root: ValuePair?
                    if (bangIndex != -1) {
                        // Dropping the four-character jar: prefix leaves a file URI:
                        // jar:file:/libs/x.jar!/META-INF/MANIFEST.MF becomes file:/libs/x.jar.
                        val jarUri = location.substring(4, bangIndex)
                        val jarPath = File(URI.create(jarUri)).toString()
                        // Each JAR is opened as a zip file system and contributes its root.
                        val zipFileSystem = ZipSupport.openZip(PathFactory.of(jarPath), systemFileSystem, IndexedLambda(24))
                        root = ValuePair(zipFileSystem, ClassLoaderFileSystem.ROOT)
                    } else {
                        root = null
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Directory roots come before JAR roots in the returned list.
                ListUtils.concat(fileRoots, jarRoots)
            }
            19 -> {
                (payload as ChildSheetFragment).parentFragment as ViewModelStoreOwner
            }
            20 -> {
                payload
            }
            21 -> {
                TaskLambda(1, payload as ConfigSource)
            }
            // The same branch the secondary constructor selects.
            22 -> {
                (payload as LayerNode).state
            }
            23 -> {
                val holder = payload as PagingStateHolder
                // Takes one element of the current event snapshot as chosen by elementOrNull; the
                // result is null when there is none.
                val event = ListUtils.elementOrNull(((holder.source.state as ValueBox).value as EventList).snapshot()) as LoadEvent?
                var result: Any? = null
                // Only a load-state event for a refresh is returned; any other event gives null.
                if (event != null && event is LoadStateEvent) {
                    if (event.loadKind == LoadKind.REFRESH) {
                        result = event
                    }
                }
                result
            }
            24 -> {
                val refreshEvents = (payload as PagingController).refreshEvents
                // Queues a refresh request.
                refreshEvents.offer(Unit)
                Unit
            }
            25 -> {
                kotlin.jvm.internal.m_2.i(payload as Array<Any?>)
            }
            26 -> {
                val painterState = payload as LayerPainterState
                val sizeState = painterState.sizeState
                // The node state is returned only when the size is specified and not empty;
                // otherwise the result is null.
                var result: Any? = null
                // 9205357640488583168L holds two packed NaN floats
                if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L
                    && !PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)
                ) {
                    val node = painterState.node
                    val packedValue = (sizeState.value as PackedSize).packedValue
                    result = node.state
                }
                result
            }
            27 -> {
                val viewModel = payload as ScreenViewModel
                // Launches a coroutine for the view model that runs a ScreenAction built from it.
                CoroutineLauncher.launch(w0_2.i(viewModel), null, null, ScreenAction(viewModel, null, 1), 3)
                Unit
            }
            // The cast fails if the parent fragment is missing or is not a ViewModelStoreOwner.
            28 -> {
                (payload as ScreenChildFragment).parentFragment as ViewModelStoreOwner
            }
            else -> {
                // Covers every kind above 28: resolves the lookup source's current value and casts
                // the result to ResolvedEntry.
                LookupResolver.resolve((payload as LookupSource).current()) as ResolvedEntry
            }
        }
    }
}
