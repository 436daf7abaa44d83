/*
 * Serves many callback interfaces from one class, with the integer kind choosing the branch inside
 * each method. The behaviours are device-type or SDK-level lookup, executor shutdown, value
 * mapping, initializer creation, component lookup through FirebaseSessionsRegistrar, and player or
 * audio event handling. No state is held besides kind, which is fixed at construction, so the same
 * instance answers each interface according to that one value. A kind without a branch of its own
 * falls through to the else branch of whichever method is called. Each branch casts its argument,
 * so a value of the wrong type throws ClassCastException.
 */
package app.callbacks

import app.channels.ChannelWrapper
import app.components.ComponentSink
import app.components.ComponentWrapper
import app.components.InitializerSource
import app.core.util.SettingsEntry
import app.core.util.SettingsSection
import app.di.SessionEncoder
import app.di.SessionStart
import app.di.SessionType
import app.events.DownloadEvent
import app.initializers.InitializerFactory
import app.initializers.InitializerTarget
import app.media.ValueMapper
import app.modules.ModuleInitializer
import app.platform.ContextInfoProvider
import app.registry.ComponentProvider
import app.settings.SettingsKeys
import app.settings.SettingsPair
import app.tasks.ErrorCallback
import app.tasks.ResultCallback
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.util.c0_2
import androidx.media3.common.util.g_2
import androidx.media3.common.util.i0_2
import androidx.media3.common.util.l_2
import androidx.media3.common.util.m_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.a_2
import androidx.media3.exoplayer.audio.d0_2
import androidx.media3.exoplayer.audio.e0_2
import androidx.media3.exoplayer.audio.f0_2
import androidx.media3.exoplayer.audio.k_2
import androidx.media3.exoplayer.audio.x_2
import androidx.media3.exoplayer.audio.y_2
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.concurrent.ExecutorService

class CallbackAdapter(
    val kind: Int
) :
    ContextInfoProvider, InitializerFactory, ResultCallback, ErrorCallback, ComponentProvider,
    l_2<Any?>, m_2<Any?>, g_2<Any?>, ValueMapper {

    /**
     * The second argument is discarded, so this builds the same object as the one-argument form.
     */
    constructor(kind: Int, ignored: Any?) : this(kind)

    /**
     * Kinds 26 and 27 return the target or minimum SDK level as text, or an empty string when
     * applicationInfo is null. Other kinds probe features in the order tv, watch, automotive,
     * embedded and return the first match; for example, kind 5 on a watch returns "watch".
     */
    override fun getDeviceType(context: Context): String {
        if (this.kind == 26) {
            return if (context.applicationInfo != null) context.applicationInfo.targetSdkVersion.toString() else ""
        }
        if (this.kind == 27) {
            return if (context.applicationInfo != null) context.applicationInfo.minSdkVersion.toString() else ""
        }
        // The embedded feature is checked only at SDK 26 or higher, so a device below that with no
        // earlier match yields an empty string.
        val sdkInt: Int = Build.VERSION.SDK_INT
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv" else if (context.packageManager.hasSystemFeature(
                "android.hardware.type.watch"
            )
        ) "watch" else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto" else if (sdkInt >= 26 && context.packageManager.hasSystemFeature(
                "android.hardware.type.embedded"
            )
        ) "embedded" else ""
    }

    /**
     * Every kind shuts down the given executor: it accepts no new tasks, while tasks already
     * submitted still run.
     */
    override fun accept(value: Any?) {
        (value as ExecutorService).shutdown()
    }

    /**
     * Kinds 0 and 1 pick one half of a SettingsPair, kind 2 passes the value through as a
     * SettingsEntry, and kind 5 returns the encoded session start as UTF-8 bytes. All other kinds
     * wrap the value in ChannelWrapper; a null value under kind 0 or 1 throws.
     */
    override fun apply(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                (value as SettingsPair).first
            }

            1 -> {
                (value as SettingsPair).second
            }

            2 -> {
                value as SettingsEntry?
            }

            5 -> {
                val sessionStart: SessionStart = value as SessionStart
                val encoded: String = SessionEncoder.ENCODER.encode(sessionStart)
                // The logged type is always SESSION_START, whatever was encoded.
                Log.d(
                    "FirebaseSessions",
                    "Session Event Type: " + SessionType.SESSION_START.name
                )
                val bytes = encoded.toByteArray(Charsets.UTF_8)
                bytes
            }

            else -> {
                ChannelWrapper(value as c0_2?)
            }
        }
    }

    /**
     * Ignores kind; a null target fails at the non-null assertion before onEvents is reached.
     */
    override fun d(
        target: Any?,
        source: InitializerSource?
    ) {
        (target as ComponentSink?)!!.onEvents(ComponentWrapper(source))
    }

    /**
     * Failures are swallowed: nothing is logged or rethrown.
     */
    override fun onFailure(e: Exception?) {
    }


    /**
     * Kind 3 yields one SettingsSection built from DEFAULT and 16; every other kind yields one
     * ModuleInitializer.
     */
    override fun createInitializers(): Array<InitializerTarget> {
        return when (this.kind) {
            3 -> {
                arrayOf<InitializerTarget>(SettingsSection(SettingsKeys.DEFAULT, 16))
            }

            else -> {
                arrayOf<InitializerTarget>(ModuleInitializer())
            }
        }
    }

    override fun getComponents(k: DownloadEvent): Any? {
        val result = when (this.kind) {
            // Kind 7 goes through registrar method b; every other kind uses a.
            7 -> FirebaseSessionsRegistrar.b(k)
            else -> FirebaseSessionsRegistrar.a(k)
        }
        return result
    }

    override fun invoke(value: Any?) {
        when (this.kind) {
            // Reports a release timeout to the sink as a playback error built with the codes 2 and
            // 1003.
            10 -> {
                val v = value as ComponentSink
                val e = ExoTimeoutException("Player release timed out.")
                v.onPlayerError(ExoPlaybackException(2, e, 1003))
            }

            12 -> {
                (value as ComponentSink).onUpdate()
            }

            13 -> {
                val v = value as y_2
                val n = v.b
                // Runs only when v equals n.j and a listener is attached.
                if (v == n.j && n.n != null) {
                    val p = n.p
                    val frameSize = p.b
                    val duration: Long
                    // With a known frame size the frame count is f divided by frameSize,
                    // truncated; for example f 4096 and frameSize 4 give 1024 frames, which are
                    // converted using the sample rate. A frame size of -1 falls back to a fixed
                    // negative constant.
                    if (frameSize != -1) {
                        val frames =
                            ((p.e as k_2).f / frameSize).toLong()
                        duration = i0_2.R(n.t.a.sampleRate, frames)
                    } else {
                        duration = -9223372036854775807L
                    }
                    // Elapsed time is measured from the shared timestamp app.core3.W.
                    val elapsed = SystemClock.elapsedRealtime() - app.core3.W
                    val listener = n.n
                    val bufferSize = (n.p.e as k_2).f
                    val reportedDuration = i0_2.Z(duration)
                    val eventDispatcher = (listener.renderer as f0_2).g1
                    val handler: Handler? = eventDispatcher.a
                    // Without a handler the event is dropped silently.
                    if (handler != null) {
                        handler.post(
                            androidx.media3.exoplayer.audio.l_2(
                                eventDispatcher,
                                bufferSize,
                                reportedDuration,
                                elapsed
                            )
                        )
                    }
                }
            }

            14 -> {
                val v = value as y_2
                // The shared counter is decremented before the listener check, so it drops even
                // when nothing is notified.
                d0_2.c0.getAndDecrement()
                val e = v.b.n
                if (e != null) {
                    val trackValue = v.a.a
                    val error = e0_2()
                    val eventDispatcher = (e.renderer as f0_2).g1
                    val handler: Handler? = eventDispatcher.a
                    if (handler != null) {
                        handler.post(
                            androidx.media3.exoplayer.audio.l_2(eventDispatcher, error, 3)
                        )
                    }
                }
            }

            15 -> {
                val v = value as y_2
                val n = v.b
                if (v == n.j) {
                    val e = n.n
                    // Requires both an attached listener and the shared flag app.core3.O.
                    if (e != null && app.core3.O) {
                        (e.renderer as f0_2).J?.a()
                    }
                }
            }

            16 -> {
                val v = value as y_2
                val n = v.b
                if (v == n.j) {
                    // Sets the shared flag only when v matches n.j; nothing in this class clears
                    // it.
                    app.core3.N = true
                }
            }

            else -> {
                val v = value as x_2
                val n = v.a.n
                if (n != null) {
                    val renderer: a_2 = n.renderer as f0_2
                    // The renderer lock is released before state.lock is taken, so the two locks
                    // are never held together; a null listener throws at the assertion.
                    val state =
                        synchronized(renderer.a_3) { renderer.r }
                    if (state != null) {
                        synchronized(state.lock) {
                            state.listener!!
                        }
                    }
                }
            }
        }
    }
}
