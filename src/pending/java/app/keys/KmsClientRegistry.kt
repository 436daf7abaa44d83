package app.keys

import eg.b_2
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

abstract class KmsClientRegistry {
    companion object {
        @JvmField
        val clients: CopyOnWriteArrayList<b_2?> = CopyOnWriteArrayList<b_2?>()

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getClient(path: String): b_2 {
            for (client in clients) {
                synchronized(client!!) {
                    if (path.lowercase(Locale.US).startsWith(
                            ANDROID_KEYSTORE_KEY_URI_PREFIX
                        )
                    ) {
                        return client
                    }
                }
            }
            // An empty client list always ends here.
            throw GeneralSecurityException("No KMS client does support: $path")
        }


        private const val ANDROID_KEYSTORE_KEY_URI_PREFIX = "android-keystore://"
    }
}
