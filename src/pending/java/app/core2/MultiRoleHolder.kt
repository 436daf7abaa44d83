/*
 * Lets one class play many unrelated roles through an integer kind and three untyped slots, first,
 * second and third. Each constructor fixes kind and fills the slots with the objects one role
 * needs. Each method casts the slots back to the types its role expects, so calling a method on an
 * instance built for another role fails with a cast or null error. The roles include an AES-CMAC
 * computer, a QR segment list with version fitting, a timed-cue index, a plugin dependency
 * resolver, styled-attribute lookup, layout measurement, a three-queue node selection, an object
 * pool and an upload job scheduler. Some roles need a call order: initialize before consume, and
 * every styled read before recycleAttributes; get() builds the kind-6 instance that schedule()
 * reads.
 */
package app.core2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.PersistableBundle
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.encoders.EncodingException
import com.vk.push.common.HostInfoProvider
import com.vk.push.common.Logger
import com.vk.push.core.network.http.HttpClient

import app.log.QueryRoot
import app.log.ElementList

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.zip.Adler32

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.NoWhenBranchMatchedException

import app.core3.EventsSyncHolder
import app.core3.DrawableLoader

import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

import app.core.util.TaggedHolder
import app.density.Density
import app.density.Direction
import app.holder.TypedHolder
import app.http.CommandStore
import app.navigation2.ActionDispatcher
import app.dao.StatementDispatcher
import app.markdown.PluginRegistry
import app.markdown.MarkdownPlugin
import coroutine.RemoteSource
import markup.nodes.DownloadEvent
import markup.nodes.MarkupNode
import supply.DownloadStateReady
import checks.Checks
import bits.BlockMath
import holders.ContextHolder
import transport.DefinitionHelper
import transport.TransportRoute
import disposal.Slot
import disposal.Slots
import settings.SettingsStore
import pool.ObjectPool
import pool.SimpleObjectPool
import subtitle.TimedCues
import bitmaps.BitmapHandle
import session.SessionConfig
import session.SessionRepository
import uistate.StateHandle
import selection.ChangeKind
import selection.NodeSet
import selection.TreeNode
import bytes.XorBytes
import dispatch.IoDispatcher
import enums.Ordinals
import inputcontent.ContentInfoSource
import extract.SampleTrack
import extract.TrackFactory
import schedule.PriorityConfig
import schedule.SchedulerFlag
import schedule.SchedulerSettings
import work.HostRequestBlock
import work.NodeQueue
import animated.AnimatedDrawable
import store.EventRecords
import store.SqlEventRecords
import tasks.CallbackTask
import transcode.AnimatedDrawableTranscoder
import transcode.Transcoder
import constraints.LayoutContainer
import constraints.LayoutWidget
import constraints.SizeBehaviour
import measure.Measurement
import media.MimeNames
import media.TrackFormat
import media.TrackFormatBuilder
import prf.KeyedFunction
import qr.CodeVersion
import qr.EncodeMode
import select.NodeMatcher
import select.TreeVisitor
import priority.PriorityCodes
import encoding.EncoderEntry
import operators.DelayedSingle
import ui.home.SingleCallback
import ui.home.TaskScheduler
import ciphers.EngineFactories
import ciphers.KeySizes
import qrencode.Edge
import qrencode.ResultSegment
import qrencode.VersionFit
import plugins.CorePlugin
import logs.LogTags
import http.HttpClientSetup
import graphics.DrawCanvas
import timedcues.TimedCue
import modules.ModuleEntry
import ts.SectionReader
import ts.TrackIds
import encoder.StreamWriter
import drawing.DrawScopeHolder
import updates.UpdateClient
import updates.UpdateListenerRegistry
import updates.UpdateService
import pooling.PoolFactory
import pooling.PoolResetter
import pooling.Poolable
import push.ClientDispatcher
import compat.ColorLists
import fonts.ResourceCache
import collections.GrowingLongList
import options.TranscodeOptions
import inject.ValueProvider
import res.ResourceRef
import bitmappool.BitmapStore
import concurrency.CoroutineLauncher
import disposables.Cancelable
import state.StateSlot
import app.flow3.InstanceFactory

/**
 * Holder whose [first], [second] and [third] slots are read according to [kind].
 */
class MultiRoleHolder : InstanceFactory, ContentInfoSource, Transcoder, TreeVisitor, PluginRegistry,
    SingleCallback, KeyedFunction, TimedCues, SectionReader,
    com.google.android.play.core.appupdate.internal.c_2, ObjectPool {
    /**
     * Fixed at construction. Only toString branches on it, for kinds 17 and 28; every other method
     * trusts the slot types its own role expects.
     */
    val kind: Int
    /**
     * The three slots are untyped. Their meaning depends on which constructor ran, and some
     * methods (resolveTypeface, findMatchingNode, consume, initialize) overwrite them after
     * construction.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * General constructor for roles that need no setup; get() uses it with kind 6 to build the
     * scheduler role read by schedule().
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Performs the same assignments as the general constructor, only with the arguments taken in
     * the order third, first, second.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, swapped: Boolean) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(context: Context?, name: String?, logger: Logger) {
        this.kind = 20
        this.first = context
        this.second = name
        this.third = logger
    }

    /**
     * Push-token role, read by setUserPushToken: first sends the token, second records whether it
     * was sent, third is a child logger.
     */
    constructor(clientDispatcher: ClientDispatcher, pushStorage: RemoteSource, logger: Logger) {
        this.kind = 26
        this.first = clientDispatcher
        this.second = pushStorage
        this.third = logger.createLogger("SendPushTokenToClientIfNeedUseCase")
    }

    /**
     * Collecting role for onItemAdded: first is the query root, third its matcher, and second
     * starts as an empty ElementList that receives each match.
     */
    constructor(f3: QueryRoot) {
        this.kind = 9
        this.first = f3
        this.third = f3.matcher()
        this.second = ElementList(0, 0)
    }

    /**
     * Layout role: first is reused by collectMatchConstraintWidgets, second is one Measurement
     * reused by every applyConstraintWidgetSpec call, and third is the container that
     * setWidgetSize updates.
     */
    constructor(i3: LayoutContainer?) {
        this.kind = 10
        this.first = ArrayList<Any?>()
        this.second = Measurement()
        this.third = i3
    }

    /**
     * Builds the segment list in first by walking an Edge chain backwards through previous, from
     * the last edge to the first. It then stores in second the smallest code version within the
     * starting version's band that still fits the encoded bits. When builder is null the chain is
     * empty, and the later list[0] reads are skipped only if the c flag of the first argument is
     * false.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(webview: com.google.android.material.bottomsheet.h_2, codeVersion: CodeVersion, builder: Edge?) {
        this.kind = 17
        this.third = webview
        this.first = ArrayList<Any?>()
        val list = first as ArrayList<Any?>

        // Sums the character lengths of consecutive edges until a segment is emitted, then
        // restarts from 0.
        var currentBitIndex = 0
        var padde = false
        var bit = builder
        // Inserting each segment at index 0 while walking backwards leaves the list in forward
        // order.
        while (bit != null) {
            val bitc = bit.charsetEncoderIndex
            currentBitIndex += bit.characterLength
            val bitnext = bit.previous
            val beginmode = bit.mode

            // a charset change needs an ECI segment in front
            val padbegin = beginmode == EncodeMode.BYTE && bitnext == null && bitc != 0 ||
                    bitnext != null && bitc != bitnext.charsetEncoderIndex

            // Remembers that at least one ECI segment was emitted, so the FNC1 step below can add
            // a leading ECI.
            if (padbegin) padde = true
            // A segment closes at the chain's first edge, at a mode change, or at a charset
            // change. Example: edges BYTE(3), BYTE(2), NUMERIC(4), walked from the NUMERIC end,
            // give NUMERIC length 4 first, then BYTE length 5.
            if (bitnext == null || bitnext.mode != beginmode || padbegin) {
                list.add(0, ResultSegment(
                    this,
                    beginmode,
                    bit.fromPosition,
                    bitc,
                    currentBitIndex
                ))
                // Reset only when a segment was emitted, so same-mode edges keep adding their
                // lengths into one segment.
                currentBitIndex = 0
            }
            // This is inserted after the data segment, also at index 0, so the ECI lands directly
            // in front of the segment whose charset it announces.
            if (padbegin) {
                list.add(0, ResultSegment(
                    this,
                    EncodeMode.ECI,
                    bit.fromPosition,
                    bit.charsetEncoderIndex,
                    0
                ))
            }

            bit = bitnext
        }

        val flag = webview.c
        val replaceval = webview.b
        // With the c flag set, an FNC1_FIRST_POSITION segment goes first, or second when an ECI
        // leads. If ECI segments exist but the head is not one, an ECI with charset index 0 is
        // first put in front.
        if (flag) {
            val head = list[0] as ResultSegment?
            if (head != null && head.mode != EncodeMode.ECI && padde) {
                list.add(0, ResultSegment(
                    this,
                    EncodeMode.ECI,
                    0,
                    0,
                    0
                ))
            }
            // Index 1 keeps a leading ECI ahead of FNC1; otherwise FNC1 becomes the head.
            list.add(
                if ((list[0] as ResultSegment).mode == EncodeMode.ECI) 1 else 0,
                ResultSegment(
                    this,
                    EncodeMode.FNC1_FIRST_POSITION,
                    0,
                    0,
                    0
                )
            )
        }

        var version = codeVersion.number
        val minVersion: Int
        val maxVersion: Int
        // The starting version picks the band that the search below may not leave. Argument 1, 2
        // or 3 comes from the thresholds 9 and 26, and branches 0, 1 and else give the ranges 1–9,
        // 10–26 and 27–40.
        when (Ordinals.of(if (version <= 9) 1 else if (version <= 26) 2 else 3)) {
            0 -> {
                minVersion = 1
                maxVersion = 9
            }

            1 -> {
                minVersion = 10
                maxVersion = 26
            }

            else -> {
                minVersion = 27
                maxVersion = 40
            }
        }

        // Computed once, with the starting version's count-bit widths, and reused for every
        // candidate version in both loops.
        val bitLength = this.calculateBitLength(codeVersion)
        // grow to the first version that fits, then shrink while a smaller one still fits
        while ((version < maxVersion) && !VersionFit.willFit(bitLength, CodeVersion.forNumber(version), replaceval)) {
            ++version
        }
        // Example: start at 5 in band 1–9. If 5 fails but 6 fits, version becomes 6; then 5 is
        // retried, fails, and 6 stays. If 5 already fits and 3 fits but 2 doesn't, it shrinks to
        // 3. At maxVersion the growth stops even when nothing fits.
        while (version > minVersion && VersionFit.willFit(bitLength, CodeVersion.forNumber(version - 1), replaceval)) {
            --version
        }

        // Stored as the chosen version; first still holds the segments for toString and
        // calculateBitLength.
        this.second = CodeVersion.forNumber(version)
    }

    constructor(
        list: ArrayList<Any?>,
        i: Int
    ) {
        // Kind 19 builds a cue index from TimedCue elements. Any other kind starts a plugin
        // registry: the given list in first, an empty resolved list in second, and an in-progress
        // set in third for resolveDependency.
        this.kind = i
        when (kind) {
            19 -> {
                first = Collections.unmodifiableList(ArrayList(list))

                // Interleaved start/end per cue, so cue i owns indexes 2i and 2i+1, which cuesAt
                // depends on.
                second = LongArray(2 * list.size)
                for (index in list.indices) {
                    val cue = list[index] as TimedCue

                    (second as LongArray)[2 * index] = cue.startTimeUs
                    (second as LongArray)[2 * index + 1] = cue.endTimeUs
                }

                // A sorted copy of every start and end time. Example: cues [0,5] and [2,3] give
                // second [0,5,2,3] and third [0,2,3,5]; eventTime, nextEventIndex and size read
                // third.
                third = Arrays.copyOf(second as LongArray, (second as LongArray).size)
                Arrays.sort(third as LongArray)
            }
            else -> {
                first = list
                second = ArrayList<Any?>(list.size)
                third = HashSet<Any?>(3)
            }
        }
    }

    constructor(userPrefs: UserPrefsSource?, apiPrefs: ApiPrefsSource?, settings: SettingsStore?) {
        this.kind = 18
        this.first = userPrefs
        this.second = settings

        // first and second are assigned before this, so anything HttpClientSetup reads through
        // this sees them set; third is built last from the command store and the filled
        // SessionConfig.
        val outhandler = TaggedHolder('\u0000', 6)
        outhandler.dispatcher = ActionDispatcher(25)
        outhandler.count = 10
        outhandler.register(StatementDispatcher(17))

        val commandStore = CommandStore(outhandler)

        // The setup receives this holder and fills the fresh config in place before
        // SessionRepository receives it.
        val setup = HttpClientSetup(this, 0)
        val config = SessionConfig()
        setup.invoke(config)
        third = SessionRepository(commandStore, config)
    }

    constructor(mimeType: String?) {
        this.kind = 22
        val formatBuilder = TrackFormatBuilder()
        // The container is always MPEG-TS, and both MIME strings pass through MimeNames.normalize.
        // first is replaced by consume whenever the offset changes.
        formatBuilder.containerMimeType = MimeNames.normalize("video/mp2t")
        formatBuilder.sampleMimeType = MimeNames.normalize(mimeType)
        this.first = TrackFormat(formatBuilder)
    }

    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray) {
        this.kind = 16
        // The key is validated before anything else, and its SecretKeySpec is kept in first for
        // compute.
        KeySizes.validateAesKeySize(key.size)
        val spec = SecretKeySpec(key, "AES")
        this.first = spec
        // When DefinitionHelper.isAllowed(1) is false, construction fails after the key was
        // already stored, and the object is never returned.
        if (!DefinitionHelper.isAllowed(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        val cipher = EngineFactories.CIPHER.get("AES/ECB/NoPadding") as Cipher
        // Mode 1 is Cipher.ENCRYPT_MODE. Encrypting one all-zero 16-byte block gives the value
        // that the derivation below starts from.
        cipher.init(1, spec)
        // CMAC subkeys
        val subKey = BlockMath.doubleBlock(cipher.doFinal(ByteArray(16)))
        this.second = subKey
        // second holds one doubling of the encrypted zero block and third two doublings. compute
        // xors a full final block with second and a padded final block with third.
        this.third = BlockMath.doubleBlock(subKey)
    }

    constructor(httpClient: HttpClient, hostInfoProvider: HostInfoProvider?) {
        this.kind = 7
        this.first = httpClient
        this.second = hostInfoProvider
        // Network role: both fetch methods run their HostRequestBlock on the dispatcher in third,
        // and the block receives this holder.
        this.third = IoDispatcher.instance
    }

    constructor(
        intHandler: DrawScopeHolder?
    ) {
        this.kind = 25
        this.third = intHandler
        // The TypedHolder receives this holder itself; the setters and getters below go through
        // third's params.
        this.first = TypedHolder(11, this)
    }

    constructor(context: Context?, typedArray: TypedArray?) {
        this.kind = 21
        this.first = context
        this.second = typedArray
    }

    constructor(matcher: NodeMatcher?) {
        this.kind = 13
        this.first = null
        this.second = null
        this.third = matcher
    }

    /**
     * Kind 2 creates the three queues used by dispatchChildLayout, isInSelection and hasPending.
     * Kind 1 holds a GrowingLongList, kind 4 leaves every slot null, and any other kind shares one
     * empty list between first and second.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                first = GrowingLongList()
            }

            2 -> {
                first = NodeQueue(20, 0.toByte())
                second = NodeQueue(20, 0.toByte())
                third = NodeQueue(20, 0.toByte())
            }

            4 -> {
            }

            else -> {
                // Collections.EMPTY_LIST is immutable, so any role that tries to add to these
                // slots will fail.
                first = Collections.EMPTY_LIST
                second = first
            }
        }
    }

    constructor(
        mo2: ModuleEntry?,
        ec1: StateHandle?,
        holder: StateSlot?
    ) {
        this.kind = 24
        this.first = mo2
        this.second = ec1
        this.third = holder
    }

    companion object {
        /**
         * Creates the kind-21 styled-attribute role. The caller owns the obtained TypedArray and
         * must call recycleAttributes after its last read.
         */
        @JvmStatic
        fun obtainStyled(
            defStyleAttr: Int,
            defStyleRes: Int,
            context: Context,
            attrs: AttributeSet?,
            attrsId: IntArray
        ): MultiRoleHolder {
            return MultiRoleHolder(
                context,
                context.obtainStyledAttributes(
                    attrs,
                    attrsId,
                    defStyleAttr,
                    defStyleRes
                )
            )
        }
    }

    /**
     * Routes a node by change ordinal. 0 goes to first and third, and 1 to second and third. For 2
     * and 3 a node with an owner goes only to third; otherwise it goes to first for 2 or to second
     * for 3. Any other ordinal throws.
     */
    fun dispatchChildLayout(
        node: TreeNode,
        change: ChangeKind
    ) {
        val list = first as NodeQueue
        val secondQueue = second as NodeQueue
        val ownedQueue = third as NodeQueue
        when (change.ordinal) {
            0 -> {
                list.add(node)
                ownedQueue.add(node)
                return
            }

            1 -> {
                secondQueue.add(node)
                ownedQueue.add(node)
                return
            }

            2 -> {
                if (node.owner != null) {
                    ownedQueue.add(node)
                    return
                }
                list.add(node)
                return
            }

            3 -> {
                if (node.owner != null) {
                    ownedQueue.add(node)
                    return
                }
                secondQueue.add(node)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Reads the three providers and returns a new kind-6 holder with a Context in first,
     * EventRecords in second and SchedulerSettings in third, the layout schedule() expects.
     */
    override fun get(): Any {
        val appContext: Context = (first as ValueProvider).get() as Context
        val okHttpClient: EventRecords = (second as ValueProvider).get() as EventRecords
        val gson: SchedulerSettings = (third as DownloadStateReady).get() as SchedulerSettings

        return MultiRoleHolder(
            appContext,
            okHttpClient,
            gson,
            6
        )
    }

    /**
     * A nonzero resource id is tried through ColorLists first. When the attribute is absent, the
     * id is 0, or that lookup returns null, the TypedArray's own getColorStateList decides.
     */
    fun resolveColorStateList(level: Int): ColorStateList? {
        if ((second as TypedArray).hasValue(level)) {
            val resourceID: Int = (second as TypedArray).getResourceId(level, 0)
            if (resourceID != 0) {
                val resolvedColor =
                    ColorLists.get(
                        (first as Context),
                        resourceID
                    )
                if (resolvedColor != null) {
                    return resolvedColor
                }
            }
        }
        return (second as TypedArray).getColorStateList(level)
    }

    /**
     * A nonzero resource id is resolved from the context; otherwise the TypedArray's getDrawable
     * result is returned, which may be null.
     */
    fun resolveDrawable(level: Int): Drawable? {
        if ((second as TypedArray).hasValue(level)) {
            val resourceID: Int = (second as TypedArray).getResourceId(level, 0)
            if (resourceID != 0) {
                return com.bumptech.glide.f_2.o(
                    (first as Context),
                    resourceID
                )
            }
        }
        return (second as TypedArray).getDrawable(level)
    }

    /**
     * Unlike resolveDrawable there is no fallback: an absent attribute or a zero id gives null.
     */
    fun resolveCachedDrawable(level: Int): Drawable? {
        if ((second as TypedArray).hasValue(level)) {
            val destName: Int = ((second) as TypedArray).getResourceId(
                level,
                0
            )
            if (destName != 0) {
                val resSieze: DrawableLoader = DrawableLoader.get()
                val chaCtx = first as Context
                // The shared DrawableLoader instance is locked for the whole load, so concurrent
                // callers load one at a time.
                synchronized(resSieze) {
                    return resSieze.manager.loadDrawable(
                        chaCtx,
                        destName,
                        true
                    )
                }
            }
        }
        return null
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted; otherwise
     * ResourceCache.loadFont does the loading with the caller's index and callback.
     */
    fun resolveTypeface(
        typedVal: Int,
        curIndex: Int,
        fontCallback: EventsSyncHolder?
    ): Typeface? {
        val resSize2: Int = (second as TypedArray).getResourceId(typedVal, 0)
        if (resSize2 == 0) {
            return null
        }
        // Creates one TypedValue on first use and stores it in third, so later calls reuse it
        // instead of allocating.
        if (third == null) {
            third = TypedValue()
        }
        val ctxwithres = first as Context
        val colsetwithres = third as TypedValue

        if (ctxwithres.isRestricted) {
            return null
        }
        return ResourceCache.loadFont(
            ctxwithres,
            resSize2,
            colsetwithres,
            curIndex,
            fontCallback,
            true,
            false
        )
    }

    /**
     * Sums, per segment, a 4-bit header plus the mode's count bits for codeVersion plus a payload
     * size chosen by mode ordinal. Ordinals without a case add no payload. Example: ordinal 1 with
     * 8 characters and 10 count bits gives 4+10+2*10+7 = 41.
     */
    fun calculateBitLength(codeVersion: CodeVersion?): Int {
        var bitLength = 0
        for (item in this.first as ArrayList<*>) {
            val segment = item as ResultSegment
            val n: Int = segment.characterLength
            val mode: EncodeMode = segment.mode
            val bits: Int = mode.countBits(codeVersion)
            var numb = 4
            numb += bits
            when (mode.ordinal) {
                // 10 bits per full group of 3 characters; a leftover 1 costs 4 bits and a leftover
                // 2 costs 7.
                1 -> {
                    numb += n / 3 * 10
                    numb += when (n % 3) {
                        1 -> 4
                        2 -> 7
                        else -> 0
                    }
                }

                // 11 bits per pair of characters, plus 6 bits for an odd one left over.
                2 -> {
                    numb += n / 2 * 11
                    numb += if ((n % 2) == 1) 6 else 0
                }

                // Payload size comes from byteCount, not the character length, so it follows the
                // bytes the segment encodes to.
                4 -> {
                    numb += segment.byteCount() * 8
                }

                // Replaces the running total instead of adding to it, so this mode has no 4-bit
                // header: count bits plus 12.
                5 -> {
                    numb = bits + 12
                }

                // 13 bits per character.
                6 -> {
                    numb += n * 13
                }
            }
            bitLength = bitLength + numb
        }
        return bitLength
    }

    /**
     * Puts the upstream subscription into the Slot held in first, the same slot that onSuccess and
     * onError later fill with their scheduled tasks.
     */
    override fun onSubscribe(db: Cancelable) {
        Slots.replace(
            first as Slot,
            (db)
        )
    }

    // AES-CMAC of data, truncated to outputLength bytes
    @Throws(GeneralSecurityException::class)
    override fun compute(outputLength: Int, data: ByteArray): ByteArray {
        // Tags longer than one AES block are rejected; a negative length would fail in
        // Arrays.copyOf at the end.
        if (outputLength > 16) {
            throw InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes")
        }
        if (!DefinitionHelper.isAllowed(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        val f: Cipher = EngineFactories.CIPHER.get("AES/ECB/NoPadding") as Cipher
        f.init(
            1,
            ((first) as SecretKeySpec)
        )
        // Empty input still counts as one block. Example: 20 bytes gives ceil(1.25) = 2 blocks,
        // with a 4-byte final part.
        val blocks: Int = java.lang.Math.max(
            1,
            Math.ceil(data.size / 16.0).toInt()
        )

        val n: ByteArray
        // A complete final block is xored with the subkey in second.
        if (16 * blocks == data.size) {
            n = XorBytes.xorRange(
                16 * (blocks - 1),
                0,
                16,
                data,
                ((second) as ByteArray)
            )
        } else {
            val subarray: ByteArray =
                Arrays.copyOfRange(data, 16 * (blocks - 1), data.size)
            if (subarray.size >= 16) {
                throw IllegalArgumentException("x must be smaller than a block.")
            }
            val x: ByteArray = Arrays.copyOf(subarray, 16)
            // A partial final block is padded with a single 0x80 byte (-128) followed by zeros,
            // then xored with third. Empty input becomes 0x80 plus 15 zero bytes.
            x[subarray.size] = -128
            n =
                XorBytes.xor(
                    x,
                    ((third) as ByteArray)
                )
        }
        // Chaining starts from a zero block. Each block except the last is xored into the state
        // and encrypted.
        var state: ByteArray = ByteArray(16)

        run {
            var index: Int = 0
            while (index < blocks - 1) {
                state = f.doFinal(
                    XorBytes.xorRange(
                        0,
                        index * 16,
                        16,
                        state,
                        data
                    )
                )
                ++index
            }
        }
        // The last step encrypts the prepared final block xored with the chained state.
        val doFin: ByteArray = f.doFinal(
            XorBytes.xor(
                n,
                state
            )
        )
        // Keeps the first outputLength bytes. Example: 8 returns the first 8 of the 16 cipher
        // bytes.
        return Arrays.copyOf(doFin, outputLength)
    }

    /**
     * Builds an UpdateClient from the results of a() on the objects in first and second, plus the
     * context held inside third's TypedHolder value.
     */
    override fun a(): Any {
        val thrownTypeParser1 =
            (first as com.google.android.play.core.appupdate.internal.c_2).a()
        val typeExceptionAliases =
            (second as com.google.android.play.core.appupdate.internal.c_2).a() as UpdateListenerRegistry
        val typePathValue = ((third as TypedHolder).value as ContextHolder).context
        return UpdateClient(
            thrownTypeParser1 as UpdateService,
            typeExceptionAliases,
            typePathValue
        )
    }

    /**
     * Requires initialize to have run, because second and third are set there. A sample is written
     * only when neither value read from second equals -9223372036854775807L; otherwise data is
     * left untouched.
     */
    override fun consume(data: androidx.media3.common.util.v_2) {
        (second as androidx.media3.common.util.f0_2).javaClass
        val format = (second) as androidx.media3.common.util.f0_2
        // Each value is read while holding second's monitor, and the two reads are separate locked
        // blocks.
        val synchronizedElapsed: Long = synchronized(format) {
            val last = format.c
            if (last != -9223372036854775807L) last + format.b else format.d()
        }

        val presentation: Long = synchronized(format) {
            format.b
        }
        if (synchronizedElapsed != -9223372036854775807L && presentation != -9223372036854775807L) {
            val current = ((first) as TrackFormat)
            // When the offset read from second differs from the current format's offsetUs, the
            // format is rebuilt with the new offset and sent to the track before the sample, so
            // the sample is never described by a stale format.
            if (presentation != current.offsetUs) {
                val attrsBuilder = current.buildUpon()
                attrsBuilder.offsetUs = presentation
                val updated = TrackFormat(attrsBuilder)
                first = updated
                (third as SampleTrack).format(updated)
            }
            // The size from data is used both for copying the sample data and for its metadata
            // entry, whose timestamp is the first value read above.
            val size = data.a()
            (third as SampleTrack).sampleData(size, data)
            (third as SampleTrack).sampleMetadata(
                synchronizedElapsed,
                1,
                size,
                0,
                null
            )
        }
    }

    /**
     * Stores the object that consume reads, gets a track from the factory under a newly generated
     * id, keeps that track in third and sends it the initial format from first.
     */
    override fun initialize(
        format: androidx.media3.common.util.f0_2,
        extractorOutput: TrackFactory,
        trackOutput: TrackIds
    ) {
        second = (format)
        trackOutput.generateNewId()
        trackOutput.checkInitialized()
        val wrapper = extractorOutput.track(trackOutput.trackId, 5)
        third = wrapper
        wrapper.format((first as TrackFormat))
    }

    /**
     * Returns -1 when the search result reaches or passes the end of the sorted times in third.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        val times: LongArray = ((third) as LongArray)
        val index: Int = androidx.media3.common.util.i0_2.b(times, timeUs, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    /**
     * The recycled flag is set before the resetter runs; the boolean from the pool in third is
     * returned unchanged.
     */
    override fun release(poolable: Any): Boolean {
        if (poolable is Poolable) {
            poolable.verifier().recycled = true
        }
        (second as PoolResetter).reset(poolable)
        return (third as SimpleObjectPool).release(poolable)
    }

    /**
     * A cue is active when start <= timeUs < end, so a cue ending exactly at timeUs is excluded.
     * Active cues with line -3.4028235E38f are set aside, sorted and appended after all other
     * cues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun cuesAt(timeUs: Long): List<Any?> {
        val result = ArrayList<Any?>()
        val pending = ArrayList<TimedCue>()
        var index = 0
        while (index < (first as List<Any?>).size) {
            val times: LongArray = ((second) as LongArray)
            val offset = 2 * index
            if (times[offset] <= timeUs && timeUs < times[offset + 1]) {
                val cueGroup = (first as List<Any?>)[index] as TimedCue
                val cue = cueGroup.cue
                if (cue.line == -3.4028235E38f) {
                    pending.add(cueGroup)
                } else {
                    result.add(cue)
                }
            }
            index++
        }
        // The comparator fixes which set-aside cue gets which line number.
        Collections.sort(
            pending,
            androidx.media3.ui.i0_2(22)
        )
        var position = 0
        while (position < pending.size) {
            val cueBuilder = pending[position].cue.buildUpon()
            // Lines count down from -1 in sorted order with lineType 1. Example: two set-aside
            // cues get lines -1 and -2.
            cueBuilder.line = (-1 - position).toFloat()
            cueBuilder.lineType = 1
            result.add(cueBuilder.build())
            position++
        }
        return result
    }

    override fun inputContentInfo(): Any? {
        return null
    }

    /**
     * The index must lie within third's sorted times, 0 until 2 × cue count; otherwise
     * checkArgument rejects it.
     */
    override fun eventTime(index: Int): Long {
        val times: LongArray = (third) as LongArray
        Checks.checkArgument(index >= 0)
        Checks.checkArgument(index < times.size)
        return times[index]
    }

    /**
     * This role reads Uris from first and third and a ClipDescription from second;
     * inputContentInfo always returns null and requestPermission does nothing.
     */
    override fun getFallbackUri(): Uri? {
        return (third as Uri?)
    }

    override fun getUri(): Uri? {
        return (first as Uri?)
    }

    override fun requestPermission() {
    }

    /**
     * Only DownloadEvent nodes are tested against the root in first; each match is appended to
     * second, so repeated visits can add the same node twice.
     */
    override fun onItemAdded(node: MarkupNode, depth: Int) {
        if (node is DownloadEvent) {
            if ((third as NodeMatcher).matches(first as DownloadEvent, node)) {
                (second as ElementList).add(node)
            }
        }
    }

    /**
     * After this, every styled resolve method would read a recycled TypedArray, so it must come
     * last.
     */
    fun recycleAttributes() {
        ((second) as TypedArray).recycle()
    }

    fun setConfig(config: DrawCanvas) {
        ((third) as DrawScopeHolder).let {
            it.params.canvas = config
        }
    }

    fun setAnchorStart(anchorStart: Density) {
        ((third as DrawScopeHolder)).params.density = anchorStart
    }

    fun setAnchorEnd(anchorEnd: Direction) {
        ((third) as DrawScopeHolder).params.direction = anchorEnd
    }

    fun getConfig(): DrawCanvas {
        return ((third) as DrawScopeHolder).params.canvas
    }

    /**
     * Reads params.size, the same field that setDuration writes.
     */
    fun getCacheTime(): Long {
        return ((third) as DrawScopeHolder).params.size
    }

    fun setDuration(duration: Long) {
        ((third) as DrawScopeHolder).params.size = duration
    }

    /**
     * Schedules CallbackTask kind 3 with the error at no delay on the scheduler of the
     * DelayedSingle in third, and stores the returned handle into the Slot in first.
     */
    override fun onError(th: Throwable) {
        Slots.replace(
            (first as Slot),
            ((third as DelayedSingle).scheduler as TaskScheduler).schedule(
                CallbackTask(
                    3,
                    this,
                    th
                ), 0L, TimeUnit.MILLISECONDS
            )
        )
    }

    /**
     * Like onError, but delivers CallbackTask kind 4 with the value after 1500 ms.
     */
    override fun onSuccess(obj: Any?) {
        Slots.replace(
            (first as Slot),
            ((third as DelayedSingle).scheduler as TaskScheduler).schedule(
                CallbackTask(
                    4,
                    this,
                    obj
                ), 1500L, TimeUnit.MILLISECONDS
            )
        )
    }

    suspend fun setUserPushToken(token: String) {
        val subpoints = second as RemoteSource
        // Returns early once a token was recorded as sent. Marking happens only after sendToken
        // returns, so a send that throws leaves it unmarked and a later call tries again.
        if (subpoints.isTokenSent()) {
            return
        }

        (third as Logger).info("Sending new push token to the client app")
        (first as ClientDispatcher).sendToken(token)
        (second as RemoteSource).markTokenSent()
    }

    override fun getDescription(): ClipDescription? {
        return (second) as ClipDescription?
    }

    /**
     * Refills first with the children that have MATCH_CONSTRAINT on either axis, clearing the
     * previous call's contents first.
     */
    fun collectMatchConstraintWidgets(childWidget: LayoutContainer) {
        @Suppress("UNCHECKED_CAST")
        val matchConstraintWidgetsList: ArrayList<Any?> = (first as ArrayList<Any?>)
        matchConstraintWidgetsList.clear()
        val size = childWidget.children.size
        var i = 0
        while (i < size) {
            val childWidget2 = childWidget.children[i] as LayoutWidget

            val rectangle = childWidget2.sizeBehaviours
            if ((rectangle[0] == SizeBehaviour.MATCH_CONSTRAINT) || (rectangle[1] == SizeBehaviour.MATCH_CONSTRAINT)) {
                matchConstraintWidgetsList.add(childWidget2)
            }

            i++
        }

        // Marked invalidated on every call, even when no child matched.
        childWidget.dependencyGraph.invalidated = true
    }

    /**
     * The widget's minimums are set to 0 around setWidth and setHeight and restored afterwards,
     * with negative values raised to 0. The container held in third then gets the optimization
     * level and updateHierarchy.
     */
    fun setWidgetSize(widget: LayoutContainer, optimizationLevel: Int, horizontal: Int, vertical: Int) {
        val oldPadH = widget.minWidth
        val oldPadV = widget.minHeight
        widget.minWidth = 0
        widget.minHeight = 0
        widget.setWidth(horizontal)
        widget.setHeight(vertical)
        widget.minWidth = if (oldPadH < 0) 0 else oldPadH
        widget.minHeight = if (oldPadV < 0) 0 else oldPadV
        val container = (third) as LayoutContainer
        container.optimizationLevel = optimizationLevel
        container.updateHierarchy()
    }

    /**
     * A node counts as selected only if it has an owner and is in the first or second queue.
     * Membership in the third queue alone is not enough.
     */
    fun isInSelection(node: TreeNode): Boolean {
        val v = (node.owner == null)
        val i = ((first as NodeQueue).nodes as NodeSet).contains(node)
        val l: Boolean = (((second) as NodeQueue).nodes as NodeSet).contains(node)
        return !v && (i || l)
    }

    /**
     * Kind 17 lists the segments joined by commas. Kind 28 lists uri, action (second) and mimetype
     * (third), leaving out null parts; for example, uri only gives "NavDeepLinkRequest{ uri=...
     * }". Other kinds use the default.
     */
    override fun toString(): String {
        when (this.kind) {
            17 -> {
                var plobj: ResultSegment? = null
                val outer =
                    ((first) as ArrayList<*>).iterator()
                val builder: StringBuilder = StringBuilder()
                while (outer.hasNext()) {
                    val b_outer: ResultSegment = outer.next() as ResultSegment
                    if (plobj != null) {
                        builder.append(",")
                    }
                    builder.append(b_outer.toString())
                    plobj = b_outer
                }
                return builder.toString()
            }
            28 -> {
                val mimeType = (third as String?)
                val action = (second as String?)
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = (first) as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }
                sb.append(" }")
                return sb.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Takes a pooled instance from third or creates one through the factory in first, logging
     * creation when the "FactoryPools" tag allows verbose. Either way a Poolable is marked not
     * recycled before it is returned.
     */
    override fun acquire(): Any? {
        var instance = (third as SimpleObjectPool).acquire()
        if (instance == null) {
            instance = (first as PoolFactory).create()
            if (Log.isLoggable(
                    "FactoryPools",
                    2
                )
            ) {
                Log.v(
                    "FactoryPools",
                    "Created new " + instance!!.javaClass
                )
            }
        }
        if (instance is Poolable) {
            instance.verifier().recycled = false
        }
        return instance
    }

    /**
     * A null obj returns after the writer is built, writing nothing. The encoder lookup uses the
     * exact runtime class as key, so a subclass without its own entry throws EncodingException.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encodeTo(obj: Any?, sdwriter: ByteArrayOutputStream) {
        val objectEncoders = first as HashMap<Any?, Any?>
        val writer = StreamWriter(
            sdwriter,
            objectEncoders,
            second as HashMap<Any?, Any?>,
            (third) as EncoderEntry
        )
        if (obj == null) {
            return
        }
        val obj2Class = obj.javaClass
        val returnValue = objectEncoders[obj2Class] as EncoderEntry?
        if (returnValue == null) {
            throw EncodingException("No encoder for " + obj2Class)
        }
        returnValue.encode(obj, writer)
    }

    /**
     * Walks q's subtree depth-first in pre-order, q included, and returns the first DownloadEvent
     * that the matcher in third pairs with plannedNode, or null. It overwrites first and second
     * while doing so.
     */
    fun findMatchingNode(
        plannedNode: DownloadEvent?,
        q: DownloadEvent?
    ): DownloadEvent? {
        this.first = plannedNode
        this.second = null
        var depth = 0
        var currChain: MarkupNode? = q

        while (currChain != null) {
            var lastReplace = 1
            var action: Int
            if (currChain is DownloadEvent) {
                if ((third as NodeMatcher).matches(
                        (first as DownloadEvent),
                        currChain
                    )
                ) {
                    second = currChain
                    action = 5
                } else {
                    action = 1
                }
            } else {
                action = 1
            }
            if (action == 5) break

            // proceed to first child if we haven't hit a dead end yet
            if (action == 1 && currChain.childCount() > 0) {
                // A node that doesn't match descends to its first child whenever it has one,
                // counting depth.
                currChain = currChain.children().get(0) as MarkupNode
                depth++
                continue
            }

            // back tracking in progress
            while (currChain!!.nextSibling() == null && (depth > 0)) {
                if (action == 1 || action == 2) {
                    action = 1
                }
                // Climbs while there is no next sibling. depth counts levels below q, so the climb
                // stops at q and never leaves its subtree.
                val currTrackback = currChain.parent
                depth--
                if (action == 4) {
                    currChain.remove()
                }
                currChain = currTrackback
                action = 1
            }

            if (action != 1 && action != 2) {
                lastReplace = action
            }

            // Returning to q ends the walk, so q's own siblings are never visited.
            if (currChain === q) {
                break
            }
            // try next sibling
            val currChainSibling = currChain!!.nextSibling()
            if (lastReplace == 4) {
                currChain.remove()
            }
            currChain = currChainSibling
        }

        return second as DownloadEvent?
    }

    override fun onItemDone(node: MarkupNode, depth: Int) {
    }

    /**
     * Counts every start and end time, so it is twice the number of cues.
     */
    override fun size(): Int {
        return ((third) as LongArray).size
    }

    /**
     * Bitmap drawables are wrapped with the BitmapStore in first and passed to second's transform.
     * Animated drawables go to the transcoder in third. Any other drawable, or a null one, gives
     * null.
     */
    override fun transform(input: ResourceRef, outputWidth: TranscodeOptions): ResourceRef? {
        val drawable = input.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (second as TaggedHolder).transform(
                BitmapHandle.obtain(
                    drawable.bitmap,
                    (first as BitmapStore)
                ),
                outputWidth
            )
        }

        if (drawable is AnimatedDrawable) {
            return (third as AnimatedDrawableTranscoder).transform(input, outputWidth)
        }

        return null
    }

    /**
     * Runs on the dispatcher in third. This and fetchCachedResult differ only in the last
     * HostRequestBlock argument, 0 here and 1 there.
     */
    suspend fun fetchNetworkResult(key: String, key2: String): Result<Any?> {
        val d2 = third as IoDispatcher

        val invoCont = HostRequestBlock(
            key,
            key2,
            this,
            null,
            0
        )
        return CoroutineLauncher.runIn(
            d2,
            invoCont
        )
    }

    suspend fun fetchCachedResult(key: String, key2: String): Result<Any?> {
        val d2 = third as IoDispatcher

        val invoCont = HostRequestBlock(
            key,
            key2,
            this,
            null,
            1
        )
        return CoroutineLauncher.runIn(
            d2,
            invoCont
        )
    }

    /**
     * Depth-first resolution: a plugin already in second is skipped, and a plugin met again while
     * it is still being configured in third throws with the in-progress set.
     */
    @Suppress("UNCHECKED_CAST")
    fun resolveDependency(plugin: MarkdownPlugin) {
        val context = (third as HashSet<Any?>)
        val resolved = (second as ArrayList<Any?>)
        if (!resolved.contains(plugin)) {
            if (context.contains(plugin)) {
                throw IllegalStateException("Cyclic dependency chain found: $context")
            }
            context.add(plugin)
            // If configure resolves other plugins through this registry, they are added to second
            // before this one.
            plugin.configure(this)
            context.remove(plugin)
            if (!resolved.contains(plugin)) {
                // core plugins go first
                if (CorePlugin::class.java.isAssignableFrom(plugin.javaClass)) {
                    // CorePlugin implementations go to the front of the order, others to the end.
                    // The check is repeated because configure may already have added this plugin.
                    resolved.add(0, plugin)
                    return
                }
                resolved.add(plugin)
                return
            }
        }
    }

    /**
     * True when any of the three queues still holds a node.
     */
    fun hasPending(): Boolean {
        return !((((first as NodeQueue).nodes as NodeSet).isEmpty())
                && (((third as NodeQueue).nodes as NodeSet).isEmpty())
                && (((second as NodeQueue).nodes as NodeSet).isEmpty()))
    }

    /**
     * Fills the shared Measurement in second from the widget and passes it to dimensionGroup, then
     * copies the measured size and baseline back. Returns the remeasure flag left in the
     * measurement.
     */
    fun applyConstraintWidgetSpec(
        specValue: Int,
        dimensionGroup: androidx.constraintlayout.widget.f_2,
        guard: LayoutWidget
    ): Boolean {
        val constraint = second as Measurement
        val previousDim = guard.sizeBehaviours
        val previousArea = guard.defaultMatchModes
        constraint.horizontal = previousDim[0]
        constraint.vertical = previousDim[1]
        constraint.width = guard.width()
        constraint.height = guard.height()
        constraint.remeasure = false
        constraint.strategy = specValue

        val hardCodDim = SizeBehaviour.MATCH_CONSTRAINT
        val isHorizontalKnown = constraint.horizontal == hardCodDim
        val isVerticalKnown = constraint.vertical == hardCodDim
        val isDimensionFlexible = isHorizontalKnown && guard.ratio > 0.0f
        val isDimensionRequested = isVerticalKnown && guard.ratio > 0.0f
        val xDim = SizeBehaviour.FIXED

        // On an axis that is MATCH_CONSTRAINT with a positive ratio and default match mode 4,
        // FIXED is requested instead.
        if (isDimensionFlexible && previousArea[0] == 4) {
            constraint.horizontal = xDim
        }
        if (isDimensionRequested && previousArea[1] == 4) {
            constraint.vertical = xDim
        }

        dimensionGroup.b(
            guard,
            constraint
        )

        // Apply calculated derived layout values
        guard.setWidth(constraint.measuredWidth)
        guard.setHeight(constraint.measuredHeight)
        guard.hasBaseline = constraint.hasBaseline
        guard.setBaselineDistance(constraint.baseline)
        // Reset so the next call on this shared Measurement starts from strategy 0, before it sets
        // its own.
        constraint.strategy = 0
        return (constraint.remeasure)
    }

    /**
     * Expects the kind-6 layout from get(): a Context in first, SqlEventRecords in second and
     * SchedulerSettings in third.
     */
    fun schedule(route: TransportRoute, attemptNumber: Int, force: Boolean) {
        val settings = third as SchedulerSettings
        val context = first as Context
        val serviceComponent = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        // job id derived from package, backend, priority and extras
        val checksum = Adler32()
        // Identical package, backend, priority and extras always give the same id, so a later
        // schedule for the same route replaces the pending job.
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = route.backendName
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val buffer = ByteBuffer.allocate(4)
        val priority = route.priority
        // The priority code is hashed as 4 big-endian bytes, ByteBuffer's default order.
        checksum.update(buffer.putInt(PriorityCodes.code(priority)).array())
        val extras = route.extras
        if (extras != null) {
            checksum.update(extras)
        }
        // Adler32's value is unsigned in a Long; toInt keeps the low 32 bits, so the id may be
        // negative.
        val jobId = checksum.value.toInt()
        // Unless forced, an existing job with this id and an attempt number at least as high stops
        // the call. A lower pending attempt is replaced.
        if (!force) {
            for (info in jobScheduler.allPendingJobs) {
                val pendingAttempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (pendingAttempt >= attemptNumber) {
                        LogTags.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", route)
                        return
                    }
                    break
                }
            }
        }
        val cursor = (second as SqlEventRecords).database()
            .rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(backendName, PriorityCodes.code(priority).toString())
            )
        // A route with no row in transport_contexts uses 0, and the cursor is closed even if
        // reading fails.
        val nextRequestMs: Long = try {
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }
        val builder = JobInfo.Builder(jobId, serviceComponent)
        // The delay comes from the settings for this priority, the stored next-request time and
        // the attempt; it is computed again for the log line.
        builder.setMinimumLatency(settings.delayFor(priority, nextRequestMs, attemptNumber))
        val flags = (settings.configs.get(priority) as PriorityConfig).flags
        // 2 requires an unmetered network and 1 any network, so some connection is always
        // required.
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", PriorityCodes.code(priority))
        if (extras != null) {
            // The extras are stored Base64-encoded with default flags, since a PersistableBundle
            // cannot hold raw bytes.
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val args = arrayOf<Any?>(
            route,
            jobId,
            settings.delayFor(priority, nextRequestMs, attemptNumber),
            nextRequestMs,
            attemptNumber
        )
        val tag = LogTags.tagFor("JobInfoScheduler")
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args
                )
            )
        }
        // JobScheduler replaces any pending job with the same id.
        jobScheduler.schedule(builder.build())
    }
}
