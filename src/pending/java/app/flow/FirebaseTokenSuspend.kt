package app.flow

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import pushtoken.DeleteSuccess
import pushtoken.Failure
import pushtoken.ThrowableFailure
import pushtoken.TokenSuccess

internal val hasPositiveCount: suspend (Int) -> Boolean = { count -> count > 0 }

/** Deletes the FCM registration token, reporting any exception as a [Failure]. */
internal val deleteFirebaseToken: suspend CoroutineScope.() -> Any = {
  try {
    // await() rethrows the task's failure, so it lands in the catch below.
    FirebaseMessaging.getInstance().deleteToken().await()
    DeleteSuccess
  } catch (e: Exception) {
    Failure(e)
  }
}

/** Fetches the FCM registration token, reporting any exception as a [ThrowableFailure]. */
internal val fetchFirebaseToken: suspend CoroutineScope.() -> Any = {
  try {
    val token = FirebaseMessaging.getInstance().token.await()
    // A null token throws NullPointerException here, which the catch below reports as a
    // ThrowableFailure.
    TokenSuccess(token!!)
  } catch (e: Exception) {
    ThrowableFailure(e)
  }
}
