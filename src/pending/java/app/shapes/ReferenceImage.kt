/*
 * Pairs an integer reference with its width and height.
 */
package app.shapes

data class ReferenceImage(
    val reference: Int,
    override val width: Int,
    override val height: Int
) : Sized
