/*
 * Converts StreamLiveResponse to and from a five-element structure: a Long count at index 0 and
 * four strings at indices 1 to 4, registered in init as keep_alive_seconds, keep_alive_url,
 * stop_url, stream_url and stream_url_mpeg. deserialize loops over indices from b.w until -1,
 * fills nullable locals and records each index it sees in a bitmask, which it passes to the
 * constructor along with the values. serialize writes the properties in index order and skips a
 * null one unless b.e returns true. childSerializers, deserialize, serialize and init must keep
 * the same index order.
 */
package api.responses

import fd.e_2
import kotlinx.serialization.UnknownFieldException
import mp.a_2
import app.serialization.g_2
import pp.c_2
import pp.d_2
import qp.d0_2
import qp.d1_2
import qp.p1_2
import qp.q0_2

object StreamLiveResponseSerializer : d0_2<StreamLiveResponse> {
    private val descriptor: g_2

    override fun childSerializers(): Array<a_2<*>> {
        // Index 0 takes the serializer that deserialize uses for the Long seconds, and indices 1
        // to 4 share the string one; the order must match the descriptor.
        val longSerializer = e_2.f(q0_2.a)
        val stringSerializer = p1_2.a
        return arrayOf(
            longSerializer,
            e_2.f(stringSerializer),
            e_2.f(stringSerializer),
            e_2.f(stringSerializer),
            e_2.f(stringSerializer)
        )
    }

    override fun deserialize(decoder: c_2): StreamLiveResponse {
        val descriptor = this.descriptor
        val b = decoder.a(descriptor)
        var seconds: Long? = null
        var keepUrl: String? = null
        var stopUrl: String? = null
        var streamUrl: String? = null
        var mpegUrl: String? = null
        // Bit n is set once element n has been read.
        var bitmask = 0
        var i = 1
        while (i != 0) {
            // Any index above 4 throws UnknownFieldException and aborts the decode.
            when (val index = b.w(descriptor)) {
                -1 -> {
                    i = 0
                }
                0 -> {
                    seconds = b.x(descriptor, 0, q0_2.a, seconds)
                    bitmask = bitmask or 1
                }
                1 -> {
                    keepUrl = b.x(descriptor, 1, p1_2.a, keepUrl)
                    bitmask = bitmask or 2
                }
                2 -> {
                    stopUrl = b.x(descriptor, 2, p1_2.a, stopUrl)
                    bitmask = bitmask or 4
                }
                3 -> {
                    streamUrl = b.x(descriptor, 3, p1_2.a, streamUrl)
                    bitmask = bitmask or 8
                }
                4 -> {
                    mpegUrl = b.x(descriptor, 4, p1_2.a, mpegUrl)
                    bitmask = bitmask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        b.b(descriptor)
        // The bitmask goes first; reading only keep_alive_seconds and stream_url gives 1 or 8 = 9,
        // so the constructor receives a mask with bits 0 and 3 set.
        return StreamLiveResponse(bitmask, seconds, keepUrl, stopUrl, streamUrl, mpegUrl)
    }

    override fun getDescriptor(): g_2 {
        return descriptor
    }

    override fun serialize(encoder: d_2, value: StreamLiveResponse) {
        val descriptor = this.descriptor
        val b = encoder.a(descriptor)
        if (b.e(descriptor) || value.keepAliveSeconds != null) {
            b.g(descriptor, 0, q0_2.a, value.keepAliveSeconds)
        }
        if (b.e(descriptor) || value.keepAliveUrl != null) {
            b.g(descriptor, 1, p1_2.a, value.keepAliveUrl)
        }
        if (b.e(descriptor) || value.stopUrl != null) {
            b.g(descriptor, 2, p1_2.a, value.stopUrl)
        }
        if (b.e(descriptor) || value.streamUrl != null) {
            b.g(descriptor, 3, p1_2.a, value.streamUrl)
        }
        if (b.e(descriptor) || value.streamUrlMpeg != null) {
            b.g(descriptor, 4, p1_2.a, value.streamUrlMpeg)
        }
        b.b(descriptor)
    }

    init {
        val d1 = d1_2("ru.dalravel.intercom.core.data.remote.model.responses.StreamLiveResponse", this, 5)
        d1.k("keep_alive_seconds", true)
        d1.k("keep_alive_url", true)
        d1.k("stop_url", true)
        d1.k("stream_url", true)
        d1.k("stream_url_mpeg", true)
        descriptor = d1
    }
}
