/*
 * Keeps four untyped slots (host, cache, pending, factory) whose meaning is fixed only by the
 * constructor that filled them, and each method casts the slots to the types it expects. One set
 * of members builds an emoji codepoint index from a metadata table, and another tracks resources
 * through a reference queue and reports released ones to a listener. Others collect keyset
 * primitives into a prefix-keyed map, assemble a loader component from request defaults, animate
 * vectors by delegating each dimension, drive pointer interop dispatch, and run tasks on a
 * coroutine dispatcher. A method called on an instance built for another role fails with a
 * ClassCastException or NullPointerException at the first cast.
 */
package app.core5

import adapters.IndexedAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import animation.Animations
import animation.FloatSpec
import animation.ValueVector
import animation.VectorAnimation
import callbacks.ForwardCallback
import collection.IndexedMap
import collection.LongIndexedArray
import com.google.android.gms.internal.measurement.j4_2
import com.google.crypto.tink.internal.TinkBugException
import com.vk.push.common.clientid.ClientId
import emoji.MetadataTable
import emojidata.CodepointNode
import emojidata.EmojiEntry
import engine.ManagedResource
import engine.ReleaseListener
import engine.ResourceData
import engine.ResourceReference
import engine.WorkerThreadFactory
import fling.FlingSpline
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import keys.ResourceKey
import keyset.KeyStatus
import keyset.KeysetKey
import keyset.OutputPrefix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import layout.LayoutPosition
import app.meldano.LazyFactory
import locks.SyncLock
import physics.FlingModel
import pointer.CancelCallback
import pointer.DispatchState
import pointer.InteropFilter
import pointer.MotionEvents
import pointer.PointerChange
import pointer.PointerEventData
import primitives.ParsedKey
import primitives.PrefixKey
import primitives.PrimitiveEntry
import providers.BoundProvider
import push.LoadTask
import requests.RequestDefaults
import serialization.LegacyKey
import serialization.ProtoKeyData
import serialization.SerializationRegistry
import state.StateRecord
import state.StateValue
import tasks.TaskRunnable
import util.Maps

/**
 * Implements VectorAnimation by reusing the untyped slots as per-method output vectors, so the
 * other roles share no typed fields.
 */
@Suppress("UNCHECKED_CAST")
class ComponentHolder : VectorAnimation {
    /**
     * Holds the metadata table, the application context, the per-dimension animations or adapter,
     * the layout position, or the single-thread executor, depending on the constructor.
     */
    @JvmField
    var host: Any? = null
    /**
     * Holds the emoji id chars, the reference map, request defaults, the primitive map, the
     * animation value vector or the dispatch state.
     */
    @JvmField
    var cache: Any? = null
    /**
     * Holds the codepoint lookup root, the reference queue, the primary primitive, a component
     * list, a state record or the reused velocity vector.
     */
    @JvmField
    var pending: Any? = null
    /**
     * Holds the typeface, lock, release listener, loader settings, end-velocity vector, interop
     * filter or coroutine dispatcher.
     */
    @JvmField
    var factory: Any? = null

    constructor(host: Any?)
    {
        this.host=host
    }

    /**
     * Each vector length below is found the same way: a field offset of 0 means the field is
     * absent and the length is 0. Otherwise, with position 100 and offset 8, the int at 108 is a
     * relative offset, say 20, so the vector starts at 128 and its length is the int stored there.
     */
    constructor(typeface: Typeface, metadata: MetadataTable) {
        this.factory = typeface
        this.host = metadata

        this.pending = CodepointNode(1024)

        // length of the emoji list stored in the metadata table
        val listOffset = metadata.fieldOffset(6)
        val emojiCount = if (listOffset != 0) {
            val vectorField = listOffset + metadata.position
            val vectorStart = (metadata.buffer as ByteBuffer).getInt(vectorField) + vectorField
            (metadata.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        // every emoji id takes two chars
        this.cache = CharArray(emojiCount * 2)

        // Reads the same field again, so the loop visits exactly the entries the char array was
        // sized for.
        val loopListOffset = metadata.fieldOffset(6)
        val listLength = if (loopListOffset != 0) {
            val vectorField = loopListOffset + metadata.position
            val vectorStart = (metadata.buffer as ByteBuffer).getInt(vectorField) + vectorField
            (metadata.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        for (listIndex in 0 until listLength) {
            val emoji = EmojiEntry(this, listIndex)
            // copy the emoji id into the char array so that later lookups can compare chars directly
            val idItem = emoji.item()
            // A missing id field writes codepoint 0; an id that fits in one char fills only slot
            // 2i and leaves slot 2i+1 as zero.
            val idOffset = idItem.fieldOffset(4)
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.position) else 0,
                cache as CharArray,
                listIndex * 2
            )

            // add the mapping from codepoints to the emoji entry
            val lengthItem = emoji.item()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsListLength: Int = if (lengthOffset != 0) {
                val vectorField = lengthOffset + lengthItem.position
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(vectorField) + vectorField
                (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            j4_2.e(
                "invalid metadata codepoint length",
                codepointsListLength > 0
            )

            val node = pending as CodepointNode
            val putItem = emoji.item()
            val putOffset = putItem.fieldOffset(16)
            // Same codepoint vector as the length read just above, so the range passed to put
            // matches the length that was tested.
            val codepointsLength: Int = if (putOffset != 0) {
                val vectorField = putOffset + putItem.position
                val vectorStart = (putItem.buffer as ByteBuffer).getInt(vectorField) + vectorField
                (putItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            // Passes the first and last index of the codepoint sequence, for example 0 and 2 for
            // three codepoints.
            node.put(emoji, 0, codepointsLength - 1)
        }
    }

    /**
     * Requires the kind-8 constructor, and every new reference is registered on the queue kept in
     * pending. A reference replaced for the same key loses its quads and is cleared, so a later
     * release of it removes nothing and notifies no listener.
     */
    @Synchronized
    fun track(value: ResourceKey, quads: ManagedResource) {
        val prev: ResourceReference? = (cache as HashMap<ResourceKey, ResourceReference>).put(
            value, ResourceReference(value, quads, pending as ReferenceQueue<in ManagedResource>)
        )
        if (prev != null) {
            prev.quads = null
            prev.clear()
        }
    }
    /**
     * Needs a SyncLock in factory and StateValues in host and cache; a non-null record replaces
     * pending under the same lock before the callback runs.
     */
    fun runLocked(
        instance: StateRecord?,
        f: (StateValue, StateValue) -> Unit
    ) {
        synchronized(factory as SyncLock)
        {
            if(instance!=null)pending=instance
            f.invoke(host as StateValue,cache as StateValue)
        }
    }
    /**
     * Removes the key while holding this monitor, then returns early for non-cacheable references
     * or ones whose quads were dropped by track. The listener is called after the monitor is
     * released, so its work does not run while this lock is held.
     */
    fun release(cacheRef: ResourceReference) {
        val quads: ResourceData
        synchronized(this) {
            (cache as HashMap<ResourceKey, ResourceReference>).remove(cacheRef.key)
            if (!cacheRef.isCacheable) {
                return
            }
            quads = cacheRef.quads ?: return
        }
        val obj = ManagedResource(
            quads, true, false,
            cacheRef.key, factory as ReleaseListener
        )
        (factory as ReleaseListener).onResourceReleased(cacheRef.key, obj)
    }

    /**
     * Needs a ConcurrentHashMap in cache; a null cache is taken to mean the set was already built.
     * Only ENABLED keys are accepted, and each accepted key is added to the list under its output
     * prefix bytes.
     */
    @Throws(GeneralSecurityException::class)
    fun addPrimitive(
        primitive: Any?,
        key: KeysetKey,
        isPrimary: Boolean
    ) {
        if(cache==null)throw IllegalStateException("addPrimitive cannot be called after build")
        if (key.status() !== KeyStatus.ENABLED) {
            throw GeneralSecurityException("only ENABLED key is allowed")
        }
        val primitiveMap = cache as ConcurrentHashMap<PrefixKey, List<PrimitiveEntry>>
        // Non-RAW keys keep their key id as the id requirement checked below, while RAW keys have
        // it removed.
        var id: Int? = key.keyId()
        if (key.outputPrefix() === OutputPrefix.RAW) {
            // raw keys carry no id requirement
            id = null
        }
        val registry = SerializationRegistry.shared
        val typeUrl: String = key.keyData().typeUrl()
        val keyValue = key.keyData().value()
        val materialType = key.keyData().materialType()
        val outputPrefix = key.outputPrefix()
        if (outputPrefix === OutputPrefix.RAW) {
            if (id != null) {
                throw GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.")
            }
        } else if (id == null) {
            throw GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.")
        }
        val lpk = ProtoKeyData(typeUrl, keyValue, materialType, outputPrefix, id)
        // A key the registry cannot parse is kept as a LegacyKey around the same serialized data;
        // if even that fails, the error is rethrown as a TinkBugException.
        val parsedKey: ParsedKey = try {
            registry.parseKey(lpk)
        } catch (e: GeneralSecurityException) {
            // fall back to a key that only wraps the serialized data
            try {
                LegacyKey(lpk)
            } catch (e2: GeneralSecurityException) {
                throw TinkBugException("Creating a LegacyProtoKey failed", e2)
            }
        }
        // Prefix bytes come from the enum ordinal and ByteBuffer writes big-endian: key id
        // 0x01020304 gives 01 01 02 03 04 for ordinal 1 and 00 01 02 03 04 for ordinals 2 and 4.
        // Ordinal 3 gives the empty prefix, and any other ordinal throws.
        val keyIdBytes = when (key.outputPrefix().ordinal) {
            1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId()).array()
            2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
            3 -> ParsedKey.EMPTY_PREFIX
            4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
            else -> throw GeneralSecurityException("unknown output prefix type")
        }
        val entry = PrimitiveEntry(primitive, keyIdBytes, key.status(), key.outputPrefix(), key.keyId(), parsedKey)
        val primitives: MutableList<PrimitiveEntry> = ArrayList()
        primitives.add(entry)
        // The copy keeps the map key from sharing its byte array with the entry.
        val identifier = entry.identifier?.let { Arrays.copyOf(it, it.size) }
        val keyIdString = PrefixKey(identifier)
        // The first put installs a one-item list; if a list already existed, it is replaced with
        // the old items plus this entry, so keys with equal prefixes pile up in insertion order.
        val oldPrimitives = primitiveMap.put(keyIdString, Collections.unmodifiableList(primitives))
        if (oldPrimitives != null) {
            val newPrimitives: MutableList<PrimitiveEntry> = ArrayList()
            newPrimitives.addAll(oldPrimitives)
            newPrimitives.add(entry)
            primitiveMap.put(keyIdString, Collections.unmodifiableList(newPrimitives))
        }
        // A second primary key makes check throw IllegalStateException; the first primary is kept
        // in pending.
        if (isPrimary) {
            check(pending==null) { "you cannot set two primary primitives" }
            pending = entry
        }
    }
    /**
     * Matches the Context constructor, which leaves pending null, so the registry is an empty
     * ComponentList unless pending was set from outside. The defaults are copied field by field,
     * with only their extras replaced by an immutable snapshot of the settings' extras.
     */
    fun createComponent(): LoaderComponent {
        val context = host as Context
        val defaults = cache as RequestDefaults
        val settings = factory as LoaderSettings
        val extras = LoaderExtras(Maps.toImmutable(settings.extras))
        val requestDefaults = RequestDefaults(
            defaults.fileSystem,
            defaults.interceptorContext,
            defaults.fetcherContext,
            defaults.decoderContext,
            defaults.memoryCachePolicy,
            defaults.diskCachePolicy,
            defaults.networkCachePolicy,
            defaults.placeholderFactory,
            defaults.errorFactory,
            defaults.fallbackFactory,
            defaults.sizeResolver,
            defaults.scale,
            defaults.precision,
            extras
        )
        val defaultValue = LazyFactory.create(DefaultFactory(0))
        val boundValue = LazyFactory.create(BoundProvider(12, this))
        val otherDefaultValue = LazyFactory.create(DefaultFactory(1))
        val registry = pending as ComponentList? ?: run {
            val empty = emptyList<Nothing>()
            ComponentList(empty, empty, empty, empty, empty)
        }
        val options = LoaderOptions(context, requestDefaults, defaultValue, boundValue, otherDefaultValue, registry)
        return LoaderComponent(options)
    }
    /**
     * The output vector is created once in pending and overwritten on every call, so callers must
     * copy a result they keep. Its size, fixed on the first call, decides how many dimensions are
     * filled.
     */
    override fun velocityAt(timeDelta: Long, initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector) : ValueVector {
        if (pending == null) {
            pending = initialVelocity.newVector()
        }
        val count = (pending as ValueVector).size()
        for (i in 0 until count) {
            (pending as ValueVector).set(
                (host as Animations).get(i).velocityAt(timeDelta, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i
            )
        }

        return (pending as ValueVector)
    }

    /**
     * Shares the pending vector with velocityAt and reads host as an IndexedAdapter whose target
     * is a FlingModel. For 50,000,000 ns (50 ms) and a 200 ms fling, the fraction is 0.25; with
     * coefficient 0.8, distance 400 and a negative initial velocity, the result is -1 × 0.8 × 400
     * / 200 × 1000 = -1600 per second.
     */
    fun decayVelocityAt(timeDelta: Long, initialValue: ValueVector, initialVelocity: ValueVector) : ValueVector {
        if (pending == null) {
            pending = initialValue.newVector()
        }
        val count = (pending as ValueVector).size()
        for (i in 0 until count) {
            val adapter = host as IndexedAdapter
            val velocity = initialVelocity.get(i)
            val playTimeMillis = timeDelta / 1000000L
            val info = (adapter.target as FlingModel).flingInfo(velocity)
            val duration = info.duration
            val velocityCoefficient = FlingSpline.flingPosition(
                if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            ).velocityCoefficient
            (pending as ValueVector).set(
                Math.signum(info.initialVelocity) * velocityCoefficient * info.distance / duration * 1000.0f, i
            )
        }

        return (pending as ValueVector)
    }

    /**
     * Uses factory as its own reused vector, so end velocities do not overwrite the vectors in
     * pending or cache.
     */
    override fun endVelocity(initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector) : ValueVector {
        if (factory == null) {
            factory = initialVelocity.newVector()
        }
        val count = (factory as ValueVector).size()
        for (i in 0 until count) {
            (factory as ValueVector).set(
                (host as Animations).get(i).endVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i
            )
        }

        return (factory as ValueVector)
    }
    /**
     * Returns the longest duration over all dimensions, and 0 for an empty vector.
     */
    override fun durationNanos(initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector) : Long {
        var longestAnim: Long = 0
        for (i in 0 until initialValue.size()) {
            longestAnim = Math.max(longestAnim, (host as Animations).get(i).durationNanos(
                initialValue.get(i),
                targetValue.get(i),
                initialVelocity.get(i)))
        }
        return longestAnim
    }
    /**
     * Fills the cache vector, reused across calls just like pending in velocityAt.
     */
    override fun valueAt(timeDelta: Long, initialValue: ValueVector, targetValue: ValueVector, initialVelocity: ValueVector) : ValueVector {
        if (cache == null) {
            cache = initialValue.newVector()
        }
        val count = (cache as ValueVector).size()
        for (i in 0 until count) {
            (cache as ValueVector).set(
                (host as Animations).get(i).valueAt(timeDelta, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i
            )
        }
        return cache as ValueVector
    }
    /**
     * If any change is already consumed, the dispatch is cancelled through flushDispatch and
     * nothing is forwarded. Otherwise the changes are forwarded at the root offset of the layout
     * position in host. If the state is Dispatching afterwards, the changes may be consumed and
     * the internal event receives the inverse of the filter's disallowIntercept flag.
     */
    fun dispatchLayout(
        layoutNodes: PointerEventData,
        collectAnimationFrameTime: Boolean,
    ) {
        val factory=factory as InteropFilter
        val layoutNodeLayoutDelegate = layoutNodes.changes
        val size = (layoutNodeLayoutDelegate as Collection<*>).size
        // a consumed change cancels the dispatch instead
        for (index in 0 until size) {
            if (((layoutNodeLayoutDelegate as List<*>)[index] as PointerChange).isConsumed()) {
                flushDispatch(layoutNodes)
                return
            }
        }

        // Fails with "layoutCoordinates not set" while host is null.
        val rootCoordinate = (host as LayoutPosition? ?: error("layoutCoordinates not set")).toRoot(0L)
        MotionEvents.dispatch(
            layoutNodes,
            rootCoordinate, ForwardCallback(12, this, factory),
            false
        )
        if (this.cache== DispatchState.Dispatching) {
            if (collectAnimationFrameTime) {
                val size2 = (layoutNodeLayoutDelegate as Collection<*>).size
                for (index in 0 until size2) {
                    ((layoutNodeLayoutDelegate as List<*>)[index] as PointerChange).consume()
                }
            }
            layoutNodes.internalEvent?.let {
                it.b = !factory.disallowIntercept
            }
        }
    }
    /**
     * Sends a cancel only while dispatching, but always leaves the state at NotDispatching.
     */
    fun flushDispatch(layoutNodes: PointerEventData) {
        if (this.cache == DispatchState.Dispatching) {
            val rootCoordinate = (host as LayoutPosition? ?: error("layoutCoordinates not set")).toRoot(0L)
            val factory = factory as InteropFilter
            MotionEvents.dispatch(
                layoutNodes,
                rootCoordinate,
                CancelCallback(factory, 1),
                true
            )
        }
        cache = DispatchState.NotDispatching
    }
    /**
     * All three suspend calls need a CoroutineDispatcher in factory and run their task on it.
     */
    suspend fun resolveName(name: String?) =
        withContext(factory as CoroutineDispatcher, ClientTask(this, name, null, 5))

    suspend fun load() =
        withContext(factory as CoroutineDispatcher, LoadTask(this, null, 1))

    suspend fun registerClient(extIdentifier:String?,clientId : ClientId) =
        withContext(factory as CoroutineDispatcher, ClientTask(this, extIdentifier, clientId, null, 6))

    /**
     * Keeping the application context instead of the given one avoids retaining a shorter-lived
     * context such as an Activity.
     */
    constructor(context: Context)
    {
        host=(context as Context).applicationContext
        cache=RequestDefaults.DEFAULT
        pending=null
        factory=LoaderSettings()
    }
    /**
     * Kind 8 sets up reference tracking and starts a task on the new single-thread executor before
     * the constructor returns; every other kind fills the slots with empty indexed containers.
     */
    constructor(kind: Int) {
        when (kind) {
            8 -> {
                val singleThreadedExecutor: Executor = Executors.newSingleThreadExecutor(WorkerThreadFactory(0))
                cache = HashMap<ResourceKey, ResourceReference>()
                pending = ReferenceQueue<ManagedResource>()
                host = singleThreadedExecutor
                singleThreadedExecutor.execute(TaskRunnable(27,this))
            }
            else -> {
                this.host=IndexedMap(0)
                cache= SparseArray<Any>()
                pending=LongIndexedArray(null)
                factory= IndexedMap(0)
            }
        }
    }

    /**
     * Stores the spec, wrapped in an IndexedAdapter, in host.
     */
    constructor(spec: FloatSpec) : this(IndexedAdapter(23, spec))

    /**
     * Leaves every slot null; the VectorAnimation methods still allocate their output vectors on
     * demand, but host must be set before any of them run.
     */
    constructor()

}
