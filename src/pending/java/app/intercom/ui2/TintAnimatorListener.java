/*
 * Animator listener that applies a fixed tint to the background of a CheckableItemBinding's
 * content FrameLayout. With mode 0 the tint is applied when the animation ends; with any other
 * mode it is applied when the animation starts. Cancel and repeat do nothing. The content view
 * must have a background, because the tint is set on it without a null check.
 */
package app.intercom.ui2;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import ui.binding2.CheckableItemBinding;

public final class TintAnimatorListener implements Animator.AnimatorListener {
   public final int tint;
   public final CheckableItemBinding holder;
   /**
    * Only 0 is special-cased, so every other value behaves the same and tints at start.
    */
   public final int mode;


   public TintAnimatorListener(CheckableItemBinding binding, int tint, int mode) {
      this.mode = mode;
      this.holder = binding;
      this.tint = tint;
   }

   private void animationHookA(Animator animation) {}

   private void animationHookB(Animator animation) {}

   private void animationHookC(Animator animation) {}

   private void animationHookD(Animator animation) {}

   private void animationHookE(Animator animation) {}

   private void animationHookF(Animator animation) {}

   public void onAnimationCancel(Animator animator) {
      int m = this.mode;
   }

   public void onAnimationEnd(Animator animator) {

      // Tinting at the end lets the animation run against the old background first, for example so
      // the new colour appears only once it finishes.
      switch(this.mode) {
         case 0:
            CheckableItemBinding binding = this.holder;
            FrameLayout content = (FrameLayout) binding.content;
            Drawable background = content.getBackground();
            background.setTint(this.tint);
            break;
         default:
            break;
      }

   }

   public void onAnimationRepeat(Animator animator) {
      int m = this.mode;
   }

   public void onAnimationStart(Animator animator) {
      // Mode 0 does nothing at start; its tint waits for onAnimationEnd.
      switch(this.mode) {
         case 0:
            break;
         default:
            CheckableItemBinding binding = this.holder;
            FrameLayout content = (FrameLayout) binding.content;
            Drawable background = content.getBackground();
            background.setTint(this.tint);
      }

   }
}
