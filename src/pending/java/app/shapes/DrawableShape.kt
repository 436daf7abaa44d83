package app.shapes

data class DrawableShape(
    val image: Sized,
    val tint: Boolean,
    val applyAlpha: Boolean
) : Measurable {

    val aspectRatio: Float

    init {
        val width = image.width
        val height = image.height
        // -1 on both sides means an unknown size, -1 on one side means no usable ratio
        aspectRatio = when {
            width == -1 && height == -1 -> 1f
            // Ratio is height over width: 200 wide by 100 high gives 0.5.
            width != -1 && height != -1 -> height.toFloat() / width
            else -> 0f
        }
    }

}
