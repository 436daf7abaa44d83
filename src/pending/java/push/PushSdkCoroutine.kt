/*
 * Runs push SDK suspend steps by kind. Kind 0 fetches a push token, kind 1 checks service
 * availability, kind 2 returns the current thread's Choreographer, and other kinds return Unit.
 * Kinds 0 and 1 turn failures into result values instead of throwing.
 */
package push

import android.util.Log
import android.view.Choreographer
import androidx.fragment.app.r_2
import availability.PushAvailability
import clientsdk.ClientSdk
import java.util.concurrent.TimeUnit
import pushclient.PushClientHolder
import pushtoken.ThrowableFailure
import pushtoken.TokenSuccess
import tasks.DeferredCompleter
import app.tasks4.DeferredValue

// Suspend blocks merged into one class; kind selects the body.
class PushSdkCoroutine(private val kind: Int) : suspend (Any?) -> Any? {
  override suspend fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val o3: Any? = try {
          // Fails fast when the push client holder is not initialized; the catch below turns this
          // into a ThrowableFailure.
          if (!PushClientHolder.isInitialized) throw IllegalStateException("RuStorePushClient.init() must be called before accessing its methods.")
          val t: DeferredValue = if (ClientSdk.instance != null) {
            // The instance is read a second time, so if it became null between the reads, this
            // throws instead of continuing.
            val clientSdk = ClientSdk.instance
              ?: throw IllegalStateException("Client SDK is not initialized, did you call init method in your Application class?")
            clientSdk.getToken()
          } else {
            Log.w(
              "VkpnsClientSdk",
              "Client SDK is not initialized, did you call init method in your Application class?"
            )
            val validationException =
              IllegalStateException("Client SDK is not initialized, did you call init method in your Application class?")
            val r = r_2(25, validationException)
            val pending = DeferredValue()
            // Completes the pending token with the validation error
            r.invoke(DeferredCompleter(pending))
            pending
          }
          // The awaited value is cast to String, so a failed or non-string result ends in the
          // catch.
          val s: String = t.await(Long.MIN_VALUE, TimeUnit.SECONDS) as String
          TokenSuccess(s)
        } catch (e: Exception) {
          ThrowableFailure(e)
        }
        o3
      }

      1 -> {
        try {
          // Waits at most 15000 ms. A timeout or other exception counts as unavailable, and any
          // state other than AVAILABLE gives false.
          val state = PushClientHolder.checkAvailability().await(15000L, TimeUnit.MILLISECONDS) as PushAvailability
          state == PushAvailability.AVAILABLE
        } catch (ignored: Exception) {
          false
        }
      }

      2 -> {
        // Choreographer.getInstance is per thread and requires the calling thread to have a
        // Looper.
        Choreographer.getInstance()
      }

      3 -> {
        Unit
      }

      else -> {
        Unit
      }
    }
  }
}
