// Stand-in for StfalconImageViewer (served on no registry here): shows the first image full screen
// in a dialog over a background colour, loaded by the caller's loader.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView, image: T)
    }

    class Builder<T>(val context: Context, val images: Array<T>, val imageLoader: ImageLoader<T>) {
        internal var backgroundColorRes = android.R.color.black
        internal var hiddenStatusBar = true

        fun withBackgroundColorResource(colorRes: Int) = apply { backgroundColorRes = colorRes }

        fun withHiddenStatusBar(value: Boolean) = apply { hiddenStatusBar = value }

        /**
         * The image view is ignored here, unlike StfalconImageViewer, which animates the viewer's
         * opening from it.
         */
        fun withTransitionFrom(imageView: ImageView?) = this

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.show() }
    }

    val dialog = Dialog(builder.context, if (builder.hiddenStatusBar) android.R.style.Theme_Black_NoTitleBar_Fullscreen else android.R.style.Theme_Black_NoTitleBar)

    private fun show() {
        val imageView = ImageView(builder.context)
        imageView.setBackgroundResource(builder.backgroundColorRes)
        // Only the first image is shown, unlike the library's swipeable pager over all images.
        builder.imageLoader.loadImage(imageView, builder.images.first())
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(imageView)
        dialog.show()
    }
}
