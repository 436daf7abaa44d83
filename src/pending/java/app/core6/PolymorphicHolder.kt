/*
 * Packs many unrelated helpers into one class that stores an integer kind tag and two untyped
 * slots, primary and secondary, whose contents depend on which constructor built the object. Every
 * method casts those slots to the types it expects, so a method only works on a holder built by
 * the matching constructor, and any other holder fails with a ClassCastException. Several methods
 * cooperate through shared slot state: a grouped linked map built from putValue,
 * removeLeastRecent, pollLastEntry and the kind 17 toString; a versioned state flow bumped by
 * incrementAndPost from retry callbacks; a keyset read by readKeyset and turned into a primitive
 * by getPrimitive; and streaming session setup through setupTracks and resume. Holders can also
 * reference each other, for example a kind 12 holder whose primary is a kind 11 holder, or a kind
 * 5 holder whose secondary is a parent holding pending-result maps.
 */
package app.core6

import algebra.FiniteField
import algebra.Polynomial
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import androidx.media3.common.ParserException
import annotations.Annotations
import asserts.StateChecks
import availability.ServiceAvailability
import bitmaps.BitGrid
import builders.PrimitiveSetBuilder
import callbacks.Dispatch
import checks.Guards
import clients.ClientInfo
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.q
import com.google.zxing.NotFoundException
import crash.CrashController
import crash.Relay
import editing.InputWatcher
import editing.WatcherEditableFactory
import executors.SerialExecutor
import extraction.OutputSink
import extraction.RectangleScanner
import extraction.SeekInfo
import extraction.TrackSink
import factories.DigestFactory
import fetch.SourceFetcher
import flows.FlowView
import flows.MutableStateHolder
import flows.StateFlows
import fontcallbacks.FontCallback
import fonts.FontResult
import geometry.Point
import host.HostController
import immutables.Growth
import immutables.ImmutableLists
import immutables.SizeChecks
import insets.InsetsCompat
import insets.InsetsListener
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import keysetproto.EncryptedKeysetData
import keysetproto.KeyEntry
import keysetproto.KeyState
import keysetproto.KeysetData
import keysetproto.MaterialType
import keysetproto.PrefixType
import keysets.KeyCipher
import keysets.KeysetSource
import layout.InsetsHandler
import linkedpool.LinkedEntry
import linkedpool.Poolable
import manifests.Manifest
import maps.CompactMap
import padding.Padding
import parsing.UriParser
import pending.PendingRequest
import pooling.Pools
import primitives.PrimitiveSet
import recycling.ObjectPool
import registry.KeysetInfos
import registry.PrimitiveEntry
import registry.PrimitiveRegistry
import registry.PrimitiveWrapper
import retry.RetryCallback
import retry.RetryController
import rtsp.MediaDescription
import rtsp.MediaSession
import rtsp.SessionClient
import rtsp.SessionDescriptionInfo
import rtsp.SessionInfo
import rtsp.SessionTask
import rtsp.StreamingSource
import rtsp.TimeRange
import rtsp.TrackInfo
import rtsp.TrackLoader
import ru.dalravel.intercom.R
import safekeys.DigestHolder
import safekeys.WriteLock
import sinks.FixedTrackSink
import storage.FileStore
import storage.ReportStore
import streams.InputHandle
import strings.TextCase
import tasks.CompletionListener
import tasks.PendingTask
import tasks.SuccessStep
import tasks.TaskResult
import tasks.TaskSource
import util.Arguments
import util.HexChars
import values.Signal
import values.Versioned

/**
 * The implemented interfaces mean one instance can be handed to parsers, task chains, insets,
 * extractor output, retry and fetch callbacks, but each callback reads the slots as set up by one
 * particular constructor.
 */
class PolymorphicHolder :
    UriParser,
    SuccessStep,
    InsetsListener,
    OutputSink,
    RetryCallback,
    com.bumptech.glide.load.data.c_2<Any>,
    CompletionListener {
    /**
     * Tag chosen by the constructor; only toString reads it, to decide how to print, and the other
     * methods trust the slots without checking it.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind, for example a state holder (11), a SparseIntArray cache (16), the
     * list head (17), a lock map (24) or a keyset (26).
     */
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Stores the given kind and both slots unchanged; used for the kinds whose slot contents come
     * from outside, such as fetch requests, padding or crash controllers.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Same as the three-argument form, with the two values swapped.
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only the kinds listed get dedicated slot contents; every other kind gets two
        // synchronized weak-keyed maps, the shape notifyAllPending and onComplete expect.
        when (kind) {
            11 -> {
                // Starting the count at Int.MIN_VALUE gives the whole Int range before wrapping;
                // incrementAndPost adds one per post, so the first post carries Int.MIN_VALUE + 1.
                val stateFlow = StateFlows.newStateFlow(Versioned(Int.MIN_VALUE, null)) as MutableStateHolder
                primary = stateFlow
                secondary = FlowView(10, stateFlow)
            }

            16 -> {
                val availability = ServiceAvailability.instance
                // Cache from minimum version to availability status, read and filled by
                // resolveCachedId under its own monitor.
                primary = SparseIntArray()
                secondary = availability
            }

            17 -> {
                // A sentinel head for a circular doubly linked list, plus a map from key to list
                // entry, used together by putValue, removeLeastRecent and pollLastEntry.
                primary = LinkedEntry(null)
                secondary = HashMap<Any?, Any?>()
            }

            20 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }

            24 -> {
                // Map from safe key to WriteLock used by releaseLock, with a Relay whose items
                // deque serves as a pool of at most 10 spare locks.
                primary = HashMap<Any?, Any?>()
                secondary = Relay(1)
            }

            25 -> {
                primary = androidx.media3.exoplayer.audio.c0_2(1000L)
                // Cache and a thread-safe pool of 10 digest holders used by getSafeKey.
                secondary = Pools.threadSafe(10, DigestFactory())
            }

            27 -> {
                primary = CompactMap(0)
                secondary = CompactMap(0)
            }

            else -> {
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
        }
    }

    /**
     * Kind 14 collects name=value strings through appendParam, and toString prints them after the
     * simple class name of the object stored here.
     */
    constructor(secondary: Any?) {
        kind = 14
        this.secondary = secondary
        primary = ArrayList<Any?>()
    }

    /**
     * Kind 5 links a task source to a parent holder so that onComplete can remove it from the
     * parent's secondary map.
     */
    constructor(parent: PolymorphicHolder, listener: TaskSource) {
        kind = 5
        primary = listener
        secondary = parent
    }

    constructor(field: FiniteField) {
        kind = 1
        primary = field
        val polynomials = ArrayList<Any?>()
        secondary = polynomials
        // The list starts with the constant polynomial 1 over the given field.
        polynomials.add(Polynomial(field, intArrayOf(1)))
    }

    /**
     * Kind 15 needs a non-null context and caches its resources; any other kind just keeps the
     * context with an empty secondary slot.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                Guards.checkNotNull(context)
                val resources = context.resources
                primary = resources
                // The package name is read from a known resource, so getStringResource can later
                // look names up in that same package.
                secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }

            else -> {
                primary = context
                secondary = null
            }
        }
    }

    @Throws(NotFoundException::class)
    constructor(grid: BitGrid) {
        kind = 21
        primary = grid
        secondary = RectangleScanner(grid)
    }

    /**
     * Registers a watcher on the field and installs a shared editable factory, so edits go through
     * that factory.
     */
    constructor(editText: EditText) {
        kind = 7
        primary = editText
        val watcher = InputWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking makes sure only one factory is created even if several fields are
        // built on different threads at once.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class lookup may fail; the error is ignored, watcherClass keeps its
                        // previous value and the factory is still published.
                        WatcherEditableFactory.watcherClass =
                            Class.forName(
                                "android.text.DynamicLayout\$ChangeWatcher",
                                false,
                                WatcherEditableFactory::class.java.classLoader,
                            )
                    } catch (e: Throwable) {
                        // Ignored.
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every field built this way shares the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Kind 12 forwards retry callbacks: onRetry and onFinished both post to the event bus holder
     * stored in primary.
     */
    constructor(controller: RetryController, retryEventBus: PolymorphicHolder) {
        kind = 12
        secondary = controller
        primary = retryEventBus
    }

    constructor(client: SessionClient) {
        kind = 8
        secondary = client
        primary = androidx.media3.common.util.i0_2.o(null)
    }

    constructor(keyset: KeysetData) {
        kind = 26
        primary = keyset
        // Starts with empty annotations; readKeyset is the usual way to get here.
        secondary = Annotations.EMPTY
    }

    constructor(host: HostController) {
        kind = 23
        primary = host
    }

    /**
     * Reads the current Versioned, adds one to its count and publishes a new Versioned with the
     * given payload, so each post has a different count even when the payload repeats.
     */
    fun incrementAndPost(o: Any?) {
        val state = primary as MutableStateHolder
        val next = Versioned(((state.value as Versioned).count as Number).toInt() + 1, o)
        state.updateState(null, next)
    }

    // Walks the line between the two points and counts colour changes along it.
    fun countTransitions(
        l1: Point,
        l2: Point,
    ): Int {
        // Coordinates are truncated to ints, and the end y is clamped to the last row so the walk
        // never reads below the grid.
        var x1 = l1.x.toInt()
        var y1 = l1.y.toInt()
        var x2 = l2.x.toInt()
        val r = primary as BitGrid
        val scaledHeight = r.height
        var y2 = kotlin.math.min(scaledHeight - 1, l2.y.toInt())
        // For steep lines the axes are swapped so the loop always steps one unit along the longer
        // axis, as in Bresenham's algorithm.
        val steep = java.lang.Math.abs(y2 - y1) > java.lang.Math.abs(x2 - x1)
        if (steep) {
            // Swap x1 and y1.
            var temp = x1
            x1 = y1
            y1 = temp
            // Swap x2 and y2.
            temp = x2
            x2 = y2
            y2 = temp
        }

        val dx = java.lang.Math.abs(x2 - x1)
        val dy = java.lang.Math.abs(y2 - y1)
        // The error term starts at -dx/2 so y steps happen halfway between pixels; from (0,0) to
        // (4,2) the loop samples x = 0, 1, 2, 3 with y = 0, 0, 1, 1 and stops before sampling the
        // end point.
        var sum = -dx / 2
        val ystep = if (y1 < y2) 1 else -1
        val xstep = if (x1 < x2) 1 else -1
        var transitions = 0
        // The first sample equals the starting pixel, so it can never count as a transition by
        // itself.
        var lastValue = r.get(if (steep) y1 else x1, if (steep) x1 else y1)
        var x = x1
        var y = y1
        while (x != x2) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y
            val currentValue = r.get(realX, realY)
            if (currentValue != lastValue) {
                transitions++
                lastValue = currentValue
            }
            sum += dy
            if (sum > 0) {
                // Stops early once y has already reached the end row and would step past it.
                if (y == y2) {
                    break
                }
                y += ystep
                sum -= dx
            }
            x += xstep
        }
        return transitions
    }

    /**
     * Returns a cached availability status for the client's minimum version, or computes and
     * caches it.
     */
    fun resolveCachedId(
        context: Context?,
        client: ClientInfo?,
    ): Int {
        Guards.checkNotNull(context)
        Guards.checkNotNull(client)
        val minVersion = client!!.minVersion()
        var i = -1
        val array = primary as SparseIntArray
        synchronized(array) {
            // -1 marks a miss, because SparseIntArray.get returns the given default for absent
            // keys.
            i = array.get(minVersion, -1)
        }
        if (i != -1) {
            return i
        }
        // The lock is released between the lookup and this block, so two threads can both miss and
        // compute; the later put wins.
        val cache = primary as SparseIntArray
        synchronized(cache) {
            for (index in 0 until cache.size()) {
                val key = cache.keyAt(index)
                // If a higher version is already cached with status 0, the lower version is
                // answered with 0 without asking ServiceAvailability; with {20:0} cached, a
                // request for 10 gets 0 and caches 10→0.
                if (key > minVersion && cache.get(key) == 0) {
                    i = 0
                    break
                }
            }
            if (i == -1) {
                i = (secondary as ServiceAvailability).availabilityStatus(context, minVersion)
            }
            cache.put(minVersion, i)
            return i
        }
    }

    /**
     * When z1 is true every pending result and task source receives the failure; otherwise only
     * entries whose map value is true do.
     */
    fun notifyAllPending(
        z1: Boolean,
        status: Status,
    ) {
        val results = primary as Map<*, *>
        // Copies each map under its own lock and then iterates the copies unlocked, so callbacks
        // may change the maps without a ConcurrentModificationException.
        val entries = synchronized(results) {
            HashMap(results).entries
        }
        val sources = secondary as Map<*, *>
        val entries1 = synchronized(sources) {
            HashMap(sources).entries
        }
        // Each pending result is handed the status directly, while task sources receive it wrapped
        // in an ApiException.
        entries.forEach { entry ->
            if (z1 || entry.value as Boolean) {
                (entry.key as BasePendingResult<*>).U(status)
            }
        }
        entries1.forEach { entry ->
            if (z1 || entry.value as Boolean) {
                (entry.key as TaskSource).setError(ApiException(status))
            }
        }
    }

    /**
     * Posts Signal.VALUE through the kind 11 holder in primary; each post carries a new count.
     */
    override fun onRetry() {
        (primary as PolymorphicHolder).incrementAndPost(Signal.VALUE)
    }

    @Throws(IOException::class)
    override fun parse(
        uri: Uri,
        input: InputHandle,
    ): Manifest {
        // Delegates parsing to the wrapped parser, then narrows the manifest to the keys in
        // secondary; a null or empty list leaves it unfiltered.
        val manifest = (primary as UriParser).parse(uri, input)
        val keys = secondary as List<*>?
        return if (keys != null && !keys.isEmpty()) manifest.filter(keys) as Manifest else manifest
    }

    /**
     * Failure callback for a load.
     */
    override fun c(e2: Exception) {
        val fetcher = secondary as SourceFetcher
        val request = fetcher.activeRequest
        // Identity comparison drops callbacks from a request that is no longer the fetcher's
        // active one.
        if (request != null && request === primary as loaddata.LoadRequest) {
            val sourceFetcher = secondary as SourceFetcher
            val loadRequest = primary as loaddata.LoadRequest
            sourceFetcher.callback.onFetchFailed(
                sourceFetcher.originalKey,
                e2,
                loadRequest.fetcher,
                loadRequest.fetcher.d(),
            )
        }
    }

    /**
     * The boolean from the previous task decides whether cached crash reports are deleted or sent.
     */
    override fun proceed(o: Any?): TaskResult {
        val collectionEnabled = o as Boolean
        val controller = secondary as CrashController
        if (!collectionEnabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.fileStore
            val filter = CrashController.CRASH_FILE_FILTER
            // Deletes only files in filesDir that match the controller's crash file filter, then
            // empties all three report directories.
            for (file in FileStore.asList((fileStore.filesDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportFiles = (controller.reportCoordinator.store as ReportStore).fileStore
            ReportStore.deleteFiles(FileStore.asList((reportFiles.reportsDir as File).listFiles()))
            ReportStore.deleteFiles(FileStore.asList((reportFiles.priorityReportsDir as File).listFiles()))
            ReportStore.deleteFiles(FileStore.asList((reportFiles.nativeReportsDir as File).listFiles()))
            // Completes the unsent-reports task with null before returning.
            controller.unsentReportsAction.setValue(null)
            return com.bumptech.glide.c_2.m(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = collectionEnabled
        val dataCollection = controller.dataCollection
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (dataCollection.f as TaskSource).setValue(null)
        return (primary as PendingTask).chain(controller.backgroundWorker.executor, Relay(this))
    }

    /**
     * Posts Boolean.TRUE through the controller's event bus, the same bus onRetry posts to.
     */
    override fun onFinished() {
        (this.secondary as RetryController).eventBus.incrementAndPost(java.lang.Boolean.TRUE)
    }

    /**
     * Success callback for a load, with the same stale-request check as c.
     */
    override fun f(e2: Any?) {
        val fetcher = secondary as SourceFetcher
        val request = fetcher.activeRequest
        if (request != null && request === primary as loaddata.LoadRequest) {
            val sourceFetcher = secondary as SourceFetcher
            val loadRequest = primary as loaddata.LoadRequest
            val cachePolicy = sourceFetcher.helper.cachePolicy
            // Non-null data from a cacheable source is stored and the work is rescheduled, instead
            // of being handed over on this thread.
            if (e2 != null && cachePolicy.isCacheable(loadRequest.fetcher.d())) {
                sourceFetcher.pendingData = e2
                sourceFetcher.callback.reschedule(2)
                return
            }
            // Null data, or data whose source the cache policy rejects, is passed straight on
            // together with both keys.
            sourceFetcher.callback.onFetchReady(
                loadRequest.sourceKey,
                e2,
                loadRequest.fetcher,
                loadRequest.fetcher.d(),
                sourceFetcher.originalKey,
            )
        }
    }

    /**
     * Stores "s2=value"; a null o becomes the text "null" through Any?.toString().
     */
    fun appendParam(
        o: Any?,
        s2: String,
    ) {
        val value = o.toString()
        (primary as ArrayList<String>).add(s2 + "=" + value)
    }

    /**
     * Creates an empty marker file named by primary inside the store's files directory; an
     * existing file is left as is and an IOException is only logged.
     */
    fun markDone() {
        val string = primary as String?
        try {
            val store = secondary as FileStore
            File(store.filesDir as File, string).createNewFile()
        } catch (exception: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(string), exception)
        }
    }

    /**
     * Looks up the group for key g, moves it to the front of the list and removes that group's
     * last stored value, or returns null if it has none.
     */
    fun removeLeastRecent(g: Poolable): Any? {
        val entries = secondary as HashMap<Any?, Any?>
        var entry = entries[g] as LinkedEntry?
        if (entry == null) {
            entry = LinkedEntry(g)
            entries[g] = entry
        } else {
            // An equal key is already stored in the entry, so the passed one is returned to its
            // pool.
            g.recycle()
        }
        // Move the entry to the front of the list.
        val previous = entry.prev
        // Unlinks the entry, then splices it in right after the head; pollLastEntry scans from the
        // tail, so groups touched here are drained last.
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = primary as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    /**
     * Validates the keyset in primary, builds a primitive set from its enabled keys and wraps it
     * with the wrapper registered for primitiveType.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(primitiveType: Class<*>): Any? {
        val wrapper = PrimitiveRegistry.wrappers.get(primitiveType) as PrimitiveWrapper?
        val wrappedClass: Class<*>? = wrapper?.primitiveClass()
        if (wrappedClass == null) {
            throw GeneralSecurityException("No wrapper found for ".plus(primitiveType.name))
        }
        val keyset = primary as KeysetData
        val marker = KeysetInfos.marker
        val primaryKeyId = keyset.primaryKeyId()
        val iterator = keyset.keys().iterator()
        var enabledCount = 0
        var hasPrimary = false
        var allPublic = true
        val enabled = KeyState.ENABLED
        while (iterator.hasNext()) {
            val entry = iterator.next() as KeyEntry
            // Disabled keys are skipped completely, so a malformed disabled key does not fail the
            // call.
            if (entry.status() != enabled) {
                continue
            }
            if (!entry.hasKeyData()) {
                throw GeneralSecurityException(String.format("key %d has no key data", entry.keyId()))
            }
            if (entry.prefixType() == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", entry.keyId()))
            }
            if (entry.status() == KeyState.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", entry.keyId()))
            }
            // Only one enabled key may match primaryKeyId; a second match is rejected.
            if (entry.keyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            // allPublic stays true only if every enabled key holds asymmetric public material.
            if (entry.keyData().materialType() != MaterialType.ASYMMETRIC_PUBLIC) {
                allPublic = false
            }
            enabledCount++
        }
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A primary key is optional only for all-public keysets; for example two enabled public
        // keys with no matching id pass, but one symmetric key without a primary fails.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        // The builder starts with an empty map and empty annotations, and the annotations are then
        // replaced with those stored in secondary.
        val builder = PrimitiveSetBuilder()
        builder.entries = ConcurrentHashMap<Any, Any>()
        builder.primitiveClass = wrappedClass
        builder.annotations = Annotations.EMPTY
        val annotations = secondary as Annotations
        if (builder.entries as ConcurrentHashMap<*, *>? == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        builder.annotations = annotations
        for (entry in keyset.keys() as List<KeyEntry>) {
            if (entry.status() == enabled) {
                val keyData = entry.keyData()
                val logger = PrimitiveRegistry.logger
                val primitive = PrimitiveRegistry.getPrimitive(keyData.typeUrl(), keyData.value(), wrappedClass)
                if (entry.keyId() == keyset.primaryKeyId()) {
                    // The entry whose id matches primaryKeyId is added with the primary flag set,
                    // all other enabled keys without it.
                    builder.addEntry(primitive, entry, true)
                    continue
                }
                builder.addEntry(primitive, entry, false)
            }
        }
        val entries = builder.entries as ConcurrentHashMap<*, *>?
        if (entries == null) {
            throw IllegalStateException("build cannot be called twice")
        }
        val builtClass = builder.primitiveClass as Class<*>
        val primitiveSet =
            PrimitiveSet(entries, builder.primary as PrimitiveEntry?, builder.annotations as Annotations, builtClass)
        // Clearing entries marks the builder as built, so a second build attempt would be
        // rejected.
        builder.entries = null
        val registered = PrimitiveRegistry.wrappers.get(primitiveType) as PrimitiveWrapper?
        if (registered == null) {
            throw GeneralSecurityException("No wrapper found for ".plus(builtClass.name))
        }
        // The wrapper must accept exactly the class the set was built for, otherwise wrapping is
        // refused.
        if (!registered.primitiveClass().equals(builtClass)) {
            throw GeneralSecurityException(
                "Wrong input primitive class, expected " + registered.primitiveClass() + ", got " + builtClass,
            )
        }
        return registered.wrap(primitiveSet)
    }

    // Hex-encodes the digest of the key and caches the result.
    fun getSafeKey(key: keys.CacheKey): String {
        // Lookups and stores on the cache happen under its monitor, but the digest is computed
        // outside it, so two threads may hash the same key at once.
        val cache = primary as androidx.media3.exoplayer.audio.c0_2
        var safeKey: String? = null
        synchronized(cache) {
            safeKey = cache.a(key) as String?
        }
        if (safeKey == null) {
            val pool = secondary as ObjectPool
            // The holder is borrowed from the pool of 10 and always returned in the finally block,
            // even if hashing throws.
            val holder = pool.acquire() as DigestHolder
            try {
                key.updateDigest(holder.digest)
                val bytes = holder.digest.digest()
                val buffer = HexChars.buffer
                // The hex buffer is shared, so it is locked while filled and turned into a String;
                // each byte becomes two characters, for example 0xAB picks digits[10] then
                // digits[11].
                synchronized(buffer) {
                    for (index in bytes.indices) {
                        val value = bytes[index]
                        val offset = index * 2
                        val digits = HexChars.digits
                        buffer[offset] = digits[(value.toInt() and 0xff) ushr 4]
                        buffer[offset + 1] = digits[value.toInt() and 0xf]
                    }
                    safeKey = String(buffer)
                }
            } finally {
                pool.release(holder)
            }
        }
        synchronized(cache) {
            // Stores the key again even on a cache hit, then returns the value.
            cache.f(key, safeKey)
            return safeKey!!
        }
    }

    /**
     * Looks up a string resource by name in the package from secondary.
     */
    fun getStringResource(s: String): String? {
        val packageName = secondary as String?
        val resources = primary as Resources
        val identifier = resources.getIdentifier(s, "string", packageName)
        // getIdentifier returns 0 when no such resource exists, which is mapped to null.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    override fun onApplyInsets(
        view: View,
        insets: InsetsCompat,
    ): InsetsCompat {
        val handler = primary as InsetsHandler
        val initial = secondary as Padding
        // Hands the handler a fresh copy of the stored padding on every call, so the original
        // values in secondary stay unchanged.
        val padding = Padding()
        padding.start = initial.start
        padding.top = initial.top
        padding.end = initial.end
        padding.bottom = initial.bottom
        return handler.applyInsets(view, insets, padding)
    }

    /**
     * Checks the point against the grid's width and height, comparing the float coordinates with
     * width - 1 and height - 1.
     */
    fun isInBounds(l: Point): Boolean {
        val x = l.x
        if (x >= 0.0f) {
            val grid = primary as BitGrid
            if (x <= grid.width - 1) {
                val y = l.y
                if (y > 0.0f && y <= grid.height - 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Removes this task source from the parent's secondary map, so notifyAllPending no longer
     * reaches it.
     */
    override fun onComplete(g: PendingTask) {
        ((secondary as PolymorphicHolder).secondary as MutableMap<Any?, Any?>).remove(primary as TaskSource)
    }

    override fun finishTracks() {
        val session = secondary as MediaSession
        // Track setup is finished on the session's handler thread rather than the caller's.
        session.handler.post(SessionTask(session, 0))
    }

    /**
     * Builds loaders for every track in the session description whose encoding is supported, then
     * updates the timeline of the streaming source.
     */
    fun setupTracks(response: PolymorphicHolder) {
        val client = secondary as SessionClient
        var range = TimeRange.DEFAULT
        val rangeAttribute = (response.secondary as SessionDescriptionInfo).attributes.get("range") as String?
        if (rangeAttribute != null) {
            try {
                range = TimeRange.parse(rangeAttribute)
            } catch (e: ParserException) {
                client.callback.onError("SDP format error.", e)
                return
            }
        }
        val uri = client.uri
        val callback = client.callback
        SizeChecks.checkNonnegative(4, "initialCapacity")
        var tracks = arrayOfNulls<Any>(4)
        var count = 0
        var index = 0
        while (true) {
            val descriptions = (response.secondary as SessionDescriptionInfo).mediaDescriptions
            if (index >= descriptions.count) {
                break
            }
            val description = descriptions.get(index) as MediaDescription
            // The encoding is upper-cased first, so "h264" matches "H264"; unknown encodings map
            // to -1 and are skipped.
            val type =
                when (TextCase.toUpper(description.format.encoding)) {
                    "MPEG4-GENERIC" -> 0
                    "L8" -> 1
                    "AC3" -> 2
                    "AMR" -> 3
                    "L16" -> 4
                    "VP8" -> 5
                    "VP9" -> 6
                    "H264" -> 7
                    "H265" -> 8
                    "OPUS" -> 9
                    "PCMA" -> 10
                    "PCMU" -> 11
                    "MP4A-LATM" -> 12
                    "AMR-WB" -> 13
                    "MP4V-ES" -> 14
                    "H263-1998" -> 15
                    "H263-2000" -> 16
                    else -> -1
                }
            if (type in 0..16) {
                val track = TrackInfo(response.primary as SessionInfo, description, uri)
                // Grows the array the way list builders do, starting from capacity 4 and copying
                // only when the next slot would not fit.
                val next = count + 1
                val capacity = Growth.expandedCapacity(tracks.size, next)
                if (capacity > tracks.size) {
                    tracks = Arrays.copyOf(tracks, capacity)
                }
                tracks[count] = track
                count = next
            }
            index++
        }
        val playable = ImmutableLists.fromArray(count, tracks)
        if (playable.isEmpty()) {
            callback.onError("No playable track.", null)
            return
        }
        val endUs = range.endUs
        val session = callback.session as MediaSession
        // Each loader gets its track's index in the playable list and is started as soon as it is
        // created.
        for (i in 0 until playable.count) {
            val track = playable.get(i) as TrackInfo
            val loader = TrackLoader(session, track, i, session.eventHandler)
            session.loaders.add(loader)
            val loadable = loader.track.loadable
            val loaderCallback = session.loaderCallback
            loader.loader.startLoading(loadable, loaderCallback, 0)
        }
        val source = session.sourceListener.source as StreamingSource
        // The duration is the range length, end minus start.
        source.durationUs = androidx.media3.common.util.i0_2.M(endUs - range.startUs)
        // An end of -9223372036854775807 (Long.MIN_VALUE + 1) marks the source as live and not
        // seekable; any other end makes it seekable and not live.
        source.seekable = endUs != -9223372036854775807L
        source.live = endUs == -9223372036854775807L
        source.placeholder = false
        source.refreshTimeline()
        client.prepared = true
    }

    /**
     * Seek information is ignored.
     */
    override fun setSeekInfo(seekInfo: SeekInfo) = Unit

    /**
     * Every id and type share the single fixed sink in primary.
     */
    override fun track(
        id: Int,
        type: Int,
    ): TrackSink = primary as FixedTrackSink

    /**
     * Only valid in playback state 2, which checkState enforces; switches to state 1 and clears
     * the pause request.
     */
    fun resume() {
        val client = secondary as SessionClient
        StateChecks.checkState(client.playbackState == 2)
        client.playbackState = 1
        client.pauseRequested = false
        val pendingSeek = client.pendingSeekUs
        // A stored seek position, meaning anything other than Long.MIN_VALUE + 1, restarts
        // playback from that point.
        if (pendingSeek != -9223372036854775807L) {
            client.startPlayback(androidx.media3.common.util.i0_2.Z(pendingSeek))
        }
    }

    override fun toString(): String {
        when (kind) {
            14 -> {
                // Kind 14 prints "Name{a=1, b=2}", using the simple class name of secondary and
                // the strings from appendParam.
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val params = primary as ArrayList<*>
                val size = params.size
                for (index in 0 until size) {
                    builder.append(params[index] as String?)
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }

            17 -> {
                // Kind 17 prints each group from front to back as "{key:count}"; an empty map
                // prints "GroupedLinkedMap(  )".
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (!current.equals(head)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Removes the trailing ", " left after the last group.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            26 -> return KeysetInfos.describe(primary as KeysetData).toString()
            else -> return super.toString()
        }
    }

    /**
     * Both paths go through the same serial executor, so results reach the callback in the order
     * they arrive.
     */
    fun dispatchLayout(result: FontResult) {
        val executor = secondary as SerialExecutor
        val callback = primary as FontCallback
        val status = result.status
        // Status 0 delivers the typeface; any other status is forwarded as it is.
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(Dispatch(29, callback, typeface, false))
            return
        }
        executor.execute(com.google.android.material.datepicker.h_2(status, 7, callback))
    }

    /**
     * Appends value to the group for key, creating the group at the tail end if needed.
     */
    fun putValue(
        key: Poolable,
        value: Any?,
    ) {
        val entries = secondary as HashMap<Any?, Any?>
        var entry = entries[key] as LinkedEntry?
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            // Append the new entry at the tail of the list.
            val head = primary as LinkedEntry
            // Inserts just before the head, which is the tail; pollLastEntry starts from this end.
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            // An equal key is already stored, so the passed one is recycled.
            key.recycle()
        }
        // Groups made by removeLeastRecent may have no value list yet, so it is created on demand.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    /**
     * Drops one interested thread from the lock for safeKey and unlocks it; the last release
     * removes it from the map.
     */
    fun releaseLock(safeKey: String) {
        val writeLock =
            synchronized(this) {
                val locks = primary as HashMap<Any?, Any?>
                val current = locks[safeKey] as WriteLock?
                Arguments.checkNotNull(current, "Argument must not be null")
                val held = current!!.interestedThreads
                // Releasing more times than the lock was acquired is rejected before any count
                // changes.
                if (held < 1) {
                    throw IllegalStateException(
                        "Cannot release a lock that is not held, safeKey: " + safeKey +
                            ", interestedThreads: " + current.interestedThreads,
                    )
                }
                current.interestedThreads = held - 1
                // With two interested threads the first release only lowers the count to 1; the
                // second removes the lock and checks that the removed object is this one.
                if (current.interestedThreads == 0) {
                    val removed = locks.remove(safeKey) as WriteLock
                    if (!removed.equals(current)) {
                        throw IllegalStateException(
                            "Removed the wrong lock, expected to remove: " + current +
                                ", but actually removed: " + removed + ", safeKey: " + safeKey,
                        )
                    }
                    val pool = secondary as Relay
                    synchronized(pool.items as ArrayDeque<*>) {
                        // Spare locks are kept for reuse, but the pool is capped at 10.
                        if ((pool.items as ArrayDeque<*>).size < 10) {
                            (pool.items as ArrayDeque<Any?>).offer(removed)
                        }
                    }
                }
                current
            }
        // Unlocking happens after leaving the holder's monitor, so other threads are not blocked
        // on the map while the lock is released.
        writeLock.lock.unlock()
    }

    /**
     * Returns a value from the least recently touched group, walking from the tail toward the
     * head.
     */
    fun pollLastEntry(): Any? {
        val head = primary as LinkedEntry
        var current = head.prev
        while (true) {
            val atHead = current.equals(head)
            val key = current.key
            // Reaching the head again means no group has a value left, so null is returned.
            if (atHead) {
                return null
            }
            val values = current.values
            val size = values?.size ?: 0
            var value: Any? = null
            if (size > 0) {
                value = current.values.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            // Drop the empty entry from the list and the map.
            current.prev.next = current.next
            current.next.prev = current.prev
            (secondary as HashMap<Any?, Any?>).remove(key)
            (key as Poolable).recycle()
            current = current.prev
        }
    }

    /**
     * Only acts while a pending request is stored; it is cleared before refreshing the host, so
     * repeated calls refresh at most once.
     */
    fun disconnect() {
        if (secondary as PendingRequest? != null) {
            secondary = null
            (primary as HostController).refresh(true)
        }
    }

    companion object {
        @JvmStatic
        fun interpolatePoint(
            l1: Point,
            l2: Point,
            i: Int,
        ): Point {
            // Moves from l1 toward l2 by 1/(i + 1) of the distance: for l1 (0,0), l2 (10,20), i =
            // 1 gives (5,10), and i = 0 gives l2 itself.
            val scale = (i + 1).toFloat()
            val maxX = l2.x
            val minX = l1.x
            val maxY = l2.y
            val minY = l1.y
            val newX = minX + (maxX - minX) / scale
            val newY = minY + (maxY - minY) / scale
            return Point(newX, newY)
        }

        @JvmStatic
        fun nudgePoint(
            l: Point,
            f: Float,
            f1: Float,
        ): Point {
            val originX = l.x
            val originY = l.y
            // Steps one unit away from the reference point on each axis; a coordinate equal to the
            // reference moves up, so (5,5) with reference (3,7) gives (6,4).
            val newX = if (originX < f) originX - 1 else originX + 1
            val newY = if (originY < f1) originY - 1 else originY + 1
            return Point(newX, newY)
        }

        @JvmStatic
        @Throws(
            InvalidProtocolBufferException::class,
            CharConversionException::class,
            FileNotFoundException::class,
            GeneralSecurityException::class,
        )
        fun readKeyset(
            source: KeysetSource,
            cipher: KeyCipher,
        ): PolymorphicHolder {
            // The keyset is decrypted with empty associated data.
            val associatedData = ByteArray(0)
            val encrypted = EncryptedKeysetData.parse(source.readEncrypted(), q.a())
            // Encrypted data of length zero is rejected before any decryption is tried.
            if (encrypted.encryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset =
                try {
                    val parsed =
                        KeysetData.parse(cipher.decrypt(encrypted.encryptedKeyset().i(), associatedData), q.a())
                    if (parsed.keyCount() <= 0) {
                        throw GeneralSecurityException("empty keyset")
                    }
                    parsed
                } catch (e: InvalidProtocolBufferException) {
                    // Parse errors in the decrypted keyset become a GeneralSecurityException;
                    // errors while parsing the encrypted wrapper propagate unchanged as declared.
                    throw GeneralSecurityException("invalid keyset, corrupted key material")
                }
            // The result is a kind 26 holder with empty annotations, ready for getPrimitive.
            return PolymorphicHolder(keyset)
        }
    }
}
