/*
 * Adapts one stored delegate object to many unrelated interfaces. Most overrides and helpers cast
 * delegate to the type they expect and forward to it, so calling a method that does not match the
 * held object fails with a ClassCastException. The constructors decide what is held: a source
 * object, a variant-selected object, an array of curve segments, or a header Holder pre-filled
 * with User-Agent, CSeq and an optional Session. Beyond forwarding, it parses header lines into a
 * per-name value map, stores shutdown deadlines from a JSON body in preferences, handles uncaught
 * exceptions one at a time, checks database file names, and resumes a continuation from a call's
 * response or failure.
 */
package app.core3

import android.os.Build
import android.util.Log
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import app.markdown.Holder
import app.util.LambdaSwitch
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.json.JSONObject

// A single wrapper whose behaviour depends on the kind of object held in `delegate`.
class ApiDelegate(
    var delegate: Any? = null
) : n.p_2, vc.h_2, ns.e_2, ns.f_2, m1.r_2, com.google.android.play.core.appupdate.internal.c_2,
    o8.b_2, be.c_2, ReadOnlyProperty<Any?, Any?>, ve.f_2, w.x0_2, w7.u_2 {

    /**
     * Hands the source to wc.c0_2.h before keeping it as the delegate.
     */
    constructor(source: ed.a_2) : this() {
        wc.c0_2.h(source)
        delegate = source
    }

    constructor(variant: Int) : this() {
        // Variant 25 gives the Holder that addHeader later fills; variant 14 depends on the
        // platform level, using mb.b_2 from API 28 upward; any other variant falls back to q5.d_2.
        delegate = when (variant) {
            25 -> Holder(19, false)
            14 -> if (Build.VERSION.SDK_INT >= 28) mb.b_2() else NavBackStack()
            else -> q5.d_2(5, 1.0f, false)
        }
    }

    constructor(kinds: IntArray, times: FloatArray, values: Array<FloatArray>) : this() {
        // For each segment, pick the curve kind from its mode (mode 3 alternates between 1 and 2)
        // and build one curve per pair of values between the segment's start and end.
        val segments = times.size - 1
        val curves = arrayOfNulls<Array<w.r_2>>(segments)
        var lastKind = 1
        var kind = 1
        for (i in 0 until segments) {
            val raw = kinds[i]
            // Codes 0, 4 and 5 map directly, with 0 becoming 3; an unknown code keeps the previous
            // segment's kind, starting from 1. For codes [1, 3, 3] the kinds are 1, 2, 1.
            kind = when (raw) {
                0 -> 3
                1 -> { lastKind = 1; 1 }
                2 -> { lastKind = 2; 2 }
                3 -> { lastKind = if (lastKind == 1) 2 else 1; lastKind }
                4 -> 4
                5 -> 5
                else -> kind
            }
            val startVals = values[i]
            val endVals = values[i + 1]
            val start = times[i]
            val end = times[i + 1]
            // Each curve takes two consecutive numbers from the start and end arrays, so a start
            // array of 4 values yields 2 curves using indices 0,1 and 2,3; an odd trailing value
            // is ignored, and values[i + 1] must be at least as long as values[i].
            val inner = startVals.size / 2
            curves[i] = Array(inner) { index ->
                w.r_2(kind, start, end, startVals[index * 2], startVals[index * 2 + 1], endVals[index * 2], endVals[index * 2 + 1])
            }
        }
        delegate = curves
    }

    /**
     * Builds on variant 25 so the delegate is the header Holder; CSeq is sent as its decimal text,
     * and Session is added only when one is given.
     */
    constructor(userAgent: String, session: String?, cSeq: Int) : this(25) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (session != null) addHeader("Session", session)
    }

    override fun c(event: w7.k2_2) {
        // Reaches the Holder through w7.x0_2, and its payload must be a q9.k_2; the event is
        // passed as w7.i2_2 only when it is one, otherwise null.
        val holder: Holder = (delegate as w7.x0_2).e
        (holder.payload as q9.k_2).q(event as? w7.i2_2, LambdaSwitch(16, event))
    }
    /**
     * Returns the weakly held referent, which is null once it has been collected.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = (delegate as WeakReference<*>).get()
    override fun f(value: Any?) {
        val c = value as sd.c_2
        val h = (delegate as nd.g_2).h
        var pending: vc.g_2? = null
        // The flag is cleared and the pending task taken under the lock on h, but the task runs
        // only after the lock is released, so the call into h.d does not hold h's monitor.
        synchronized(h) {
            h.b = false
            pending = (h.c as tc.h_2).b as vc.g_2?
        }
        pending?.run { (h.d as nd.a_2).b(this, 2441) }
    }
    suspend fun fetchSuspend(s: String) = (delegate as fu.y_2).a(s)
    override fun o(first: w.p_2, second: w.p_2, third: w.p_2): w.p_2 = (delegate as q9.k_2).o(first, second, third)
    override fun j(value: Long, first: w.p_2, second: w.p_2, third: w.p_2): w.p_2 = (delegate as q9.k_2).j(value, first, second, third)
    override fun d(first: w.p_2, second: w.p_2, third: w.p_2): Long = (delegate as q9.k_2).d(first, second, third)
    override fun g(value: Long, first: w.p_2, second: w.p_2, third: w.p_2): w.p_2 = (delegate as q9.k_2).g(value, first, second, third)

    // Reads shutdown commands from a JSON body and stores their end times in the preferences.
    fun applyShutdownCommands(contentType: String?, content: String?) {
        // A null body, or one for which vo.j_2.c0 returns true, is ignored; a body that does not
        // parse as a JSON object logs a warning and returns.
        if (content == null || vo.j_2.c0(content)) return
        val obj = try { JSONObject(content) } catch (e: Exception) { Log.w("Tracer", "Cannot parse content with Content-Type: $contentType"); return }
        val prefs = delegate as ft.a_2?
        val commands = obj.optJSONObject("commands") ?: return
        // Nothing is written without a commands object or a preferences store.
        prefs ?: return
        // optLong yields 0 for a missing entry, so only positive durations lead to a write.
        val global = commands.optLong("globalShutdownMs")
        val feature = commands.optLong("featureShutdownMs")
        commands.optLong("tagShutdownMs")
        val editor = prefs.a().edit()
        var changed = false
        if (global > 0) {
            // The stored value is an absolute deadline: a duration of 60000 read at time 1,000,000
            // stores 1,060,000.
            val until = System.currentTimeMillis() + global
            editor.putLong("system.shutdown.until.ts", until)
            changed = true
        }
        if (feature > 0) {
            val until = System.currentTimeMillis() + feature
            editor.putLong("system.CRASH_REPORT.shutdown.until.ts", until)
            changed = true
        }
        // The editor is applied only when at least one deadline was written, so commands with zero
        // durations change nothing.
        if (changed) editor.apply()
    }
    fun handleUncaught(report: fh.c_2, thread: Thread, error: Throwable) {
        val crashHandler = delegate as xg.l_2
        // Holding the crash handler's monitor makes concurrent uncaught exceptions pass through
        // this block one at a time.
        synchronized(crashHandler) {
            val message = "Handling uncaught exception \"" + error + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) Log.d("FirebaseCrashlytics", message, null)
            com.bumptech.glide.d_2.m()
            // The time is read before queuing, so the task receives the moment of handling, not
            // the moment the worker gets to it.
            val now = System.currentTimeMillis()
            val worker = crashHandler.e.a
            val task = xg.i(crashHandler, now, error, thread, report)
            // Chain the handling onto the worker's current task.
            val pending = synchronized(worker.b) {
                // Under the worker's lock the new task is chained after worker.c and then replaces
                // it, so a later task queues behind this one.
                worker.c.d(worker.a, gy.d_2(28, task)).also { worker.c = it }
            }
            // Failures from xg.v_2.a are logged instead of rethrown; a TimeoutException gets its
            // own message.
            try { xg.v_2.a(pending) }
            catch (e: TimeoutException) { Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null) }
            catch (e: Exception) { Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e) }
        }
    }
    val uuid: UUID get() = j5.f_2.a

    fun getDefaultCache(): n5.a_2? = null

    fun isSupported(s: String): Boolean = false

    val flags: Int get() = 1

    // Adds each "name: value" line as a header.
    fun parseHeaders(list: List<String>) {
        for (line in list) {
            androidx.media3.common.util.i0_2.a_3
            // Splits at the first colon and at most one following whitespace character, so
            // "Accept: a:b" yields "Accept" and "a:b"; lines without a colon are skipped.
            val sep = line.split(Regex(":\\s?"), 2)
            if (sep.size == 2) addHeader(sep[0], sep[1])
        }
    }

    fun addHeader(name: String, value: String) {
        // Valid only when the delegate is a Holder, as with variant 25; its payload holds the
        // name-to-values map.
        val holder = delegate as Holder
        // The name is trimmed and passed through w5.o_2.a before use as the key, and the value is
        // trimmed too.
        val key = w5.o_2.a(name.trim())
        val entry = value.trim()
        tf.r_2.b(key, entry)
        // The map of values per header name is created on first use.
        var map = holder.payload as tf.v_2?
        if (map == null) {
            map = tf.v_2.a()
            holder.payload = map
        }
        // A name seen for the first time gets a new bucket stored in the map; later calls with the
        // same key append to it, so repeated headers keep every value.
        var bucket = map.get(key) as tf.c0_2?
        if (bucket == null) {
            tf.i0_2.b
            tf.r_2.c(4, "expectedSize")
            bucket = tf.f0_2(4)
            var target = holder.payload as tf.v_2?
            if (target == null) {
                target = tf.v_2.a()
                holder.payload = target
            }
            target.put(key, bucket)
        }
        bucket.a(entry)
    }

    fun onTrackEvent(c: p5.c_2) {}
    fun onCueEvent(c: p5.c_2) {}

    /**
     * Resumes the stored continuation with the response; onFailure resumes the same continuation
     * with the error.
     */
    override fun onResponse(call: ns.c_2, response: ns.l0_2) { (delegate as yo.k_2).resumeWith(Result.success(response)) }
    override fun onFailure(call: ns.c_2, e: Throwable) {
        val continuation = delegate as yo.k_2
        continuation.resumeWith(Result.failure(e))
    }

    override fun open(fileName: String): o8.a_2 {
        val driver = delegate as p8.c_2
        val name = driver.databaseName
        // A driver without a name accepts only ":memory:"; a named driver accepts an equal name,
        // or one that matches after vo.j_2.s0 is applied with '/' to both. Any mismatch throws
        // IllegalArgumentException.
        if (name == null) {
            require(fileName == ":memory:") { "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested." }
        } else {
            require(name == fileName || vo.j_2.s0('/', name, name) == vo.j_2.s0('/', fileName, fileName)) {
                "This driver is configured to open a database named '${driver.databaseName}' but '$fileName' was requested."
            }
        }
        return r8.a_2(driver.g0())
    }

    override fun a(): Any {
        // A null from the wrapped provider becomes a NullPointerException instead of a null
        // return.
        val provided = (delegate as com.google.android.play.core.appupdate.internal.c_2).a() as pf.e_2?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return provided
    }

    fun getDrmException(): DrmSessionException? = delegate as DrmSessionException?

    override fun b(): Boolean { delegate as q9.k_2; return false }

    override fun i(): Long = (delegate as o0.d1_2).c

    override fun l(): Boolean = true

    /**
     * Wraps the call in an ns.g_2, registers it on the call through a Holder of kind 7, and
     * returns that same object.
     */
    override fun n(call: ns.s_2): Any { val future = ns.g_2(call); call.e(Holder(7, future)); return future }

    override fun h(): Type? = delegate as Type?
    override fun onComplete(g: be.g_2) { (delegate as CountDownLatch).countDown() }
}
