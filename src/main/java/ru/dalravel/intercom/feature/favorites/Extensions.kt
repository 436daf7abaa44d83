/*
 * Loads a preview image, or a video's first frame, into an ImageView through Coil's shared loader,
 * sending the token as an access-token header, and switches the view's scale type depending on
 * whether the load succeeds or fails.
 */
package ru.dalravel.intercom.feature.favorites

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.error
import coil3.request.target
import coil3.video.VideoFrameDecoder
import coil3.video.videoFrameMicros

/**
 * Both scale types are applied only when the request finishes, so the view keeps whatever scale
 * type it had while loading.
 */
fun ImageView.loadImage(url: String?, token: String, errorDrawable: Int,
                        imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
                        errorScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER) {
    val headers = NetworkHeaders.Builder()
        .set("access-token", token)
        .build()
    val imageLoader = SingletonImageLoader.get(context)
    imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .httpHeaders(headers)
            .error(errorDrawable)
            .diskCachePolicy(CachePolicy.DISABLED)
            .videoFrameMicros(0)
            .decoderFactory { result, options, loader -> VideoFrameDecoder.Factory().create(result, options, loader) }
            .listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    super.onError(request, result)
                    // Runs when loading fails, so the error drawable is shown with errorScaleType
                    // rather than imageScaleType.
                    scaleType = errorScaleType
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    super.onSuccess(request, result)
                    scaleType = imageScaleType
                }
            })
            .build())
}
