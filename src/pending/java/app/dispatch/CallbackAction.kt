/*
 * Runs one of thirteen small actions chosen by `kind`, using the two operands fixed at
 * construction plus the argument passed to `invoke`. Kind 0 settles a completer from a finished
 * deferred. Kinds 4 and 5 register component callbacks on the application context. Kinds 6 and 7
 * remove a frame callback from a locked list or from the Choreographer. Kind 8 attaches content to
 * a composition tied to a lifecycle, and the last branch filters motion events.
 */
package app.dispatch

import android.content.Context
import android.view.Choreographer
import android.view.MotionEvent
import androidx.lifecycle.a0_2
import androidx.lifecycle.p_2
import androidx.lifecycle.q
import androidx.lifecycle.s_2
import b6.o_2
import app.util.q1_2
import app.functions.a1_2
import app.functions.b1_2
import e3.b0_2
import e3.e0_2
import e3.j_2
import app.stream.g_2
import f1.m_2
import f2.f0_2
import f3.h_2
import f3.k_2
import g2.k0_2
import g2.l0_2
import g2.l_2
import g2.o0_2
import g2.p0_2
import g2.p2_2
import g2.q0_2
import g2.q2_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.n_2
import m1.j0_2
import mo.c_2
import mo.e_2
import r0.w_2
import wn.z_2
import yo.c0_2
import yo.g0_2
import z0.d_2

/**
 * Each kind expects specific operand types; pairing a kind with other types fails with
 * ClassCastException on the casts below.
 */
class CallbackAction(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : n_2(1), c_2 {

  override fun invoke(arg: Any?): Any? {
    val result: Any?

    when (kind) {
      0 -> {
        // Completes the future once the deferred has finished
        val error = arg as Throwable?
        val completer: h_2 = first as h_2
        // A null throwable means the deferred finished normally, so its F() value is handed to
        // completer.a.
        if (error != null) {
          if (error is CancellationException) {
            completer.d = true
            val future: k_2? = completer.b
            // The completer's a, b and c fields are cleared only when cancel(true) succeeds, so an
            // already finished future keeps its references.
            if (future != null && future.b.cancel(true)) {
              completer.a = null
              completer.b = null
              completer.c = null
            }
          } else {
            // Any throwable other than cancellation is passed on through completer.b.
            completer.b(error)
          }
        } else {
          completer.a((second as g0_2).F())
        }

        result = z_2.a
      }

      1 -> {
        val modifier = arg as m_2
        (first as f0_2).f0(modifier.d(second as m_2))
        result = z_2.a
      }
      2 -> {
        val popup = first as b0_2
        popup.setPositionProvider(second as e0_2)
        popup.i()
        result = j_2()
      }
      3 -> {
        val lock: g_2 = first as g_2
        val call: o_2 = second as o_2
        // g() runs while holding the monitor of lock, so it is serialized with other code
        // synchronized on the same object.
        synchronized(lock) { call.g() }
        result = z_2.a
      }
      4 -> {
        val context: Context = first as Context
        val applicationContext: Context = context.getApplicationContext()
        val callbacks: k0_2 = second as k0_2
        // Registration goes to the application context, while the returned q1_2 keeps the given
        // context and callbacks with tag 2; kind 5 does the same with tag 3.
        applicationContext.registerComponentCallbacks(callbacks)
        result = q1_2(2, context, callbacks)
      }
      5 -> {
        val context: Context = first as Context
        val applicationContext: Context = context.getApplicationContext()
        val callbacks: l0_2 = second as l0_2
        applicationContext.registerComponentCallbacks(callbacks)
        result = q1_2(3, context, callbacks)
      }
      6 -> {
        val owner: o0_2 = first as o0_2
        val callback: p0_2 = second as p0_2
        // Removal is guarded by owner.e, the same lock that must protect every access to owner.g.
        synchronized(owner.e) { owner.g.remove(callback) }
        result = z_2.a
      }
      7 -> {
        ((first as q0_2).b as Choreographer).removeFrameCallback(second as p0_2)
        result = z_2.a
      }
      8 -> {
        val owner: l_2 = arg as l_2
        val content: e_2 = second as e_2
        val composition: q2_2 = first as q2_2
        // Once composition.c is set, the call does nothing.
        if (!composition.c) {
          val lifecycle: q = owner.a.lifecycle
          composition.e = content
          // The first call stores the lifecycle and adds the composition as an observer. Later
          // calls recompose only when the state is at least CREATED. The content is stored in e in
          // both cases.
          if (composition.d == null) {
            composition.d = lifecycle
            lifecycle.a(composition)
          } else if ((lifecycle as a0_2).d.compareTo(p_2.CREATED) >= 0) {
            val recomposer: w_2 = composition.b
            val wrapped: p2_2 = p2_2(composition, content, 1)
            recomposer.A(d_2(1330788943, wrapped, true))
          }
        }

        result = z_2.a
      }
      9 -> {
        val builder = arg as mt.h_2
        c0_2.y(first as yo.a0_2, null, null, s_2(builder, null, second as ku.d_2), 3)
        result = z_2.a
      }
      10 -> {
        // Kinds 10 and 11 differ only in which field of second is forwarded to a1_2.p.
        a1_2.p(arg as a1_2, first as b1_2, (second as m1.l_2).o)
        result = z_2.a
      }
      11 -> {
        a1_2.p(arg as a1_2, first as b1_2, (second as j0_2).A)
        result = z_2.a
      }
      else -> {
        val event: MotionEvent = arg as MotionEvent
        val filter: z1.q = second as z1.q
        // A masked action of 0 is ACTION_DOWN. Only then does the filter's Boolean result set the
        // dispatching state; for other actions the filter runs and its result is dropped.
        if (event.getActionMasked() == 0) {
          val state = first as q9.k_2
          state.b = if (filter.b.invoke(event) as Boolean) z1.o_2.Dispatching else z1.o_2.NotDispatching
        } else {
          filter.b.invoke(event)
        }

        result = z_2.a
      }
    }

    return result
  }
}
