/*
 * Builds konfetti Party lists for a falling effect from the top edge of the view. The
 * snowflakeRain function resolves five snowflake drawables into shapes and one color, then
 * delegates to rain, which holds all the motion, size and emitter settings.
 */
package ru.dalravel.intercom.core.resources

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.image.ImageUtil

class ConfettiUtils {

    companion object {

        fun rain(
            colors: List<Int> = emptyList(),
            drawables: List<Shape> = listOf(
                Shape.Square,
                Shape.Circle,
            ),
        ): List<Party> {

            val mappedDrawables = drawables.filterNotNull()

            // Angle 90 points particles downward, and the spread of 100 widens the directions they
            // scatter in around it.
            val spread = 100
            val speed = 0f
            val maxSpeed = 10f
            val damping = 0.95f
            val angle = 90
            // One size entry means every particle is 24 dp with mass 4.
            val size = listOf(
                Size(24, 4f),
            )
            val timeToLive = 2000L

            // The emitter runs 2 seconds at 100 per second, about 200 particles, each living 2000
            // ms and spawned anywhere along the top edge from left (0.0) to right (1.0).
            val party = Party(
                speed = speed,
                maxSpeed = maxSpeed,
                damping = damping,
                spread = spread,
                shapes = mappedDrawables,
                size = size,
                timeToLive = timeToLive,
                angle = angle,
                colors = colors,
                emitter = Emitter(duration = 2, TimeUnit.SECONDS).perSecond(100),
                position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
            )

            return listOf(party)
        }

        fun snowflakeRain(resources: Resources): List<Party> {

            val drawables = listOf(
                R.drawable.ic_snowflake_1,
                R.drawable.ic_snowflake_2,
                R.drawable.ic_snowflake_3,
                R.drawable.ic_snowflake_4,
                R.drawable.ic_snowflake_5,
            )

            // A single color means every particle takes support_blue.
            val colors = listOf(
                ResourcesCompat.getColor(resources, R.color.support_blue, null),
            )

            // mapNotNull drops any id that fails to resolve to a drawable, so fewer than five
            // shapes may reach rain.
            val confettiDrawables: List<Shape> =
                drawables.mapNotNull { ResourcesCompat.getDrawable(resources, it, null) }.map(ImageUtil::loadDrawable)

            return rain(
                colors = colors,
                drawables = confettiDrawables,
            )
        }
    }
}
