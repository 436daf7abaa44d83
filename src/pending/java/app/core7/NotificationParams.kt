/*
 * Chooses its behaviour by the integer kind given at construction: each constructor or kind branch
 * stores a different object in target, and each method casts target to the type it needs, so
 * calling a method that does not match how the instance was built fails with ClassCastException.
 * The largest group reads target as a Bundle of push-message data. In that group getSetting is the
 * single read path, and the integer, boolean, time, JSON array, localized string and analytics
 * helpers all build on it. The other methods pass callbacks on to the install receiver, menu
 * presenter, image view, audio renderer, connection pool, autofill manager or lazy prefetch state
 * held in target.
 */
package app.core7

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.autofill.AutofillManager
import android.widget.ImageView
import androidx.appcompat.app.c0_2
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.profileinstaller.ProfileInstallReceiver
import app.components.ContextComponent
import app.di.KeysSyncHolder
import app.di.SharedKeyset
import app.factories.IntFactory
import app.work.db.WorkDatabaseFactory
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.i5
import com.google.android.gms.measurement.internal.u0_2
import com.vk.push.core.filedatastore.FileDataStore
import java.net.Socket
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import ru.dalravel.intercom.R

/**
 * Plays one of several roles chosen by [kind]; [target] is the object that role works on.
 */
class NotificationParams(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : a6.f_2, ab.y_2, ci.b_2, m.w_2, cc.b_2,
    d8.c_2, e4.y_2, l3.x_2, be.a_2, ea.h_2 {

    /**
     * Ignores flag and leaves target null, so any method that casts target fails until target is
     * assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 23 goes with readThenWrite, the only method that casts target to this store type.
     */
    constructor(fb: FileDataStore) : this(kind = 23, target = fb)

    /**
     * Copies data into a new Bundle, so keys the caller adds or removes later are not seen here; a
     * null argument throws at once.
     */
    constructor(data: Bundle?) : this(11, Bundle(data ?: throw NullPointerException("data")))

    /**
     * Builds an unbounded cached pool with no core threads. The SynchronousQueue hands each task
     * straight to a thread, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: dq.a_2) : this(
        19,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    constructor(kind: Int) : this(kind, null) {
        // Fills target by kind. Any kind not listed, including 0, gets an empty HashSet, so an
        // unexpected kind yields a set instead of failing here.
        when (kind) {
            1 -> { target = IntFactory(20) }
            10 -> { target = be.n_2() }
            18 -> {
                // The SDK check picks between two variants at API 26; both receive this instance
                // while it is still being constructed.
                target = if (Build.VERSION.SDK_INT >= 26) {
                    f4.h_2(this)
                } else {
                    f4.g_2(this)
                }
            }
            17 -> { target = t0.e_2(arrayOfNulls<f0.i>(16)) }
            27 -> { target = r0.h_2.r(java.lang.Boolean.FALSE) }
            12 -> { target = u0_2(fq.c_2.h) }
            22 -> { target = LinkedHashSet<Any>() }
            2 -> { target = ab.u_2(500L) }
            else -> { target = HashSet<Any>() }
        }
    }

    /** Reads the stored flag, then always stores `false`; true only if the flag was set and the write succeeded. */
    suspend fun readThenWrite(): Boolean {
        val current = (target as FileDataStore).read() as gu.j_2?
        val state = current?.a ?: false
        // The write of false runs even when the read gave null or false. For example, a stored
        // true with a successful write returns true, while a null read returns false and still
        // clears the flag.
        val written = (target as FileDataStore).write(gu.j_2(false)) as Boolean
        return state && written
    }

    override fun e(resultCode: Int, result: Any?) {
        // Turns the install result code into a log label; 9 and any code above 11 log an empty
        // message.
        val msg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // Only these three results log as errors, with result cast to the Throwable; every
            // other code logs at debug level and ignores result.
            6, 7, 8 ->
                Log.e("ProfileInstaller", msg, result as Throwable?)
            else -> Log.d("ProfileInstaller", msg)
        }
        // Report the result code back to the broadcast.
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun d() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Ignores the argument and builds the value from the Resources held in target plus a fixed
     * second argument.
     */
    override fun j(re: ab.e0_2): ab.x_2 {
        return ab.b_2(target as Resources, ab.i0_2.b)
    }

    override fun get(): Any {
        // Kind 4 builds a holder from the keyset that target supplies. Every other kind reads a
        // Context from target's a field.
        return when (kind) {
            4 -> {
                val sc = (target as ci.c_2).get() as SharedKeyset
                KeysSyncHolder(sc)
            }
            else -> {
                val ctx = (target as cc.c_2).a as Context
                val strat = IntFactory(27)
                val analyser = WorkDatabaseFactory(27)
                ContextComponent(ctx, strat, analyser, 11)
            }
        }
    }

    fun createDefaultFactory(result: Int): f4.f_2? {
        return null
    }

    fun findNode(index: Int): f4.f_2? {
        return null
    }

    fun onActivityResult(arg1: Int, arg2: Int, arg3: Bundle?): Boolean {
        return false
    }

    fun onPayloadReceived(index: Int, node: f4.f_2?, text: String?, extras: Bundle?) {
    }

    /**
     * Returns null for a missing, empty or non-numeric value. For example, "42" gives 42, while
     * "4.2" logs a warning and gives null.
     */
    fun getIntegerSetting(key: String): Int? {
        val rawValue: String? = getSetting(key)
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return rawValue?.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    TAG,
                    "Couldn\'t parse value of " + stripGcmPrefix(key) + "(" + rawValue + ") into an int"
                )
                return null
            }
        }
        return null
    }

    fun getBooleanSetting(key: String): Boolean {
        var rawValue: String? = getSetting(key)
        // Accepts "1" or "true" in any letter case. A missing value gives false because
        // parseBoolean(null) is false.
        return "1" == rawValue || java.lang.Boolean.parseBoolean(rawValue)
    }

    fun getEventTime(): Long? {
        // Same parse-or-null rule as getIntegerSetting, but for a base-10 long under the fixed
        // event-time key.
        var rawValue: String? = getSetting("gcm.n.event_time")
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return java.lang.Long.parseLong(rawValue)
            } catch (e: NumberFormatException) {
                Log.w(
                    TAG,
                    "Couldn\'t parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + rawValue + ") into a long"
                )
                return null
            }
        }
        return null
    }

    fun getLocalizationKey(baseField: String): String? {
        return getSetting(baseField + "_loc_key")
    }

    /**
     * Each element goes through optString, so numbers become their text, e.g. [1,"a"] gives
     * ["1","a"]. An absent or malformed array gives null, not an empty array.
     */
    fun getLocalizedArgs(baseField: String): Array<out Any?>? {
        val argsArray: JSONArray = getJsonArraySetting(baseField + "_loc_args") ?: return null
        val length: Int = argsArray.length()
        val args: Array<String?> = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = argsArray.optString(i)
        }
        return args
    }

    fun getLightSettings(): IntArray? {
        val array: JSONArray? = getJsonArraySetting("gcm.n.light_settings")
        if (array == null) {
            return null
        } else {
            // Output layout: index 0 is the parsed color, and 1 and 2 are the next two integers.
            // For example, ["#FF0000",100,200] gives [0xFFFF0000,100,200].
            val argb = IntArray(3)
            try {
                // Any length other than three goes to the JSONException branch, so a wrong length
                // and bad JSON share one warning.
                if (array.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                } else {
                    // Unknown color text makes parseColor throw IllegalArgumentException, which
                    // the second catch logs with its message. A result equal to Color.BLACK is
                    // rejected through the same catch.
                    val parsedColor: Int = Color.parseColor(array.optString(0))
                    if (parsedColor == Color.BLACK) {
                        throw IllegalArgumentException("Transparent color is invalid")
                    } else {
                        argb[0] = parsedColor
                        // optInt gives 0 for entries that are not numbers, so these two reads
                        // never throw.
                        argb[1] = array.optInt(1)
                        argb[2] = array.optInt(2)
                        return argb
                    }
                }
            } catch (e: JSONException) {
                Log.w(
                    TAG,
                    "LightSettings is invalid: $array. Skipping setting LightSettings"
                )
                return null
            } catch (e: IllegalArgumentException) {
                Log.w(
                    TAG,
                    "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
                )
                return null
            }
        }
    }

    fun getVibrateTimings(): LongArray? {
        val vibrateTimingsJsonArray: JSONArray? = getJsonArraySetting("gcm.n.vibrate_timings")
        if (vibrateTimingsJsonArray == null) {
            return null
        } else {
            try {
                // Zero or one entry is rejected, so at least two timings are needed.
                if (vibrateTimingsJsonArray.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                } else {
                    val length: Int = vibrateTimingsJsonArray.length()
                    val vibrateTimings = LongArray(length)
                    for (i in 0 until length) {
                        // optLong gives 0 for entries that cannot be read as numbers, e.g.
                        // [0,"x",300] becomes [0,0,300].
                        vibrateTimings[i] = vibrateTimingsJsonArray.optLong(i)
                    }
                    return vibrateTimings
                }
            } catch (e: JSONException) {
                Log.w(
                    TAG,
                    "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping setting vibrateTimings."
                )
                return null
            } catch (e: NumberFormatException) {
                Log.w(
                    TAG,
                    "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping setting vibrateTimings."
                )
                return null
            }
        }
    }

    /**
     * Shared by the localized-args, light and vibrate readers. A missing or empty value gives null
     * with no log; malformed JSON gives null with a warning.
     */
    fun getJsonArraySetting(key: String): JSONArray? {
        val value: String? = getSetting(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    TAG,
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /** Reads [key], falling back to the legacy `gcm.notification.` prefix when only that one is present. */
    fun getSetting(key: String): String? {
        var key = key
        val bundle = target as Bundle
        // Only an absent key with the new prefix is translated, so a key present in new form
        // always wins over its legacy form.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val oldStyleKey: String = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                // For example, when gcm.n.title is absent but gcm.notification.title is present,
                // the legacy key is read. When neither is present, the new key is read and yields
                // null.
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(oldStyleKey)) {
                key = oldStyleKey
            }
        }
        // getString also returns null when the value stored under key is not a String.
        return bundle.getString(key)
    }

    /** Copies the data, keeping only analytics keys and the sender. */
    fun analyticsBundle(): Bundle {
        val data = target as Bundle
        // Removes from the copy while looping over the original's key set, so the loop never
        // changes the set it is walking.
        val bundle = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun getLocalizedString(
        resources: Resources,
        packageName: String,
        keyField: String
    ): String? {
        // Resolution order: a literal value under keyField wins. Otherwise the _loc_key value
        // names a string resource, formatted with the _loc_args array when one is present. A
        // missing resource or format mismatch returns null so the caller uses its default.
        var rawString: String? = getSetting(keyField)
        if (!TextUtils.isEmpty(rawString)) {
            return rawString
        }
        val locKey: String? = getLocalizationKey(keyField)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when packageName has no string resource with that name.
        val resId: Int = resources.getIdentifier(locKey, "string", packageName)
        if (resId == 0) {
            Log.w(
                TAG,
                stripGcmPrefix("${keyField}_loc_key") + " resource not found: $keyField Default value will be used."
            )
            return null
        }
        val formatArgs: Array<out Any?>? = getLocalizedArgs(keyField)
        if (formatArgs == null) {
            return resources.getString(resId)
        }
        try {
            // A resource with more placeholders than args throws MissingFormatArgumentException;
            // extra args are ignored by the formatter.
            return resources.getString(resId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                TAG,
                "Missing format argument for " + stripGcmPrefix(keyField) + ": " + Arrays.toString(
                    formatArgs
                ) + " Default value will be used.",
                e
            )
        }
        return null
    }

    /**
     * Error callback for an image request. It logs the c field of result, runs the call chain on
     * the image view, then shows a fixed drawable.
     */
    override fun a(request: ea.i, result: ea.d_2) {
        Log.e("Coil Image", result.c.toString())
        val image = target as ImageView
        ha.a_2
            .g(image)
            .a()
        image.setImageResource(R.drawable.ic_event_move)
    }

    fun onAudioSinkError(error: Exception?) {
        androidx.media3.common.util.a_2.h("MediaCodecAudioRenderer", "Audio sink error", error)
        val eventDispatcher = (target as MediaCodecAudioRenderer).g1
        // The error is posted through the dispatcher's handler, so the listener work runs on that
        // handler's thread. With no handler the error is only logged.
        val handler: Handler? = eventDispatcher.a
        if (handler != null) {
            handler.post(androidx.media3.exoplayer.audio.l_2(eventDispatcher, error, 8))
        }
    }

    override fun c(l: m.l_2?, z: Boolean) {
        // Kind 5 passes the menu to target's s. Other kinds first make the c(false) call through
        // the menu's A field when l is m.d0_2, then pass both arguments to target's callback e if
        // it is set.
        when (kind) {
            5 -> {
                (target as c0_2).s(l)
            }
            else -> {
                if (l is m.d0_2) {
                    l.A.k().c(false)
                }
                val callback = (target as n.l_2).e
                if (callback != null) {
                    callback.c(l, z)
                }
            }
        }
    }

    override fun h(l: m.l_2): Boolean {
        // Kind 5 always reports handled after notifying the window callback. Other kinds return
        // false unless l differs from the presenter's c and its callback handles it.
        when (kind) {
            5 -> {
                val callback: Window.Callback? = (target as c0_2).l.callback
                if (callback != null) {
                    callback.onMenuOpened(108, l)
                }
                return true
            }
            else -> {
                val presenter = target as n.l_2
                var handled = false
                if (l !== presenter.c) {
                    // Sets the presenter's y from l before delegating, so y changes even when no
                    // callback is set.
                    presenter.y = (l as m.d0_2).B.a
                    val callback = presenter.e
                    if (callback != null) {
                        handled = callback.h(l)
                    }
                }
                return handled
            }
        }
    }

    /**
     * A successful task, or one whose d is set, is returned unchanged. For a failed task with an
     * ApiException, codes 43000 and 15 return the value from c_2.l built with a retry message. The
     * 43001 to 43003 and 17 group reruns work on client.b's executor and returns source.a. Any
     * other code or error returns the original task.
     */
    override fun k(task: be.g_2): Any {
        var task = task
        val client = target as eg.c_2
        if (!task.h() && !(task as be.n_2).d) {
            val error = task.e()
            if (error is ApiException) {
                val statusCode = error.a.a
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return com.bumptech.glide.c_2.l(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (statusCode == 15) {
                        return com.bumptech.glide.c_2.l(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    val runner = client.b as hd.e_2
                    val source = be.h_2()
                    (runner.c as ExecutorService).execute(xf.e_2(29, runner, source))
                    task = source.a
                }
            }
        }
        return task
    }

    /**
     * Closes each connection whose p collection is empty. Under the connection's lock it is
     * removed from the queue and j is set; its socket is closed after the lock is released, so the
     * lock is not held during the close.
     */
    fun closeConnections() {
        val pool = target as u0_2
        val it = (pool.e as ConcurrentLinkedQueue<*>).iterator()
        while (it.hasNext()) {
            val connection = it.next() as gq.k_2
            val socketToClose: Socket? = synchronized(connection) {
                if (connection.p.isEmpty()) {
                    it.remove()
                    connection.j = true
                    // Throws if a connection being removed has no socket in d.
                    connection.d!!
                } else {
                    null
                }
            }
            if (socketToClose != null) {
                dq.b_2.d(socketToClose)
            }
        }
        // Runs only once the loop has left the queue empty.
        if ((pool.e as ConcurrentLinkedQueue<*>).isEmpty()) {
            (pool.c as fq.b_2).a()
        }
    }

    /**
     * Stores three values read from insets in the bar's m, n and o, calls e() after all three are
     * set, and returns the same insets object.
     */
    override fun m(v: View, insets: e4.j2_2): e4.j2_2 {
        val bar = target as gf.g_2
        bar.m = insets.a()
        bar.n = insets.b()
        bar.o = insets.c()
        bar.e()
        return insets
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // AutofillManager has notifyViewVisibilityChanged only from API 27, so on older versions
        // the call is skipped.
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    companion object {
        private const val TAG = "NotificationParams"

        /**
         * Volatile, so a value written on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: NotificationParams? = null

        /**
         * Reads the layout result, then, when the prefetch state has a handle, builds a request
         * for index that carries the result's constraints and hands it to the scheduler. With no
         * handle it returns the shared f0.g_2.a and schedules nothing.
         */
        @JvmStatic
        fun schedulePrefetch(params: NotificationParams, index: Int): f0.d0_2 {
            val state = params.target as e0.v_2
            val snapshot: d1.f_2? = d1.s_2.e()
            val readObserver: mo.c_2? = if (snapshot != null) snapshot.e() else null
            val previousSnapshot: d1.f_2? = d1.s_2.h(snapshot)
            // Read the layout info without registering a snapshot read.
            val result: e0.q = try {
                state.f.value as e0.q
            } finally {
                d1.s_2.k(snapshot, previousSnapshot, readObserver)
            }
            val prefetchState = state.p
            val constraints: Long = result.j
            val isNested: Boolean = state.d
            val onPrefetch = cz.f_2(index, result)
            val handle = prefetchState.c
            if (handle != null) {
                val scope = prefetchState.b
                val scheduler = handle.e as f0.q0_2
                // A queue scheduler gets the request wrapped with 1 when nested and 0 otherwise.
                // It is posted to its a only while c is false, so several requests added before it
                // runs cause a single post.
                val isQueueScheduler = scheduler is f0.a_2
                val request = f0.p0_2(handle, index, scope, onPrefetch)
                request.d = a3.a_2(constraints)
                if (isQueueScheduler) {
                    if (isNested) {
                        val dispatcher = scheduler as f0.a_2
                        dispatcher.b.add(f0.t0_2(1, request))
                        if (!dispatcher.c) {
                            dispatcher.c = true
                            dispatcher.a.post(dispatcher)
                        }
                    } else {
                        val dispatcher = scheduler as f0.a_2
                        dispatcher.b.add(f0.t0_2(0, request))
                        if (!dispatcher.c) {
                            dispatcher.c = true
                            dispatcher.a.post(dispatcher)
                        }
                    }
                } else {
                    // Any other scheduler receives the request directly through a.
                    scheduler.a(request)
                }
                i5.z(index, "compose:lazy:schedule_prefetch:index")
                return request
            }
            return f0.g_2.a
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // For example, gcm.n.title becomes title, while gcm.notification.title and any other
            // key come back unchanged.
            return if (key.startsWith("gcm.n.")) {
                key.substring("gcm.n.".length)
            } else {
                key
            }
        }

        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // True only when the new or legacy form of the e flag is exactly "1". Unlike
            // getBooleanSetting, "true" does not count.
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
