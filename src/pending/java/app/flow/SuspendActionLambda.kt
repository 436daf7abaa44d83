/*
 * Small suspend lambdas used as predicates and side-effect steps: nullness and state checks, a 2xx
 * status check, and error or verbose logging.
 */
package app.flow

import android.os.Build
import android.util.Log
import app.http.response.f_2
import o4.d0_2
import o4.y0_2
import r0.n1_2
import rl.w_2
import intercom.gate.h0_2
import xn.v_2

internal val logRemoteConfigError: suspend (String) -> Unit = { message ->
  Log.e("FirebaseSessions", "Error failed to fetch the remote configs: $message")
}

/** A present request attribute fails the cast to the expected type. */
internal val readRequestAttribute: suspend (f_2) -> Nothing? = { response ->
  if (response.b().c().attributes.e(il.d_2.b) != null) {
    // Any attribute present under that key ends the call with ClassCastException, and an absent
    // one makes the lambda return null.
    throw ClassCastException()
  }
  null
}

internal val hasExpectedStatus: suspend (f_2) -> Boolean = { response ->
  response.d() == w_2.h
}

/** Fails with the status code unless it lies in 200..299. */
internal val checkSuccessStatus: suspend (f_2) -> Unit = { response ->
  val code = response.d().a
  check(code in 200 until 300) { response.d().a }
}

internal val stateTypeFilter: suspend (y0_2) -> Boolean = { state ->
  state !is d0_2
}

internal val isShutDown: suspend (n1_2) -> Boolean = { state ->
  state == n1_2.ShutDown
}

/**
 * True for any non-null value.
 */
internal val hasValue: suspend (v_2?) -> Boolean = { value ->
  value != null
}

internal val logSentEvent: suspend (h0_2) -> Unit = { event ->
  if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
    // Runs only when verbose logging is on for the Paging tag, so the message string is built only
    // then.
    val message = "Sent $event"
    Log.v("Paging", message, null)
  }
}

internal val hasResult: suspend (vl.d_2?) -> Boolean = { value ->
  value != null
}
