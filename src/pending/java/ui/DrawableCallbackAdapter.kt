/*
 * Forwards a drawable's redraw and scheduling callbacks to an owner chosen by kind, and casts
 * owner to the type that kind expects, so a mismatched pair throws ClassCastException. Kind 0
 * redraws a MaterialButton and ignores scheduling. Kind 1 increments g on its owner and schedules
 * on a shared Handler. Any other kind passes every call to the owner's own Self methods.
 */
package ui

import android.graphics.drawable.Drawable
import android.os.Handler
import com.google.android.material.button.MaterialButton
import l1.e_2
import vb.a_2
import vb.b_2
import wn.g_2
import x8.d_2

class DrawableCallbackAdapter(private val kind: Int, private val owner: Any?) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            0 -> (owner as MaterialButton).invalidate()
            1 -> {
                val o = owner as a_2
                o.g.value = (o.g.value as Number).toInt() + 1
                o.h.value = e_2(b_2.a(o.f))
            }
            else -> (owner as d_2).invalidateSelf()
        }
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, timeValue: Long) {
        when (kind) {
            0 -> {}
            1 -> ((b_2.a as g_2).value as Handler).postAtTime(runnable, timeValue)
            else -> (owner as d_2).scheduleSelf(runnable, timeValue)
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        when (kind) {
            0 -> {}
            1 -> ((b_2.a as g_2).value as Handler).removeCallbacks(runnable)
            else -> (owner as d_2).unscheduleSelf(runnable)
        }
    }
}
