/*
 * Declares an abstract builder type whose companion holds a shared empty byte array and looks up
 * key templates by name in the m_2.f registry.
 */
package app.keys

import java.security.GeneralSecurityException
import java.util.Collections
import app.keys.g_2
import app.keys.m_2

abstract class KeyTemplateStore {
    abstract fun builder(): KeyTemplateStore

    companion object {
        @JvmField
        val EMPTY = ByteArray(0)

        /** Returns the template registered for `name`.  */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getTemplate(name: String): g_2 {
            val mapCopy: Map<*, *>
            // Wraps the registry under the m_2 class lock; the wrapper is a read-only view, not a
            // copy.
            mapCopy = synchronized(m_2::class.java) {
                Collections.unmodifiableMap(m_2.f)
            }
            val template = mapCopy[name] as g_2?
            if (template == null) {
                // An unknown name throws instead of returning null.
                throw GeneralSecurityException("cannot find key template: $name")
            }
            return template
        }
    }
}
