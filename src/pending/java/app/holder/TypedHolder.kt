/*
 * Adapts one untyped value to many unrelated callback interfaces, with an Int tag recording what
 * the value is. Each method casts value to the kind it expects and forwards to it, so a holder
 * built with the wrong value fails with ClassCastException. The constructors pick value from the
 * tag: 15 gives the StringBuilder that appendQueryParam fills, and 28 gives the array that get
 * reads. Of the methods, only e and k look at type. The work covers MediaCodec input queueing,
 * toolbar menu dispatch, task-to-coroutine completion, video player seek handling, track group
 * collection and canvas transforms.
 */
package app.holder

import ab.r_2
import android.graphics.Region
import android.media.MediaCodec
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.j0_2
import androidx.appcompat.app.k0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import be.g_2
import be.h_2
import be.n_2
import com.vk.push.core.remote.config.omicron.util.UrlEncoder
import tls.r0_2
import app.functions.e1_2
import app.core.MoscowTimeUtils
import e4.s_2
import j5.q0_2
import java.util.LinkedHashMap
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import m.l_2
import m1.a0_2
import app.core3.a3_2
import nd.d_2
import nd.w_2
import ns.l0_2
import r0.m2_2
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import t5.k_2
import vc.i
import animation.q
import animation.z_2
import y5.y0_2
import y5.z0_2

class TypedHolder(
    val type: Int,
    var value: Any?,
) : be.c_2, sz.f_2, m.j_2, i, ns.f_2, ns.j_2, com.google.android.play.core.appupdate.internal.c_2,
    y0_2, k_2, q {

    override fun a(): Any? {
        return (value as r_2).b
    }

    /**
     * Writes the request, then a d_2 callback built with tag 0 around the task source, then a null
     * string into the parcel from service.Q, and sends it through R with code 63.
     */
    override fun accept(p1: Any?, p2: Any?) {
        val taskSource = p2 as h_2
        val client = p1 as nd.h_2
        val request = value as sd.e_2
        val service = client.n() as w_2
        val callback = d_2(0, taskSource)
        val parcel = service.Q()
        nd.b_2.b(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        service.R(parcel, 63)
    }

    /**
     * The buffer offset is always 0, and the crypto data comes from subsampleEncryptionData.i.
     */
    override fun b(
        inputIndex: Int,
        subsampleEncryptionData: n5.b_2,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (value as MediaCodec)
            .queueSecureInputBuffer(
                inputIndex,
                0,
                subsampleEncryptionData.i,
                presentationTimeUs,
                flags
            )
    }

    override fun c(params: Bundle?) {
        (value as MediaCodec).setParameters(params)
    }

    override fun d(
        presentationTimeUs: Long,
        inputIndex: Int,
        size: Int,
        flags: Int
    ) {
        (value as MediaCodec)
            .queueInputBuffer(inputIndex, 0, size, presentationTimeUs, flags)
    }

    /**
     * For type 5 the menu goes only to the ActionMenuView callback v. For any other type, the menu
     * providers in G.b are told only when presenter t is null or its m() is false, while o0
     * receives the menu in every case.
     */
    override fun e(menu: l_2) {
        when (type) {
            5 -> {
                val callback = (value as ActionMenuView).v
                callback?.e(menu)
            }

            else -> {
                val prop = value as Toolbar
                val presenter = prop.a.t
                if (presenter == null || !presenter.m()) {
                    for (m in prop.G.b as CopyOnWriteArrayList<s_2>) {
                        m.b(menu)
                    }
                }

                val actionMenuPresenter = prop.o0
                actionMenuPresenter?.e(menu)
            }
        }
    }

    override fun f() {
    }

    override fun flush() {
    }

    /**
     * Works only on a holder built from fu.y_2, which the constructor tags 13.
     */
    suspend fun awaitTopic(p0: String) = (value as fu.y_2).b(p0)

    /**
     * Reads the array built by the type-28 constructor, so an index outside 0 until prop.b()
     * throws.
     */
    override fun get(i: Int): w.y_2 {
        return (value as Array<z_2>)[i]
    }

    /**
     * Does nothing unless backward is true.
     */
    fun applyIndex(forward: Int, backward: Boolean) {
        val holder = value as j0_2
        if (backward) {
            holder.f(forward)
        }
    }

    override fun i(p0: z0_2) {
        val playerMessageElement = value as q5.k_2
        playerMessageElement.q_2.i(playerMessageElement)
    }

    override fun k(menu: l_2, item: MenuItem): Boolean {
        when (type) {
            5 -> {
                val listener = (value as ActionMenuView).A ?: return false
                val toolbar = (listener as a3_2).a as Toolbar
                val iterator = toolbar.G.b.iterator()
                var consumed = false
                // Menu providers get the item first, then the toolbar's own item listener
                while (true) {
                    if (!iterator.hasNext()) {
                        val itemListener = toolbar.I
                        consumed = if (itemListener != null) {
                            ((itemListener as a4.e_2).b as k0_2).b.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                        break
                    }
                    if ((iterator.next() as s_2).c(item)) {
                        consumed = true
                        break
                    }
                }
                return consumed
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Optional.ofNullable turns a null result into Optional.empty instead of failing.
     */
    override fun l(name: Any?): Any {
        return Optional.ofNullable(
            (value as ns.j_2).l(name as r0_2)
        )
    }

    /**
     * The parameter value shadows the property, so this.value is used for the builder. A '&' goes
     * only before pairs after the first, and only value is encoded: encodedName is appended as
     * given.
     */
    fun appendQueryParam(value: Any?, encodedName: String) {
        val b = this.value as StringBuilder
        if (b.length > 0) b.append('&')
        b.append(encodedName).append('=').append(UrlEncoder.encodeUtf8(value))
    }

    /**
     * When u4.h_2.a().b() is 1 this returns an already-complete w2.j_2(true). Otherwise it
     * registers a w2.f_2 holding the new result and this, and returns that result.
     */
    fun checkPermissionState(): m2_2 {
        val b = u4.h_2.a()
        if (b.b() == 1) {
            return w2.j_2(true)
        }
        val permissionLabel = r0.h_2.r(false)
        b.g(w2.f_2(permissionLabel, this))
        return permissionLabel
    }

    /**
     * Shrinks the stored size by the insets and shifts the canvas origin to (left, top). Example:
     * size 100x50 with insets 10, 5, 10, 5 becomes 80x40.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val holder = value as e9.k0_2
        val canvas = holder.A()

        // Size is packed as two float bit patterns: width in the high half, height in the low half
        val w = Float.fromBits((holder.G() shr 32).toInt()) - (right + left)
        val h = Float.fromBits((holder.G() and 0xffffffffL).toInt()) - (bottom + top)
        // Masking the height bits keeps the sign extension of a negative bit pattern out of the
        // width half.
        val size = (h.toRawBits().toLong() and 0xffffffffL) or (w.toRawBits().toLong() shl 32)

        // A NaN width or height also fails this test, because comparisons with NaN are false.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f &&
                Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            a0_2.a("Width and height must be greater than or equal to zero")
        }
        holder.P(size)
        canvas.g(left, top)
    }

    /**
     * The exception is checked first. A task with n_2.d set resumes through b(null) rather than
     * with a result.
     */
    override fun onComplete(task: g_2) {
        val exception = task.e()
        if (exception == null) {
            if ((task as n_2).d) {
                (value as yo.k_2).b(null)
                return
            }
            (value as yo.k_2).resumeWith(Result.success(task.f()))
            return
        }
        (value as yo.k_2).resumeWith(Result.failure(exception))
    }

    override fun onFailure(p0: ns.c_2, p1: Throwable) {
        (value as ns.g_2).completeExceptionally(p1)
    }

    override fun onResponse(p0: ns.c_2, p1: l0_2) {
        (value as ns.g_2).complete(p1)
    }

    /**
     * Ends a seek: hides the controls, calls s0 on the player and clears isSeeking, then refreshes
     * the timeline. The label is hidden when isTimeVisible is false.
     */
    fun seekTo(positionMs: Long) {
        val view = value as VideoPlayerFragment
        if (view.isControlsVisible() == true) view.hideControls()
        val mediaController = view.player
        mediaController?.s0()
        view.isSeeking = false
        val playbackState = (view.viewModel.playbackState.flow.value as Number).toInt()
        val calendar = MoscowTimeUtils.currentMoscowCalendar()
        // && binds tighter than ||. A state of -1 or 6 with a position later than five seconds
        // before now takes the else branch. Example: state 6, now T, position T-3000 does not
        // seek.
        if (playbackState != -1 && playbackState != 6 || positionMs < calendar.timeInMillis - 5000) {
            view.binding.timeLabel.text = view.viewModel.formatTime(positionMs)
            view.viewModel.seekToTime(positionMs, true)
        } else {
            // Near the live edge: show the current time instead of the requested position
            val timeLabel = view.binding.timeLabel
            val viewModel = view.viewModel
            timeLabel.text = viewModel.formatTime(MoscowTimeUtils.currentMoscowCalendar().timeInMillis)
            view.viewModel.setPlaybackState(-1)
        }
        VideoPlayerFragment.updateTimeline(view)
        if (!(view.viewModel.isTimeVisible.flow.value as Boolean)) {
            view.binding.timeLabel.visibility = View.GONE
        }
    }

    /**
     * Each call decrements r, and only the call that brings r to 0 goes on. The first pass counts
     * groups to size the array, and the second fills it in renderer order. Example: renderers with
     * 2 and 3 groups give 5 slots, where indices 0–1 come from the first and 2–4 from the second.
     */
    fun finishTrackSetup() {
        val period = value as q5.k_2
        if (--period.r > 0) return
        var trackGroupCount = 0
        for (rendererSupport in period.t) {
            rendererSupport.w()
            trackGroupCount += rendererSupport.I.a
        }
        val trackGroups = arrayOfNulls<q0_2>(trackGroupCount)
        var trackGroupIndex = 0
        for (rendererSupport in period.t) {
            rendererSupport.w()
            val groupCount = rendererSupport.I.a
            var j = 0
            while (j < groupCount) {
                rendererSupport.w()
                trackGroups[trackGroupIndex] = rendererSupport.I.a(j)
                j++
                trackGroupIndex++
            }
        }
        // Publishes the groups in s before notifying q_2, so the listener sees them.
        period.s = y5.f1_2(*trackGroups)
        period.q_2.j(period)
    }

    /**
     * Starts a seek, the counterpart of seekTo: sets isSeeking, passes false to y0 and shows the
     * label at the requested position.
     */
    fun onSeekStarted(positionMs: Long) {
        val view = value as VideoPlayerFragment
        if (view.isControlsVisible() == true) view.hideControls()
        view.isSeeking = true
        val mediaController = view.player
        mediaController?.y0(false)
        view.binding.timeLabel.text = view.viewModel.formatTime(positionMs)
        view.binding.timeLabel.visibility = View.VISIBLE
    }

    fun applyDefinition(definition: m4.a_2) {
        val f1 = value as am.d_2
        e1_2.u(f1.a(definition))
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    /**
     * Puts b between a g to the pivot and a g by the negated pivot, so b is applied about that
     * point. The pivot packs x in the high 32 bits and y in the low 32.
     */
    fun rotateAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (value as e9.k0_2).A()
        val pivotXBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(pivotXBits)
        val pivotYBits = (pivot and 0xffffffffL).toInt()
        canvas.g(pivotX, Float.fromBits(pivotYBits))
        canvas.b(scaleX, scaleY)
        canvas.g(-Float.fromBits(pivotXBits), -Float.fromBits(pivotYBits))
    }

    fun translateMatrix(
        px: Float,
        py: Float
    ) {
        (value as e9.k0_2).A().g(px, py)
    }

    /**
     * flag is ignored and value stays null.
     */
    constructor(type: Int, flag: Boolean) : this(type, null as Any?)

    constructor(clientSdkModeRepository: fu.p_2) : this(12, clientSdkModeRepository)

    constructor(vkpnsTopicRepository: fu.y_2) : this(13, vkpnsTopicRepository)

    constructor(enabled: Boolean) : this(19, AtomicBoolean(enabled))

    /**
     * Type 24 builds an access-ordered LinkedHashMap, so iteration runs from least to most
     * recently accessed. Any type not listed falls back to j0_2(5).
     */
    constructor(type: Int) : this(
        type, when (type) {
            4 -> Region()
            15 -> StringBuilder()
            17 -> am.d_2()
            20 -> ConcurrentHashMap<Any, Any>(16)
            24 -> LinkedHashMap<Any, Any>(0, 0.75f, true)
            else -> j0_2(5)
        }
    )

    /**
     * Tagged 28. Element i is built from rotate, scale and prop.a(i), with prop.b() elements in
     * all.
     */
    constructor(prop: w.p_2, rotate: Float, scale: Float) : this(
        28, Array(prop.b()) { i ->
            z_2(rotate, scale, prop.a(i))
        }
    )
}
