// Stand-in for the linphone SIP library (org.linphone.core), which no registry here serves; the
// SIP server and the intercom panel are devices that can't be had. Only the members the call
// service calls: an account registers when its credentials are known and a domain is set, a call
// from the panel is rung in (ringIn, as the panel would) and moves through its states as the app
// accepts or ends it. The callbacks come on the main looper, as linphone's iterate loop gives them.
package org.linphone.core

import android.os.Handler
import android.os.Looper

class Factory private constructor() {

    /** Every core made, so a start command or a test can ring a call in as the panel would. */
    val cores = mutableListOf<Core>()

    /**
     * The config paths and context are ignored here, unlike linphone, which loads its
     * configuration from them.
     */
    fun createCore(configPath: String?, factoryConfigPath: String?, context: Any?): Core =
        Core().also { cores += it }

    /**
     * The user id, ha1 and realm are dropped, so only username, password and domain reach this
     * stub's registration check.
     */
    fun createAuthInfo(username: String, userid: String?, passwd: String?, ha1: String?, realm: String?, domain: String?) =
        AuthInfo(username, passwd, domain)

    /** "sip:user@domain:port;transport=tcp", or null when it isn't a SIP address. */
    fun createAddress(addr: String): Address? {
        val match = Regex("^sips?:(?:([^@;]+)@)?([^:;]+)(?::(\\d+))?(?:;transport=(\\w+))?$").find(addr) ?: return null
        val (user, domain, port, transport) = match.destructured
        return Address(user.ifEmpty { null }, domain).apply {
            this.port = port.toIntOrNull() ?: 0
            this.transport = TransportType.entries.firstOrNull { it.name.equals(transport, true) }
        }
    }

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun instance() = factory
    }
}

class AuthInfo(val username: String, val password: String?, val domain: String?)

enum class TransportType { Udp, Tcp, Tls, Dtls }

enum class RegistrationState { None, Progress, Ok, Cleared, Failed, Refreshing }

class Address(val username: String?, val domain: String?) {
    var port: Int = 0
    var transport: TransportType? = null

    fun asStringUriOnly(): String = "sip:" + (username?.let { "$it@" } ?: "") + domain + (if (port > 0) ":$port" else "")
}

class AccountParams {
    var identityAddress: Address? = null
    var serverAddress: Address? = null
    var isRegisterEnabled: Boolean = false
    var expires: Int = 3600
}

class Account(val params: AccountParams) {
    var state: RegistrationState = RegistrationState.None
        internal set
}

class ProxyConfig

class ErrorInfo(val protocolCode: Int, val phrase: String?)

interface CoreListener {
    fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String)
    fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String)
}

open class CoreListenerStub : CoreListener {
    override fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {}
    override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String) {}
}

interface CallListener {
    fun onNextVideoFrameDecoded(call: Call)
}

open class CallListenerStub : CallListener {
    override fun onNextVideoFrameDecoded(call: Call) {}
}

class Core internal constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<CoreListener>()
    private val authInfos = mutableListOf<AuthInfo>()
    private val accounts = mutableListOf<Account>()
    private var started = false

    var defaultAccount: Account? = null
    var nativeVideoWindowId: Any? = null
    var nativePreviewWindowId: Any? = null
    var isVideoCaptureEnabled: Boolean = false
    var isVideoDisplayEnabled: Boolean = true
    var currentCall: Call? = null
        private set

    fun addListener(listener: CoreListener) { listeners += listener }

    fun removeListener(listener: CoreListener) { listeners -= listener }

    fun addAuthInfo(info: AuthInfo) { authInfos += info }

    fun createAccountParams() = AccountParams()

    fun createAccount(params: AccountParams) = Account(params)

    fun addAccount(account: Account): Int {
        accounts += account
        if (started) register(account)
        return 0
    }

    fun start(): Int {
        started = true
        accounts.forEach(::register)
        return 0
    }

    fun stop() {
        started = false
        currentCall?.terminate()
        accounts.forEach { post { it.state = RegistrationState.Cleared; listeners.toList().forEach { l -> l.onAccountRegistrationStateChanged(this, it, it.state, "Unregistration done") } } }
    }

    /** The panel rings the registered account: an incoming call from [from], as an INVITE gives. */
    fun ringIn(from: String): Call? {
        val account = accounts.firstOrNull { it.state == RegistrationState.Ok } ?: return null
        return Call(this, Address(from, account.params.serverAddress?.domain)).also {
            currentCall = it
            it.changeState(Call.State.IncomingReceived, "Incoming call")
        }
    }

    /**
     * No SIP REGISTER is sent. Success comes only from a stored auth info whose username matches
     * the identity's and has a password, together with a non-empty server domain, whereas linphone
     * waits for the server's answer.
     */
    private fun register(account: Account) {
        if (!account.params.isRegisterEnabled) return
        fun report(state: RegistrationState, message: String) = post {
            account.state = state
            listeners.toList().forEach { it.onAccountRegistrationStateChanged(this, account, state, message) }
        }
        report(RegistrationState.Progress, "Registration in progress")
        val identity = account.params.identityAddress
        val known = authInfos.any { it.username == identity?.username && !it.password.isNullOrEmpty() }
        if (known && !account.params.serverAddress?.domain.isNullOrEmpty()) report(RegistrationState.Ok, "Registration successful")
        else report(RegistrationState.Failed, "Unauthorized")
    }

    internal fun post(block: () -> Unit) { handler.post(block) }

    internal fun fire(call: Call, state: Call.State, message: String) =
        listeners.toList().forEach { it.onCallStateChanged(this, call, state, message) }

    internal fun release(call: Call) { if (currentCall === call) currentCall = null }
}

class Call internal constructor(private val core: Core, val remoteAddress: Address) {

    enum class State {
        Idle, IncomingReceived, PushIncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End,
        PausedByRemote, UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote, EarlyUpdating
    }

    private val listeners = mutableListOf<CallListener>()

    var state: State = State.Idle
        private set
    var errorInfo: ErrorInfo = ErrorInfo(0, null)
        private set
    var microphoneMuted: Boolean = false

    fun addListener(listener: CallListener) { listeners += listener }

    fun removeListener(listener: CallListener) { listeners -= listener }

    /**
     * Unlike linphone, accepting skips media negotiation. Connected and StreamsRunning are queued
     * at once, then one decoded-frame callback, as if video had arrived.
     */
    fun accept(): Int {
        if (state != State.IncomingReceived) return -1
        changeState(State.Connected, "Connected")
        changeState(State.StreamsRunning, "Streams running")
        core.post { listeners.toList().forEach { it.onNextVideoFrameDecoded(this) } }
        return 0
    }

    fun terminate(): Int = end(ErrorInfo(0, null), "Call terminated")

    /** The far side ends the call: the panel hangs up, or another device answered it. */
    fun remoteHangUp(code: Int, phrase: String?): Int = end(ErrorInfo(code, phrase), phrase ?: "Call ended")

    private fun end(info: ErrorInfo, message: String): Int {
        if (state == State.End || state == State.Released) return -1
        errorInfo = info
        changeState(State.End, message)
        changeState(State.Released, "Call released")
        core.release(this)
        return 0
    }

    internal fun changeState(newState: State, message: String) {
        state = newState
        core.post { core.fire(this, newState, message) }
    }
}
