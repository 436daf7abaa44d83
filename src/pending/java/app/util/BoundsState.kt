/*
 * Keeps a LoadResult in the holder returned by r0.h_2.r and answers each CameraApi edge query by
 * reading the matching side of it; the density and layoutDirection arguments are never used.
 */
package app.util

class BoundsState(
    initialBounds: LoadResult,
    val name: String
) : CameraApi {

    val boundsState = r0.h_2.r(initialBounds)

    override fun getLeft(density: a3.c_2, layoutDirection: a3.l_2): Int = bounds.left
    override fun getBottom(density: a3.c_2): Int = bounds.bottom
    override fun getRight(density: a3.c_2, layoutDirection: a3.l_2): Int = bounds.right
    override fun getTop(density: a3.c_2): Int = bounds.top

    /**
     * Reads cast the holder's value back to LoadResult and writes replace it, so the edge getters
     * and toString see the latest bounds.
     */
    var bounds: LoadResult
        get() = boundsState.value as LoadResult
        set(value) { boundsState.value = value }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BoundsState) return false
        return bounds == other.bounds
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = buildString {
        append(name)
        append("(left=").append(bounds.left)
        append(", top=").append(bounds.top)
        append(", right=").append(bounds.right)
        append(", bottom=").append(bounds.bottom)
        append(')')
    }
}
