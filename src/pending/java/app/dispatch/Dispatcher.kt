/*
 * Implements many single-method callback interfaces in one class, with each method casting
 * `target` to the type it needs. The methods c, d, invoke, m and onComplete also branch on `kind`;
 * the others ignore it. In c, kinds 26, 27 and 28 run SQLite transactions on an event store:
 * reading dropped-event counts, purging old events, and clearing the dropped log. In d, instances
 * are created reflectively and failures are wrapped. Other members pad views by window insets,
 * commit content from an input method, and show a toast after a permission result.
 */
package app.dispatch

import app.core.util.c0_2
import ac.k_2
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.media3.common.util.g_2
import androidx.media3.common.util.l0_2
import androidx.media3.common.util.l_2
import androidx.media3.exoplayer.a0_2
import b6.f_2
import b6.q
import be.c_2
import com.google.firebase.messaging.h0_2
import com.google.firebase.messaging.j_2
import com.google.firebase.messaging.x_2
import com.google.gson.internal.m_2
import com.google.gson.internal.r_2
import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.remote.config.omicron.deviceid.DeviceIdProvider
import e4.a1_2
import e4.j2_2
import e4.y_2
import f3.i
import gu.s_2
import hc.h_2
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2
import j5.b0_2
import j5.d0_2
import j5.q0_2
import j5.u0_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import notifications.NotificationsFragment
import padding.PaddedScreen
import ru.dalravel.intercom.R
import screens.EdgeToEdgeScreen
import tabs.TabsScreen
import tf.f0_2
import tf.i0_2
import tf.z0_2
import yo.g0_2
import yo.l1_2

class Dispatcher(@JvmField val kind: Int, @JvmField val target: Any) : i, l_2, y_2, q, FunctionWithThrowable, c_2, m_2, jf.l_2, g_2, p8.b_2, DeviceIdProvider, f.b_2, ic.a_2 {

  override fun a(result: Any?) {
    val fragment = target as NotificationsFragment
    // The toast appears only when the result is false.
    if (!(result as Boolean)) {
      Toast.makeText(fragment.requireContext(), R.string.request_notification_permission, Toast.LENGTH_SHORT)
        .show()
    }
  }

  override fun accept(item: Any?) {
    (target as f0_2).b(item as d7.a_2)
  }

  override fun apply(locationManager: Any?): Any? {
    return u_2.a(target as u_2, locationManager as LocationManager)
  }

  override fun b(rendererIndex: Int, group: q0_2, support: IntArray): z0_2 {
    val parameters = target as b6.l_2
    val builder: f0_2 = i0_2.q()

    // One entry is built per track index from 0 to group.a_3 − 1, so support must have at least
    // that many elements.
    for (trackIndex in 0 until group.a_3) {
      builder.b(b6.i(rendererIndex, group, trackIndex, parameters, support[trackIndex]))
    }

    return builder.g()
  }

  override fun c(): Any? {
    return when (kind) {
      26 -> {
        // Collects the dropped-event counts into a metrics object
        val store = target as h_2
        dc.a_2.e
        val builder = x_2(10)
        builder.c = null
        builder.d = ArrayList<Any?>()
        builder.e = null
        builder.b = ""
        val map = HashMap<Any?, Any?>()
        val database: SQLiteDatabase = store.a()
        // setTransactionSuccessful is reached only if the query and its parsing succeed; otherwise
        // endTransaction in finally rolls the transaction back.
        database.beginTransaction()

        try {
          val metrics = h_2.v(
            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
            f_2(store, map, builder, 8)
          ) as dc.a_2
          database.setTransactionSuccessful()
          metrics
        } finally {
          database.endTransaction()
        }
      }
      27 -> {
        // Deletes events older than the cut-off and records them as dropped
        val store = target as h_2
        // The cut-off is the current time minus store.d.d; for example, a time of 10000 with 3000
        // removes events stamped below 7000.
        val cutoff = store.b.getTime() - store.d.d
        val database: SQLiteDatabase = store.a()
        database.beginTransaction()

        try {
          val args = arrayOf(cutoff.toString())
          val cursor: Cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)

          try {
            while (cursor.moveToNext()) {
              val count = cursor.getInt(0)
              val transportName = cursor.getString(1)
              // Counts are recorded per transport before the delete, inside the same transaction,
              // so the record and the deletion commit together or not at all.
              store.n(count, dc.c_2.MESSAGE_TOO_OLD, transportName)
            }
          } finally {
            cursor.close()
          }

          // The branch yields the number of deleted rows.
          val deleted = database.delete("events", "timestamp_ms < ?", args)
          database.setTransactionSuccessful()
          deleted
        } finally {
          database.endTransaction()
        }
      }
      28 -> {
        // Clears the dropped-event log and stores the upload time
        val store = (target as fh.c_2).i as h_2
        val database: SQLiteDatabase = store.a()
        database.beginTransaction()

        try {
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          // The upload time is written into the SQL text as a number, in the same transaction as
          // the delete.
          database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.getTime()).execute()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }

        null
      }
      else -> {
        val holder = target as x_2

        // L is called once per element, each time with 1 and false; the branch then returns null.
        for (context in (holder.c as h_2).e(j_2(29)) as Iterable<k_2>) {
          (holder.d as e9.k0_2).L(context, 1, false)
        }

        null
      }
    }
  }

  override fun d(): Any? {
    return when (kind) {
      14 -> {
        val constructor = target as Constructor<*>
        try {
          constructor.newInstance()
        } catch (e: InstantiationException) {
          throw RuntimeException("Failed to invoke constructor '" + hi.c_2.b(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
          // The cause is rethrown so that the constructor's own exception surfaces, not the
          // reflective wrapper.
          throw RuntimeException("Failed to invoke constructor '" + hi.c_2.b(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
          hi.c_2.a
          throw RuntimeException(
            "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
            e
          )
        }
      }
      else -> {
        val type = target as Class<*>
        try {
          // Any exception from r_2.a.a is wrapped with a hint about registering a creator.
          r_2.a.a(type)
        } catch (e: Exception) {
          throw RuntimeException(
            "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
            e
          )
        }
      }
    }
  }

  override fun e(completer: f3.h_2): Any {
    val deferred: l1_2 = target as g0_2
    // Registers CallbackAction kind 0 as the deferred's completion handler, so the completer
    // follows the deferred's outcome; the returned string serves as a label.
    deferred.P(CallbackAction(0, completer, deferred))
    return "Deferred.asListenableFuture"
  }

  override fun f(configuration: l0_2): p8.c_2 {
    val context = target as Context
    val name = configuration.d as String?
    val callback = configuration.e as c0_2
    // A null or empty name is rejected before q8.g_2 is built with both flags true.
    if (name == null || name.length == 0) {
      throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
    }
    return q8.g_2(context, name, callback, true, true)
  }

  override fun g(tab: jf.h_2, position: Int) {
    val screen = target as TabsScreen
    tab.a(screen.pages[position].title)
  }

  override fun getDeviceId(): String {
    return (target as FeatureManagerImpl).e.getDeviceIdBlocking()
  }

  fun updateObservers() {
    val observer = target as mo.e_2
    // d1.m_2.h is replaced under the d1.m_2.c lock by the result of xn.l_2.w0, not mutated in
    // place.
    synchronized(d1.m_2.c) { d1.m_2.h = xn.l_2.w0(d1.m_2.h, observer) }
  }

  fun commitContent(inputContentInfo: rc.i, flags: Int, opts: Bundle?): Boolean {
    var extras = opts
    val view = target as n.x_2
    val sdkInt = Build.VERSION.SDK_INT
    // On API 25 and later, flag bit 1 asks for permission first; if that fails, a warning is
    // logged and false is returned.
    if (sdkInt >= 25 && (flags and 1) != 0) {
      try {
        (inputContentInfo.b as g4.g_2).n()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        return false
      }

      val info = (inputContentInfo.b as g4.g_2).k() as Parcelable
      // opts is copied rather than changed, so the caller's Bundle stays untouched.
      if (extras == null) {
        extras = Bundle()
      } else {
        extras = Bundle(extras)
      }

      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
    }

    val content = inputContentInfo.b as g4.g_2
    val clip = ClipData(content.getDescription(), ClipData.Item(content.m()))
    val builder: e4.c_2
    // API 31 and later use s_2; older builds fill e4.d_2 fields directly. Both use source value 2.
    if (sdkInt >= 31) {
      builder = s_2(clip, 2)
    } else {
      val compatBuilder = e4.d_2()
      builder = compatBuilder
      compatBuilder.b = clip
      compatBuilder.c = 2
    }

    builder.b(content.o())
    builder.setExtras(extras)
    // Success means a1_2.l returned null.
    return a1_2.l(view, builder.build()) == null
  }

  override fun invoke(listener: Any?) {
    when (kind) {
      1 -> (listener as j5.i0_2).q(target as b0_2)
      2 -> (listener as j5.i0_2).h(target as u0_2)
      3 -> (listener as j5.i0_2).m(target as k5.c_2)
      4 -> (listener as j5.i0_2).q((target as a0_2).a.q0)
      else -> (listener as j5.i0_2).k(target as d0_2)
    }
  }

  override fun m(view: View, windowInsets: j2_2): j2_2 {
    return when (kind) {
      8 -> {
        // Pads the view by the insets on top of the base padding
        val screen = target as PaddedScreen
        // Inset mask 519 is added to the base padding, with a missing basePadding counted as 0;
        // for example, base b of 8 and inset b of 24 give a top of 32. The insets are returned
        // unconsumed.
        val insets = windowInsets.a.g(519)
        val base = screen.basePadding
        view.setPadding((base?.a ?: 0) + insets.a, (base?.b ?: 0) + insets.b,
          (base?.c ?: 0) + insets.c, (base?.d ?: 0) + insets.d)
        windowInsets
      }
      else -> {
        // Pads the view by the insets on top of the root's own padding
        val screen = target as EdgeToEdgeScreen
        val insets = windowInsets.a.g(519)
        // The additions are based on the root's current padding, read on each call.
        val start = screen.binding.root.paddingStart + insets.a
        val top = screen.binding.root.paddingTop + insets.b
        val end = screen.binding.root.paddingEnd + insets.c
        view.setPadding(start, top, end, screen.binding.root.paddingBottom + insets.d)
        windowInsets
      }
    }
  }

  override fun onComplete(task: be.g_2) {
    when (kind) {
      // The task itself is ignored. Kind 12 completes with null, and the last branch cancels
      // without interrupting.
      11 -> com.google.firebase.messaging.f0_2.b(target as Intent)
      12 -> (target as h0_2).b.d(null as Void?)
      else -> (target as ScheduledFuture<*>).cancel(false)
    }
  }
}
