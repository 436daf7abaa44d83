/*
 * Returns la.g_2, built from result.a and options, only when the MIME type starts with "video/",
 * and returns null otherwise.
 */
package ui

import ea.o_2
import app.core5.s_2
import t9.i
import t9.j_2
import v9.g_2

class VideoFrameDecoderFactory() : i {
    override fun a(result: g_2, options: o_2, loader: s_2): j_2? {
        return result.b
            .let { mimeType ->
                if(mimeType == null || !mimeType.startsWith("video/")) {null}
                else {
                    la.g_2(result.a, options)
                }
            }
    }
}
