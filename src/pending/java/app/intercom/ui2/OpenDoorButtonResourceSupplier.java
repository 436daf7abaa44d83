/*
 * Lazily supplies one colour or drawable for an OpenDoorButton, chosen by the index fixed at
 * construction. Each call to invoke resolves the resource through the button's own Resources.
 * Indices 0 to 3 return colour ints boxed as Integer, and 4 and above return Drawables, so callers
 * must cast the result according to the index they passed.
 */
package app.intercom.ui2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.customview.OpenDoorButton;

public final class OpenDoorButtonResourceSupplier implements mo.a_2 {
   /**
    * Selects the resource: 0 icon_accent, 1 support_gate_lock, 2 background_accent, 3
    * icon_negative, 4 ic_unlocked, anything else ic_locked.
    */
   public final int index;
   public final OpenDoorButton button;


   public OpenDoorButtonResourceSupplier(OpenDoorButton button, int n) {
      this.index = n;
      this.button = button;
   }

   @Override
   public final Object invoke() {
      OpenDoorButton button = this.button;
      switch (this.index) {
         case 0:
            Resources resources = button.getResources();
            int colorResource = R.color.icon_accent;
            ThreadLocal threadLocal = s3.k_2.a;
            // The theme argument is null, so the colour is read without resolving theme
            // attributes.
            int color = resources.getColor(colorResource, null);
            return color;

         case 1:
            Resources resources2 = button.getResources();
            int colorResource2 = R.color.support_gate_lock;
            ThreadLocal threadLocal2 = s3.k_2.a;
            int color2 = resources2.getColor(colorResource2, null);
            return color2;

         case 2:
            Resources resources3 = button.getResources();
            int colorResource3 = R.color.background_accent;
            ThreadLocal threadLocal3 = s3.k_2.a;
            int color3 = resources3.getColor(colorResource3, null);
            return color3;

         case 3:
            Resources resources4 = button.getResources();
            int colorResource4 = R.color.icon_negative;
            ThreadLocal threadLocal4 = s3.k_2.a;
            int color4 = resources4.getColor(colorResource4, null);
            return color4;

         // Drawable indices return a Drawable rather than an Integer, unlike cases 0 to 3.
         case 4:
            Resources resources5 = button.getResources();
            int drawableResource = R.drawable.ic_unlocked;
            ThreadLocal threadLocal5 = s3.k_2.a;
            Drawable drawable5 = resources5.getDrawable(drawableResource, null);
            return drawable5;

         // Any index outside 0 to 4, including negative values, lands here and yields the locked
         // icon.
         default:
            Resources resources6 = button.getResources();
            int drawableResource2 = R.drawable.ic_locked;
            ThreadLocal threadLocal6 = s3.k_2.a;
            Drawable drawable = resources6.getDrawable(drawableResource2, null);
            return drawable;
      }
   }

}
