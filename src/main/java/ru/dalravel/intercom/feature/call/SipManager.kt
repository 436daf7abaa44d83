package ru.dalravel.intercom.feature.call

import android.content.Context
import android.view.TextureView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.RemoteLogger
import org.linphone.core.Account
import org.linphone.core.Call
import org.linphone.core.CallListenerStub
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType
import org.linphone.mediastream.video.capture.CaptureTextureView
import ru.dalravel.intercom.core.data.helper.toJson
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage

/**
 * The SIP side of a call: registers the subscriber's account and turns linphone's call states
 * into [CallState].
 */
class SipManager(context: Context) {

    private val core: Core = Factory.instance().createCore(null, null, context)

    private val _callState = MutableStateFlow(CallState.NoCall)
    val callState: StateFlow<CallState> = _callState

    private val _isVideoLoaded = MutableStateFlow(false)
    val isVideoLoaded: StateFlow<Boolean> = _isVideoLoaded

    /** The panel's SIP login of the current call, the gate's intercomLogin. */
    var remoteLogin: String? = null
        private set

    /** The protocol code and phrase the last call ended with. */
    var endReason: Pair<Int, String?>? = null
        private set

    // Every decoded frame sets the flag, and a new incoming call sets it back (app/call/service/CallListener).
    private val callListener = object : CallListenerStub() {
        override fun onNextVideoFrameDecoded(call: Call) {
            _isVideoLoaded.value = true
        }
    }

    /** The registered account's login and domain, for the remote log. */
    private var login: String? = null
    private var domain: String? = null

    // Call and registration states go to the remote log as "SIP|" lines (app/call/service/SipCoreListener).
    private fun logSip(state: Any?, message: String) = RemoteLogger.log(
        "SIP|" + RemoteLogMessage(sipStates = state?.toString(), message = message, login = login, operator = domain).toJson()
    )

    private val coreListener = object : CoreListenerStub() {
        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String) {
            logSip(state, message)
        }

        override fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {
            logSip(state, message)
            when (state) {
                Call.State.IncomingReceived -> {
                    remoteLogin = call.remoteAddress.username
                    _isVideoLoaded.value = false
                    _callState.value = CallState.Incoming
                }
                Call.State.Connected -> {
                    // The call listener is attached only once the call connects.
                    call.addListener(callListener)
                    _callState.value = CallState.Accepted
                }
                Call.State.End, Call.State.Error -> {
                    endReason = call.errorInfo.protocolCode to call.errorInfo.phrase
                    call.removeListener(callListener)
                    _callState.value = CallState.Ended
                }
                Call.State.Released -> _callState.value = CallState.Released
                else -> {}
            }
        }
    }

    init {
        core.addListener(coreListener)
    }

    fun register(login: String, password: String, domain: String, port: Int?, transport: String?, expires: Int?) {
        this.login = login
        this.domain = domain
        core.addAuthInfo(Factory.instance().createAuthInfo(login, null, password, null, null, domain))
        val params = core.createAccountParams().apply {
            identityAddress = Factory.instance().createAddress("sip:$login@$domain")
            serverAddress = Factory.instance().createAddress("sip:$domain" + (port?.let { ":$it" } ?: ""))?.apply {
                this.transport = TransportType.entries.firstOrNull { it.name.equals(transport, true) } ?: TransportType.Udp
            }
            isRegisterEnabled = true
            expires?.let { this.expires = it }
        }
        val account = core.createAccount(params)
        core.addAccount(account)
        core.defaultAccount = account
        core.start()
    }

    fun acceptCall() {
        core.currentCall?.accept()
    }

    fun endCall() {
        core.currentCall?.terminate()
    }

    fun isMicEnabled(isEnabled: Boolean) {
        core.currentCall?.microphoneMuted = !isEnabled
    }

    fun setVideoWindow(remote: TextureView, preview: TextureView) {
        core.isVideoDisplayEnabled = true
        core.nativeVideoWindowId = remote
        core.nativePreviewWindowId = preview
    }

    /** Zoomed, the panel's video fills the view; the panel sends 4:3, so the scale depends on the orientation. */
    fun setVideoCrop(isLandscape: Boolean, isZoomed: Boolean, view: CaptureTextureView) {
        val scale = if (!isZoomed) 1f else if (isLandscape) 4f / 3f else 16f / 9f
        view.scaleX = scale
        view.scaleY = scale
    }

    fun destroy() {
        core.removeListener(coreListener)
        core.stop()
    }
}
