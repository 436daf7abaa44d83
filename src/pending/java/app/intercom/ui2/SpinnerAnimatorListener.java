/*
 * Animator listener whose mode decides what it drives. Modes 0 to 3 come from the first
 * constructor and swap the drawable and alpha of a CheckableItemBinding's check icon at animation
 * start or end. The second constructor sets mode 4 and drives a d_2 drawable and its c_2 ring:
 * start resets the drawable's e field, and each repeat advances the ring to its next colour.
 * Cancel does nothing in any mode.
 */
package app.intercom.ui2;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.c_2;
import androidx.swiperefreshlayout.widget.d_2;

import ui.binding2.CheckableItemBinding;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {
   /**
    * 0 and 2 act on end, 1 and 3 act on start, and any other value takes the ring path in both
    * start and repeat.
    */
   public final int mode;
   public final Object holder;
   public final Drawable drawable;


   /**
    * mode must be 0 to 3 here; a larger mode would make the start and repeat handlers cast the
    * binding to c_2 and throw ClassCastException.
    */
   public SpinnerAnimatorListener(CheckableItemBinding binding, Drawable drawable, int mode) {
      this.mode = mode;
      this.holder = binding;
      this.drawable = drawable;
   }

   /**
    * Mode is forced to 4, so this instance only follows the ring branches; the d_2 is stored in
    * the Drawable field and cast back when used.
    */
   public SpinnerAnimatorListener(d_2 drawable, c_2 ring) {
      this.mode = 4;
      this.drawable = drawable;
      this.holder = ring;
   }

   private void animationHook1(Animator animation) {}

   private void animationHook10(Animator animation) {}

   private void animationHook11(Animator animation) {}

   private void animationHook12(Animator animation) {}

   private void animationHook13(Animator animation) {}

   private void animationHook14(Animator animation) {}

   private void animationHook2(Animator animation) {}

   private void animationHook3(Animator animation) {}

   private void animationHook4(Animator animation) {}

   private void animationHook5(Animator animation) {}

   private void animationHook6(Animator animation) {}

   private void animationHook7(Animator animation) {}

   private void animationHook8(Animator animation) {}

   private void animationHook9(Animator animation) {}

   public void onAnimationCancel(Animator animator) {
      int m = this.mode;
   }

   public void onAnimationEnd(Animator animator) {
      // Mode 0 leaves the new image hidden at alpha 0, while mode 2 shows it at alpha 1 once the
      // animation ends.
      if (this.mode == 0) {

         CheckableItemBinding binding = (CheckableItemBinding) this.holder;
         ((ImageView) binding.checkIcon).setAlpha(0.0F);
         ((ImageView) binding.checkIcon).setImageDrawable(this.drawable);
      } else if (this.mode == 2) {

         CheckableItemBinding binding = (CheckableItemBinding) this.holder;
         ((ImageView) binding.checkIcon).setImageDrawable(this.drawable);
         ((ImageView) binding.checkIcon).setAlpha(1.0F);
      }

   }

   public void onAnimationRepeat(Animator animation) {

      int m = this.mode;
      // Only non-binding modes get here, so the holder and drawable casts match the second
      // constructor.
      if (m != 0 && m != 1 && m != 2 && m != 3) {
         d_2 drawable = (d_2) this.drawable;
         c_2 ring = (c_2) this.holder;
         // Each repeat applies the finished frame at 1.0, copies e, f and g into k, l and m as the
         // new start values, and steps the colour index with wrap-around. For example, with four
         // colours and j at 3, (3 + 1) % 4 gives 0, the first colour.
         drawable.a(1.0F, ring, true);
         ring.k = ring.e;
         ring.l = ring.f;
         ring.m = ring.g;
         // Move on to the next color of the ring.
         ring.a((ring.j + 1) % ring.i.length);
         // When the drawable's f flag is set, it is cleared and the animator restarts with a 1332
         // ms duration, and the ring's n flag is cleared too; otherwise e counts one more
         // completed cycle.
         if (drawable.f) {
            drawable.f = false;
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            if (ring.n) {
               ring.n = false;
            }
         } else {
            drawable.e += 1.0F;
         }
      }

   }



   public void onAnimationStart(Animator animator) {

      int m = this.mode;
      if (m == 1) {

         // Mode 1 shows the new image at full alpha from the start; mode 3 sets the image but
         // hides it at alpha 0.
         CheckableItemBinding binding = (CheckableItemBinding) this.holder;
         ((ImageView) binding.checkIcon).setAlpha(1.0F);
         ((ImageView) binding.checkIcon).setImageDrawable(this.drawable);
      } else if (m == 3) {

         CheckableItemBinding binding = (CheckableItemBinding) this.holder;
         ((ImageView) binding.checkIcon).setImageDrawable(this.drawable);
         ((ImageView) binding.checkIcon).setAlpha(0.0F);

      } else if (m != 0 && m != 2) {
         // Resetting e to 0 restarts the cycle count that each repeat increments.
         d_2 drawable = (d_2) this.drawable;
         drawable.e = 0.0F;

      }

   }
}
