/*
 * Pairs a float threshold with an Easing offset as a value object: two anchors are equal when both
 * fields match, and the hash code combines both fields.
 */
package animation

import app.map.CodeUtils

internal class Anchor(val threshold: Float, var offset: Easing) {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is Anchor) {
            val anchor = other
            if (anchor.threshold.equals(threshold) && anchor.offset == offset) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val result = CodeUtils.hashStep(0, threshold.hashCode() * 31, 31)
        return offset.hashCode() + result
    }
}
