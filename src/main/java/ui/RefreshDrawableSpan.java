/*
 * Text span that draws a circular progress drawable inline; getDrawable hands back the very
 * instance given to the constructor each time rather than building a new one.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public final class RefreshDrawableSpan extends DynamicDrawableSpan {

    public final CircularProgressDrawable drawable;

    public RefreshDrawableSpan(CircularProgressDrawable progressDrawable) {
        this.drawable = progressDrawable;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }
}
