// Stand-in for linphone's video view (org.linphone.mediastream): a plain TextureView the call
// screen lays out for the panel's video and the own preview.
package org.linphone.mediastream.video.capture

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class CaptureTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr)
