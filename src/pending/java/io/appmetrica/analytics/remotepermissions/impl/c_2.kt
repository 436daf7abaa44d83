/*
 * Converts between a_2's set of permission strings and f_2's array of byte arrays, encoding and
 * decoding UTF-8 in both directions.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class c_2 : ProtobufConverter<a_2, f_2> {

    override fun toModel(value: f_2): a_2 {
        // A null array gives an empty set, and duplicate entries collapse into one.
        val permissions: Set<String> = value.a?.map { String(it, Charsets.UTF_8) }?.toSet() ?: setOf()
        return a_2(permissions)
    }

    override fun fromModel(value: a_2): f_2 {
        val registrationPolicyPb = f_2()
        registrationPolicyPb.a = value.a.map { it.toByteArray(Charsets.UTF_8) }.toTypedArray()
        return registrationPolicyPb
    }
}
