/*
 * Receives Linphone core callbacks for a CallSession, logging every call and proxy registration
 * state change as a serialized remote log message tagged with the session login and domain. Call
 * states are mapped onto the session's callState; Connected attaches the session's call listener
 * and Error tears the call down.
 */
package app.call.service

import fd.BundleUtils
import org.linphone.core.Account
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage
import app.state.SharedState

class SipCoreListener(@JvmField val session: CallSession) : CoreListenerStub() {

    override fun onCallStateChanged(
        core: Core,
        call: Call,
        state: Call.State?,
        message: String
    ) {
        SharedState.holder.log("SIP|" + BundleUtils.serialize(RemoteLogMessage(sipStates = state?.toString(), message = message, login = session.login, operator = session.domain)))
        // Runs for every call state, including those the when ignores, so any callback cancels the
        // pending timeout.
        session.timeoutJob.cancel()
        when (state) {
            Call.State.OutgoingInit -> session.callState.value = ConnectingState
            Call.State.Connected -> {
                call.addListener(session.callListener)
                session.callState.value = ConnectedState
            }
            Call.State.Error -> {
                // The error code and phrase are read before the listener is removed and the
                // session ended.
                session.callState.value = EndedState(call.errorInfo.protocolCode, call.errorInfo.phrase)
                call.removeListener(session.callListener)
                session.active.value = false
                session.end()
            }
            Call.State.Idle -> session.callState.value = IdleState
            else -> {}
        }
    }

    override fun onAccountRegistrationStateChanged(
        core: Core,
        account: Account,
        state: RegistrationState?,
        message: String
    ) {
        // Account registration changes only reach the stub and are not logged, unlike the proxy
        // variant below.
        super.onAccountRegistrationStateChanged(core, account, state, message)
    }

    override fun onRegistrationStateChanged(
        core: Core,
        proxyConfig: ProxyConfig,
        state: RegistrationState?,
        message: String
    ) {
        SharedState.holder.log("SIP|" + BundleUtils.serialize(RemoteLogMessage(sipStates = state?.toString(), message = message, login = session.login, operator = session.domain)))
    }
}
