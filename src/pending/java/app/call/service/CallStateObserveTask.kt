/*
 * Suspend function object, run with a CoroutineScope it does not use. It picks one of the
 * CallService session's flows by type and collects it into a CallStateEmitter of the same type.
 * Any type other than 0 selects the call-state flow.
 */
package app.call.service

import kotlinx.coroutines.CoroutineScope
import ru.dalravel.intercom.feature.call.impl.CallService

/**
 * Collects the session's started flag (type 0) or call state (type 1) into [CallStateEmitter].
 */
public class CallStateObserveTask(
  private val type: Int,
  private val service: CallService,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Returns without collecting when there is no session or the chosen flow is null. Otherwise
    // collect suspends until the flow completes or the coroutine is cancelled.
    val session: CallSession = service.callSession ?: return
    if (type == 0) {
      val startedFlow = session.startedFlow ?: return
      startedFlow.collect(CallStateEmitter(service, 0))
    } else {
      val callStateFlow = session.callStateFlow ?: return
      callStateFlow.collect(CallStateEmitter(service, 1))
    }
  }
}
