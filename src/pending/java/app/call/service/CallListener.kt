/*
 * Linphone call listener that sets the session's videoFrameDecoded flag to true whenever a video
 * frame is decoded.
 */
package app.call.service

import org.linphone.core.Call
import org.linphone.core.CallListenerStub

public class CallListener(
  private val session: CallSession,
) : CallListenerStub() {
  override fun onNextVideoFrameDecoded(call: Call) {
    session.videoFrameDecoded.value = true
  }
}
