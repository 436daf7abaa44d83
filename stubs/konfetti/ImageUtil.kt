// Stand-in for konfetti-xml's ImageUtil, which needs konfetti-core 2.0.5 while the registry here
// serves konfetti-core only up to 2.0.2: turns a drawable into a konfetti particle shape.
package nl.dionsegijn.konfetti.xml.image

import android.graphics.drawable.Drawable
import nl.dionsegijn.konfetti.core.models.Shape

object ImageUtil {
    fun loadDrawable(drawable: Drawable, tint: Boolean = true): Shape.DrawableShape =
        Shape.DrawableShape(drawable, tint)
}
