/*
 * Holds per-session collections identified by a random UUID string. Equality and hashing use only
 * that id, so sessions with identical contents but different ids are unequal.
 */
package app.session2

import java.util.UUID

import app.mapping.ChannelFactory
import app.refs.ImageRef

class ReferenceSession {

    val pendingKeys = hashSetOf<Any>()
    val mappings = hashMapOf<String, ImageRef>()
    val observers = hashSetOf<Any>()
    val history = arrayListOf<Any>()
    val sessionId = UUID.randomUUID().toString()

    /**
     * The key is built from the channels in second, third, first order; a ref with the same key
     * replaces the earlier one.
     */
    fun addMapping(ref: ImageRef) {
        val channels = ref.channels
        val key = ChannelFactory.mappingKey(channels.second, channels.third, channels.first)
        mappings[key] = ref
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ReferenceSession
        if (sessionId != other.sessionId) return false
        return true
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }

}
