/*
 * Packs many unrelated roles into one class: kind records the role, and value and position hold
 * that role's payload and integer, each meaning whatever the chosen constructor stored. Methods
 * cast value to the type their role expects, so a method used on an instance built for another
 * role throws at the cast. Roles include an RTSP track's sample stream, a bitmap-to-bytes
 * transform, a weak-reference image cache swept every eleventh call, a growable char buffer that
 * can return its array to a shared pool, a variable-length integer reader, ConstraintLayout state
 * parsing and lookup, and a review-prompt counter. The companion deletes SQLite database files
 * without needing an instance.
 */
package app.core.util

import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View

import androidx.constraintlayout.widget.u_2
import androidx.constraintlayout.widget.w_2
import androidx.constraintlayout.widget.x_2
import androidx.fragment.app.l1_2
import androidx.media3.common.C
import androidx.media3.common.util.i0_2
import androidx.media3.common.util.v_2
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException

import com.google.android.material.bottomsheet.BottomSheetBehavior

import animation.Anchor
import animation.EasingCurve
import animation.Easings
import animation.MotionVector
import animation.Tagged
import animation.TweenAnimation

import app.meldano.RequestQueue
import app.intercom.sync.RemoteConfigSync

import api.responses.ReviewConfigButtons
import api.responses.ReviewConfigCommentPlaceholder
import api.responses.ReviewConfigData
import api.responses.ReviewConfigResponse
import api.responses.ReviewConfigTexts

import buffers.CharPools
import buffers.PoolLimits

import callback.Callback

import chain.Chain

import checks.Checks

import collections.BufferDeque
import collections.ListUtils

import core.CachedImage
import app.core5.ComponentHolder

import db.BytesHolder

import decoder.InputBuffer

import extractor.ByteReader
import extractor.Describable

import functions.Mapper

import ints.IntList

import listener.Listener

import maps.IntKeyedMap
import maps.IntKeyedMaps

import media.FormatSlot

import memory.CacheKey
import memory.WeakEntry

import options.TransformOptions

import parts.Element

import random.Randomizer

import request.PendingRequest

import resource.ResourceRef

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import review.sheet.ReviewSheet

import rtsp.RtspPeriod
import rtsp.RtspTrackLoader

import source.KeysSyncHolder

import wrapper.RequestWrapper

class TaggedHolder : Describable, Callback, Listener, Tagged, KeysSyncHolder {

    companion object {
        /**
         * Deletes the database file at path s, doing nothing for the in-memory name ":memory:"
         * (any letter case) or for a path that is empty or made only of characters <= ' '; a
         * failed delete is logged as a warning and not rethrown.
         */
        @JvmStatic
        fun deleteDatabaseFile(s: String) {
            if (s.equals(":memory:", ignoreCase = true)) return
            var end: Int
            var start: Int
            var isBlank: Int
            var startFound: Boolean? = false

            // trim the path from both ends before checking it for emptiness
            end = s.length - 1
            start = 0
            // Two phases: until a visible character is found, start moves forward past characters
            // <= ' '; afterwards end moves back past trailing ones and the loop breaks at the
            // first visible character from the end. Example: "  a " ends with start=2, end=2,
            // leaving "a".
            while (start <= end) {
                if ((if (startFound == true) s[end] else s[start]) <= ' ') {
                    isBlank = 1
                } else {
                    isBlank = 0
                }
                if (startFound == true) {
                    if (isBlank == 0) {
                        break
                    }
                    end += -1
                } else {
                    if (isBlank == 0) {
                        startFound = true
                    } else {
                        start++
                    }
                }
            }
            // The range is empty only when no visible character exists: "   " leaves start=3,
            // end=2, and "" never enters the loop, so both return here without deleting.
            if (s.subSequence(
                    start,
                    end + 1
                ).toString().isEmpty()
            ) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $s")
            try {
                // Android's deleteDatabase also removes the journal and other companion files
                // SQLite keeps next to the main file.
                SQLiteDatabase.deleteDatabase(File(s))
            } catch (th: Exception) {
                Log.w("SupportSQLite", "delete failed: ", th)
            }
        }
    }

    // selects which role this instance plays
    var kind: Int
    /**
     * Role-specific payload; no field types it, so every method casts it to what its role's
     * constructor stored.
     */
    var value: Any? = null
    /**
     * Role-specific integer: track index, compression quality, event code, brand, write offset,
     * sweep counter or state id, depending on how the instance was built.
     */
    var position: Int = 0

    /**
     * The marker only picks this overload; value stays null and position 0.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Generic form for roles whose payload the caller builds, such as the RtspPeriod and track
     * index the sample-stream methods read, or the CharArray the buffer methods grow and append
     * to.
     */
    constructor(position: Int, kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
        this.position = position
    }

    /**
     * Kind 11: position keeps the event code that maybeShowReviewDialog uses to choose the counter
     * increment.
     */
    constructor(configInteractor: RemoteConfigSync, eventCode: Int) {
        kind = 11
        value = configInteractor
        position = eventCode
    }

    /**
     * Builds a fresh empty payload chosen by kind; the marker only selects this overload. Kinds
     * 12, 18, 19 and 20 get their own payloads, and any other kind gets JPEG at quality 100 for
     * transform.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            12 -> {
                position = 300
                val emptyMap = IntKeyedMaps.empty
                // addEntry stores anchors keyed by time in this map.
                value = IntKeyedMap()
            }
            18 -> {
                position = 0
                value = StringBuilder()
            }
            19 -> {
                // readVarint writes at most 8 bytes, indices 0 to 7, into this object's a_3 array.
                value = v_2(8)
            }
            20 -> {
                // Insertion-ordered cache used by addToCache and evictStaleEntries.
                value = LinkedHashMap<Any, Any>()
            }
            else -> {
                value = Bitmap.CompressFormat.JPEG
                position = 100
            }
        }
    }

    constructor(ints: IntArray?, majorBrand: Int) {
        this.kind = 0
        this.position = majorBrand
        // The array is copied, so later writes to ints by the caller do not change this holder;
        // null and empty both map to the shared IntList.EMPTY.
        value = if (ints != null) {
            (if (ints.isEmpty()) IntList.EMPTY else IntList(ints.copyOf()))
        } else {
            IntList.EMPTY
        }
    }

    /**
     * Reads a state description from the parser: the styleable attribute at index 0 may replace
     * the -1 default id in position, then each State element becomes a w_2 stored in the
     * SparseArray under its a field, and each Variant is added to the b list of the most recent
     * State.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        kind = 1
        position = -1
        value = SparseArray<w_2>()
        val a: TypedArray =
            context.obtainStyledAttributes(Xml.asAttributeSet(parser), u_2.r)
        val count: Int = a.indexCount
        for (i in 0..<count) {
            val attr: Int = a.getIndex(i)
            // Only the attribute at styleable index 0 is used; passing position as the default
            // keeps -1 when it has no resource id.
            if (attr == 0) {
                val id = a.getResourceId(attr, position)
                position = id
            }
        }
        a.recycle()
        // Holds the last State seen; a Variant that appears before any State is parsed but
        // dropped.
        var current: w_2? = null
        try {
            var eventType: Int = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "State" -> {
                            current = w_2(context, parser)
                            (value as SparseArray<w_2>).put(
                                current.a,
                                current
                            )
                        }
                        "Variant" -> {
                            val variant = x_2(context, parser)
                            if (current != null) {
                                current.b.add(variant)
                            }
                        }
                        "StateSet" -> {}
                        "LayoutDescription" -> {}
                    }
                    // Returning on the closing StateSet leaves the caller's parser on that end tag
                    // instead of reading on to the end of the document.
                    XmlPullParser.END_TAG -> if ("StateSet" == parser.name) {
                        return
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e(
                "ConstraintLayoutStates",
                "Error parsing XML resource",
                e
            )
        } catch (e: IOException) {
            Log.e(
                "ConstraintLayoutStates",
                "Error parsing XML resource",
                e
            )
        }
    }

    /**
     * Kind 17 holding one element at the given position.
     */
    constructor(position: Int, element: Element) {
        kind = 17
        this.position = position
        value = arrayOf(element)
    }

    /**
     * Kind 17 holding two elements, with position fixed at 62.
     */
    constructor(first: Element, second: Element) {
        kind = 17
        position = 62
        value = arrayOf(first, second)
    }

    /**
     * Kind 5: enqueueRequest adds to this queue; position is stored but not read by
     * enqueueRequest.
     */
    constructor(queue: RequestQueue, position: Int) {
        kind = 5
        value = queue
        kind = 5
        this.position = position
    }

    constructor(position: Int, elements: Array<Element>) {
        kind = 8
        this.position = position
        value = elements
    }

    /**
     * Kind 10 with no payload: position becomes 1 if any flag is true, else 0.
     */
    constructor(first: Boolean, second: Boolean, third: Boolean) {
        kind = 10
        position = (if (first || second || third) 1 else 0)
    }

    /**
     * Kind 13: both interpolate methods delegate to this ComponentHolder, and position keeps the
     * duration.
     */
    constructor(duration: Int, curve: EasingCurve) {
        kind = 13
        position = duration
        value = ComponentHolder(TweenAnimation(duration, curve))
    }

    /**
     * Needs the IntKeyedMap payload made for kind 12; stores a linear-easing anchor keyed by time
     * and returns it so the caller can keep a reference.
     */
    fun addEntry(target: Float?, time: Int): Anchor {
        val entry = Anchor(target, Easings.linear)
        (value as IntKeyedMap).put(time, entry)
        return entry
    }

    /**
     * Rethrows the exception the period has recorded, if any, so playback errors reach whoever
     * polls this stream.
     */
    override fun checkError() {
        val exception: RtspPlaybackException? = (value as RtspPeriod).playbackException
        if (exception != null) {
            throw exception
        }
    }

    /**
     * Reads the next sample of track position from its loader's sample buffer, passing along
     * whether that loader has finished; while the period is suspended, nothing is read and
     * RESULT_NOTHING_READ is returned.
     */
    override fun readData(
        buffer: FormatSlot,
        formatHolder: InputBuffer,
        flags: Int
    ): Int {
        val period = value as RtspPeriod
        val index = position
        if (period.suspended) {
            return C.RESULT_NOTHING_READ
        }
        (period.loaders.get(index) as RtspTrackLoader).let {
            return it.sampleBuffer.read(buffer, formatHolder, flags, it.finished)
        }
    }

    /**
     * Compresses the bitmap with the stored format and quality into memory, releases the source
     * only after compress has read it, and returns the bytes wrapped in a BytesHolder.
     */
    override fun transform(resource: ResourceRef, options: TransformOptions): ResourceRef {
        val outputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            (value) as Bitmap.CompressFormat,
            position,
            outputStream
        )
        resource.release()
        return BytesHolder(outputStream.toByteArray())
    }

    /**
     * False while the period is suspended; otherwise the track's buffer decides, given whether its
     * loader has finished.
     */
    override fun isReady(): Boolean {
        val period = value as RtspPeriod
        val index = position
        if (!period.suspended) (period.loaders.get(index) as RtspTrackLoader).let {
            return it.sampleBuffer.isReady(it.finished)
        }
        return false
    }

    override fun interpolate(time: Long, from: MotionVector, to: MotionVector, velocity: MotionVector): MotionVector {
        return (value as ComponentHolder).interpolate(time, from, to, velocity)
    }

    override fun interpolateNext(time: Long, from: MotionVector, to: MotionVector, velocity: MotionVector): MotionVector {
        return (value as ComponentHolder).interpolateNext(time, from, to, velocity)
    }

    /**
     * Asks the buffer how many samples can be skipped to reach time, skips exactly that many and
     * returns the count; it returns RESULT_NOTHING_READ while suspended.
     */
    override fun skipTo(time: Long): Int {
        val period = value as RtspPeriod
        val index = position
        if (period.suspended) {
            return C.RESULT_NOTHING_READ
        }
        val loader = period.loaders.get(index) as RtspTrackLoader
        val queue = loader.sampleBuffer
        val skipCount = queue.skipCount(time, loader.finished)
        queue.skip(skipCount)
        return skipCount
    }

    /**
     * Passes position to the behavior's J and always returns true.
     */
    override fun onClick(view: View): Boolean {
        (value as BottomSheetBehavior<*>).J(position)
        return true
    }

    /**
     * Counter in position makes the sweep run on the 11th call and then on every 11th call after
     * it: calls made while position is 0 to 9 only increment it, and the call that finds 10 resets
     * it to 0 and sweeps.
     */
    fun evictStaleEntries() {
        if (this.position++ >= 10) {
            this.position = 0
            // Drops every entry whose weakly held image was cleared, and removes the key once its
            // list is empty.
            val entryIterator = (value as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>).values.iterator()
            while (entryIterator.hasNext()) {
                val list = entryIterator.next()
                if (list.size > 1) {
                    var removed = 0
                    val length = list.size
                    for (index in 0..<length) {
                        // Each removal shifts later items left, so the live index is index minus
                        // removed. Example: [null, B, null] removes index 0, keeps B at live index
                        // 0, then removes the last entry at live index 1, leaving [B].
                        val current = index - removed
                        if (list[current].image.get() == null) {
                            list.removeAt(current)
                            removed += 1
                        }
                    }
                    if (list.isEmpty()) {
                        entryIterator.remove()
                    }
                } else {
                    // Lists of size 0 or 1: an empty list gives null from firstOrNull, so its key
                    // is removed too.
                    if ((ListUtils.firstOrNull(list) as WeakEntry?)?.image?.get() as CachedImage? == null) entryIterator.remove()
                }
            }
        }
    }

    override fun currentIndex(): Int {
        return this.position
    }

    /**
     * Replaces the Mapper payload with a Chain of the old mapper and filter; each call wraps the
     * previous result again.
     */
    fun wrapWithFilter(filter: Mapper) {
        val newUseCase =
            Chain(value as Mapper, filter, 3)
        value = newUseCase
    }

    /**
     * Grows when the array is not strictly larger than used+extra, to the larger of used*2 and
     * that sum, keeping the existing chars. Example: size 16, used 10, extra 6 gives required 16
     * and a new size of 20; used 10, extra 15 gives 25.
     */
    fun ensureCapacity(used: Int, extra: Int) {
        val required = used + extra
        val arr = value as CharArray
        if (arr.size <= required) {
            val copy = arr.copyOf(if (required < used * 2) used * 2 else required)
            value = copy
        }
    }

    /**
     * Wraps the request before queuing it; first and second are passed to enqueue unchanged.
     */
    fun enqueueRequest(request: PendingRequest, first: Int, second: Int) {
        val wrapped = RequestWrapper(request)
        (value as RequestQueue).enqueue(wrapped, first, second)
    }

    /**
     * The count of leading zero bits in the first byte gives how many more bytes follow. The bit
     * ending that run is a marker and is cleared, and the remaining bits are read big-endian.
     * position grows by the bytes consumed. Example: 0x41 0x23 gives extraBytes=1, starting value
     * 0x41 & ~0x40 = 1, then 0x23 + (1 shl 8) = 291, and position += 2.
     */
    fun readVarint(input: ByteReader): Long {
        val scratch = value as v_2
        val data = scratch.a_3
        var read = 0
        input.readFully(data, 0, 1, false)
        val firstByte = scratch.a_3[0].toInt() and 0xff
        // A zero first byte has no marker bit, so the scan below would never end; the sentinel is
        // returned without advancing position.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // the position of the highest set bit gives the number of extra bytes
        var mask = 128
        var extraBytes = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var result = (firstByte and mask.inv()).toLong()
        input.readFully(scratch.a_3, 1, extraBytes, false)
        // read is incremented before indexing, so bytes 1 to extraBytes are consumed, each
        // shifting the result left by 8 bits.
        while (read < extraBytes) {
            val bytes = scratch.a_3
            read++
            result = (bytes[read].toInt() and 0xff).toLong() + (result shl 8)
        }
        // Counts the first byte too, so position totals every byte consumed across calls.
        position = extraBytes + 1 + position
        return result.toLong()
    }

    override fun getFlags(): Int {
        return 0
    }

    /**
     * Kind 0 lists the major brand and each compatible brand through i0_2.X; kind 9 returns the
     * char buffer's contents up to the write offset in position.
     */
    override fun toString(): String {
        when (this.kind) {
            0 -> {
                val obj = value as IntList
                val list = ArrayList<String>(obj.length)
                var i = 0
                while (true) {
                    val length = obj.length
                    if (i >= length) {
                        break
                    }
                    Checks.checkIndex(i, length)
                    list.add(i0_2.X(obj.values[i]))
                    i++
                }
                return ("UnsupportedBrands{major=" + i0_2.X(position) + ", compatible=" + list + "}")
            }
            9 -> return String(
                value as CharArray,
                0,
                position
            )
            else -> return super.toString()
        }
    }

    /**
     * Hands the CharArray to the shared pool while holding the pool's lock. The array is only
     * added while the pooled total stays below PoolLimits.maxChars, and is otherwise left out of
     * the pool; the pool size is updated in step with the deque.
     */
    fun recycleBuffer() {
        val dispatcher = CharPools.instance
        val bufferToRecycle = this.value as CharArray
        synchronized(
            dispatcher
        ) {
            val pooled = dispatcher.size
            if (bufferToRecycle.size + pooled < PoolLimits.maxChars) {
                dispatcher.size = pooled + bufferToRecycle.size
                (dispatcher.arrays as BufferDeque<CharArray>).addLast(bufferToRecycle)
            }
        }
    }

    /**
     * Keeps each key's list ordered by byteCount, largest first, and inserts before the first
     * entry whose byteCount is not larger than the new one. If that entry holds the same image, it
     * is replaced instead. Example: [300, 100] plus 200 becomes [300, 200, 100]. Each add also
     * counts toward the periodic sweep.
     */
    fun addToCache(key: CacheKey, image: CachedImage, map: Map<*, *>?, byteCount: Long) {
        val list = (value as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>).getOrPut(key) {
            ArrayList<WeakEntry>()
        }
        val itemToMerge = WeakEntry(WeakReference(image), map, byteCount)
        if (list.isNotEmpty()) {
            val size = list.size
            var i = 0
            while (true) {
                if (i >= size) {
                    list.add(itemToMerge)
                    break
                }
                if (byteCount >= list[i].byteCount) {
                    if (list[i].image.get() !== image) {
                        list.add(i, itemToMerge)
                    } else {
                        list[i] = itemToMerge
                    }
                    break
                } else {
                    i++
                }
            }
        } else {
            list.add(itemToMerge)
        }
        evictStaleEntries()
    }

    /** Counts the event and shows the review sheet when the rating conditions are met */
    fun maybeShowReviewDialog(manager: l1_2) {
        val interactor = value as RemoteConfigSync

        // get review config
        val reviewConfig = interactor.mapReviewConfig()
        val remoteConfigPrefsLocal = interactor.remoteConfigPrefs

        // show review sheet or not
        var showReviewSheet: Boolean = false

        // need counter up
        if (reviewConfig != null) {
            val reviewCounter = remoteConfigPrefsLocal.getReviewCounter()
            // A missing threshold falls back to 20, and only an explicit false for ratingAvailable
            // or randomizerEnabled counts as false, so null means enabled.
            val counterThreshold = reviewConfig.counterThreshold?.toInt() ?: 20
            val ratingUnavailable = reviewConfig.ratingAvailable == false
            val randomizerDisabled = reviewConfig.randomizerEnabled == false
            if (!ratingUnavailable) {
                // Event codes 19, 37 and 41 add 2, others add 1. Example: stored 18, threshold 20,
                // event 19 gives 20, which reaches the threshold.
                val newReviewCounter = when (position) {
                    19, 37, 41 -> (reviewCounter + 2)

                    else -> (reviewCounter + 1)
                }
                // When the threshold is reached but the coin flip says no, nothing is written, so
                // the stored counter stays as it was and the next event is checked from the same
                // value.
                if (newReviewCounter >= counterThreshold) {
                    showReviewSheet =
                        randomizerDisabled || Randomizer.shared.nextBoolean()
                    if (showReviewSheet) {
                        // reset counter
                        remoteConfigPrefsLocal.setReviewCounter(0)
                        // save the config with rating marked as unavailable
                        val texts = reviewConfig.texts
                        val commentPlaceholder = texts?.commentPlaceholder
                        val buttons = texts?.buttons
                        // When texts or its parts are null, the placeholder and buttons objects
                        // are still created, with null fields.
                        val reviewConfigData = ReviewConfigData(
                            reviewConfig.ratingEnabled,
                            reviewConfig.counterThreshold,
                            reviewConfig.randomizerEnabled,
                            reviewConfig.requireComment,
                            false,
                            ReviewConfigTexts(
                                texts?.headerText,
                                texts?.ratingTitle,
                                texts?.improvementQuestion,
                                texts?.commentTitle,
                                ReviewConfigCommentPlaceholder(
                                    commentPlaceholder?.optional,
                                    commentPlaceholder?.required
                                ),
                                ReviewConfigButtons(
                                    buttons?.submit,
                                    buttons?.next,
                                    buttons?.cancel
                                )
                            )
                        )
                        val reviewConfigResponse = ReviewConfigResponse(reviewConfigData)
                        remoteConfigPrefsLocal.setReviewConfig(reviewConfigResponse)
                    }
                } else {
                    // set new counter
                    remoteConfigPrefsLocal.setReviewCounter(newReviewCounter)
                }
            }
        }
        // The sheet is shown only after the counter reset and the updated config have been saved.
        if (showReviewSheet) {
            ReviewSheet().show(manager, "REVIEW_BOTTOM")
        }
    }

    /**
     * Looks up a state by id, taking the first stored state when id is -1. It returns the e of the
     * first variant whose a(-1f, -1f) is true, or the state's c when none matches; an id with no
     * stored state yields -1.
     */
    fun findStateId(id: Int): Int {
        val f = -1f
        if (-1 == id) {
            val state = if (id == -1) {
                (value as SparseArray<w_2>).valueAt(0)
            } else {
                (value as SparseArray<w_2>).get(id)
            }
            if (state != null) {
                val v = state.b
                var matchIndex: Int = -1
                v.indices
                    .firstOrNull { (v[it] as x_2).a(f, f) }
                    ?.let { matchIndex = it }
                return when {
                    -1 == matchIndex -> state.c
                    matchIndex == -1 -> state.c
                    else -> (v[matchIndex] as x_2).e
                }
            }
        } else {
            val state = (value as SparseArray<w_2>).get(id)
            if (state != null) {
                val v = state.b
                var matchIndex: Int = -1
                v.indices.firstOrNull {
                    (v[it] as x_2).a(
                        f,
                        f
                    )
                }?.let { matchIndex = it }
                return when (matchIndex) {
                    -1 -> state.c
                    else -> (v[matchIndex] as x_2).e
                }
            }
        }
        return -1
    }

    /**
     * Empty text is a no-op. Otherwise the buffer is grown first, then the chars are copied at the
     * write offset and the offset advanced. Example: position 5 and "abc" fill indices 5 to 7 and
     * leave position 8.
     */
    fun append(text: String) {
        val charSequence = text
        val length = charSequence.length
        if (length == 0) {
            return
        }
        ensureCapacity(position, length)
        val holder = value as CharArray
        charSequence.toCharArray(holder, position, 0, length)
        position += length
    }
}
