/*
 * Returns the first client in a shared list whose doesSupport accepts a path, else throws
 * GeneralSecurityException.
 */
package app.keys

import eg.b_2
import java.security.GeneralSecurityException
import java.util.concurrent.CopyOnWriteArrayList

abstract class KmsClientRegistry {
    companion object {
        @JvmField
        val clients: CopyOnWriteArrayList<b_2?> = CopyOnWriteArrayList<b_2?>()

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getClient(path: String): b_2 {
            // Iterates a snapshot, so concurrent additions don't disturb the scan, and list order
            // decides which matching client wins.
            for (client in clients) {
                // A null entry throws NullPointerException here.
                synchronized(client!!) {
                    if (client.doesSupport(path)) {
                        return client
                    }
                }
            }
            // An empty client list always ends here.
            throw GeneralSecurityException("No KMS client does support: $path")
        }
    }
}
