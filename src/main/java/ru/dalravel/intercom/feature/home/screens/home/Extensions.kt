/*
 * Loads a preview into an ImageView through Coil's shared image loader, sending the token in an
 * access-token header. The request decodes the frame at time zero with the video frame decoder, so
 * a video URL yields a still image. It keeps nothing in the disk cache. The listener switches the
 * scale type for each outcome, so the error drawable is shown centred instead of cropped.
 */
package ru.dalravel.intercom.feature.home.screens.home

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.network.httpHeaders
import coil3.network.NetworkHeaders
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.error
import coil3.request.target
import coil3.video.VideoFrameDecoder
import coil3.video.videoFrameMicros

fun ImageView.loadImage(
    url: String?,
    token: String,
    errorDrawable: Int,
    imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    errorScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
) {
    val headers = NetworkHeaders.Builder()
        .set("access-token", token)
        .build()

    // enqueue returns at once; the scale type changes only when a result arrives, so until then
    // the view keeps its previous scale type.
    SingletonImageLoader.get(context).enqueue(
        ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .httpHeaders(headers)
            .error(errorDrawable)
            .diskCachePolicy(CachePolicy.DISABLED)
            .videoFrameMicros(0)
            .decoderFactory { result, options, imageLoader ->
                VideoFrameDecoder.Factory().create(
                    result, options, imageLoader
                )
            }
            .listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    super.onSuccess(request, result)
                    scaleType = imageScaleType
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    super.onError(request, result)
                    scaleType = errorScaleType
                }
            })
            .build()
    )
}
