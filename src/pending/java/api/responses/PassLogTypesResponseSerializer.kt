/*
 * Converts PassLogTypesResponse to and from a two-element structure whose elements are named
 * success and data. deserialize gets b from the decoder, loops over element indices until -1,
 * fills the matching nullable local, then calls b.b before building the response. serialize
 * mirrors it and writes an element only when it is non-null or b.e returns true. childSerializers,
 * both methods and the init block all use index 0 for success and index 1 for the type list.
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
import qp.f_2

object PassLogTypesResponseSerializer : d0_2<PassLogTypesResponse> {
    private val descriptor: g_2

    /**
     * Position n holds the serializer for element n; entry 1 is reused from
     * PassLogTypesResponse.childSerializers, so this array and that list stay in step.
     */
    override fun childSerializers(): Array<a_2<*>> {
        return arrayOf(
            e_2.f(f_2.a),
            e_2.f(PassLogTypesResponse.childSerializers[1].getValue() as a_2<*>)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: c_2): PassLogTypesResponse {
        val descriptor = this.descriptor
        val b = decoder.a(descriptor)
        val types = PassLogTypesResponse.childSerializers
        var success: Boolean? = null
        var logTypes: List<PassLogTypesResponse.Type>? = null
        // Bit n is set once element n has been read.
        var bitmask = 0
        var i = 1
        // The loop ends only when b.w yields -1; an index above 1 throws UnknownFieldException and
        // aborts the decode.
        while (i != 0) {
            when (val index = b.w(descriptor)) {
                -1 -> {
                    i = 0
                }
                0 -> {
                    success = b.x(descriptor, 0, f_2.a, success)
                    bitmask = bitmask or 1
                }
                1 -> {
                    // The cast is unchecked, so entry 1 must handle List<PassLogTypesResponse.Type>.
                    logTypes = b.x(descriptor, 1, types[1].getValue() as a_2<List<PassLogTypesResponse.Type>>, logTypes)
                    bitmask = bitmask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        b.b(descriptor)
        // Elements that were never read stay null, so an empty structure yields
        // PassLogTypesResponse(null, null).
        return PassLogTypesResponse(success, logTypes)
    }

    override fun getDescriptor(): g_2 {
        return descriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: d_2, value: PassLogTypesResponse) {
        val descriptor = this.descriptor
        val b = encoder.a(descriptor)
        val types = PassLogTypesResponse.childSerializers
        if (b.e(descriptor) || value.isSuccess != null) {
            b.g(descriptor, 0, f_2.a, value.isSuccess)
        }
        if (b.e(descriptor) || value.types != null) {
            b.g(descriptor, 1, types[1].getValue() as a_2<List<PassLogTypesResponse.Type>>, value.types)
        }
        b.b(descriptor)
    }

    init {
        // The order of these names fixes the indices: success is 0 and data is 1, which is where
        // logTypes is read.
        val d1 = d1_2("ru.dalravel.intercom.core.data.remote.model.responses.PassLogTypesResponse", this, 2)
        d1.k("success", true)
        d1.k("data", true)
        descriptor = d1
    }
}
