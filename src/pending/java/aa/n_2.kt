/*
 * One coroutine-body class runs one of thirty suspend routines, chosen by kind. The routines
 * refresh and toggle intercoms, send a phone login code, remove an entry and switch the launcher
 * component to match a fetched theme; others handle Firebase Sessions start-up and settings or
 * pass values between flows, channels and views. Each invoke goes through create, which builds a
 * fresh instance carrying the captured payload and value, then runs invokeSuspend on it. Inside a
 * routine, label records where to continue after a suspension, and value also keeps locals that
 * must survive it. Kinds 26 to 28 are handed to private helpers, and create turns any kind outside
 * 0 to 28 into 29.
 */
package aa

import app.di.b1_2
import app.di.c1_2
import app.di.e1_2
import app.di.i0_2
import app.di.r0_2
import app.di.t0_2
import app.di.z0_2
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.w0_2
import auth.AuthError
import auth.AuthTask
import auth.CodeSent
import auth.DeferredCall
import auth.PhoneAuthViewModel
import app.flow.j1_2
import app.flow.v1_2
import app.flow.x1_2
import com.vk.push.core.deviceid.contentprovider.DeviceIdRemoteDataSource
import app.flow2.y_2
import data.AuthRepositoryImpl
import data.EntryRepositoryImpl
import data.IntercomCall
import data.IntercomRepositoryImpl
import data.IntercomUpdateCall
import data.SendCodeCall
import data.ThemeRepositoryImpl
import domain.ThemeRepository
import e3.b0_2
import app.meldano.m0_2
import g2.m1_2
import g2.n2_2
import g2.r1_2
import intercoms.IntercomsViewModel
import intercomui.IntercomEvent
import intercomui.IntercomItem
import intercomui.IntercomsState
import intercomui.LoadFailed
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.x_2
import launcher.LauncherIcon
import message.SnackbarMessage
import model.Entry
import network.ApiServiceImpl
import o0.e2_2
import o0.u1_2
import o0.w1_2
import org.json.JSONException
import org.json.JSONObject
import r0.q1_2
import removal.RemovalResult
import removal.RemovalState
import removal.RemovalViewModel
import request.RemoveRequest
import ru.dalravel.intercom.App
import ru.dalravel.intercom.R
import screen.ScreenViewModel
import screen.TextEvent
import theme.AppTheme
import yo.a0_2
import yo.c0_2

/**
 * Several suspend lambda bodies in one class; [kind] selects the body that runs.
 */
@Suppress("UNCHECKED_CAST")
class n_2 : co.j_2, mo.e_2<Any?, Any?, Any?> {
    /**
     * Resume point of the running routine: 0 on first entry, then set just before each suspending
     * call so the next invokeSuspend enters the matching branch; a label a routine does not expect
     * throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the routine in invokeSuspend; create keeps it for 0 to 28 and replaces anything else
     * with 29, which invoke treats like kind 8 for its return value.
     */
    @JvmField
    val kind: Int

    /**
     * Object captured at construction whose type depends on kind, for example an
     * IntercomsViewModel for 26, the code String for 4 or an Entry for 9; it is never reassigned.
     */
    @JvmField
    val payload: Any?

    @JvmField
    var value: Any? = null

    /**
     * Form used when value is filled later: create sets value to the invocation argument for kinds
     * 0, 3, 7, 8, 10, 11, 12, 16 and 19, while 13 and 26 leave it null until the routine stores
     * something there.
     */
    constructor(payload: Any?, completion: ao.d_2<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Captures a second object in value; value also carries state across suspensions, such as the
     * response in kind 0, the App in kind 13, the scope in kind 19 or a pending Throwable in
     * invokeRefresh.
     */
    constructor(value: Any?, payload: Any?, completion: ao.d_2<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.value = value
        this.payload = payload
    }

    /**
     * Raises isLoading, runs IntercomCall, sets isError from the outcome, and then clears
     * isLoading after the c0_2.l(50L) step. Label 2 means that step followed a successful load and
     * label 3 a handled Exception. Label 4 means a non-Exception Throwable is waiting in value; it
     * is rethrown once isLoading is cleared.
     */
    private fun invokeRefresh(result: Any?): Any? {
        val viewModel = payload as IntercomsViewModel
        val stateFlow = viewModel.state
        val state = label
        when (state) {
            // Labels 0 and 1 fall through to the main body below; 1 resumes after the repository
            // call.
            0, 1 -> {}
            2, 3 -> {
                f9.t_2.q(result)
                // Each state change loops, rereading stateFlow.value, until stateFlow.i returns
                // true for the copy built from the value just read, so every attempt starts from
                // the latest state.
                while (true) {
                    val current = stateFlow.value
                    if (stateFlow.i(current, (current as IntercomsState).copy(isLoading = false))) break
                }
                return Unit
            }
            4 -> {
                // The Throwable saved before the label-4 suspension is read back from value and
                // thrown only after isLoading is false again.
                val error = value as Throwable
                f9.t_2.q(result)
                while (true) {
                    val current = stateFlow.value
                    if (stateFlow.i(current, (current as IntercomsState).copy(isLoading = false))) break
                }
                throw error
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (state == 0) {
            f9.t_2.q(result)
        }
        var loadFailed = false
        // The outer catch only sees Throwables that are not Exceptions, because the inner catch
        // takes every Exception; such a Throwable is kept in error and rethrown after the pause
        // instead of at once.
        val error: Throwable? = try {
            try {
                // On first entry isLoading is raised before the call; on resume at label 1 this is
                // skipped and f9.t_2.q(result) runs inside the same try blocks, so its outcome is
                // handled like the call itself.
                if (state == 0) {
                    while (true) {
                        val current = stateFlow.value
                        if (stateFlow.i(current, (current as IntercomsState).copy(isLoading = true))) break
                    }
                    val repository = viewModel.repository
                    label = 1
                    val repositoryImpl = repository as IntercomRepositoryImpl
                    // IntercomCall gets the repository impl and runs through c0_2.I on
                    // repositoryImpl.dispatchers.io; its return value is only checked for
                    // suspension.
                    val outcome = c0_2.I(repositoryImpl.dispatchers.io, IntercomCall(repositoryImpl, null, 3), this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    f9.t_2.q(result)
                }
                // Reached only when the call returned normally, so a successful load clears
                // isError.
                while (true) {
                    val current = stateFlow.value
                    if (stateFlow.i(current, (current as IntercomsState).copy(isError = false))) break
                }
            } catch (e: Exception) {
                // Any Exception from the call is printed and sets isError to true, and loadFailed
                // then selects label 3 instead of 2 for the pause.
                e.printStackTrace()
                while (true) {
                    val current = stateFlow.value
                    if (stateFlow.i(current, (current as IntercomsState).copy(isError = true))) break
                }
                loadFailed = true
            }
            null
        } catch (e: Throwable) {
            e
        }
        // error is non-null only for a non-Exception Throwable; it is saved in value under label 4
        // so the resume branch above can finish the cleanup and rethrow it.
        if (error != null) {
            value = error
            label = 4
            if (c0_2.l(50L, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            while (true) {
                val current = stateFlow.value
                if (stateFlow.i(current, (current as IntercomsState).copy(isLoading = false))) break
            }
            throw error
        }
        // Short pause before the loading flag is cleared
        label = if (loadFailed) 3 else 2
        // Labels 2 and 3 resume the same way, clearing isLoading and returning Unit, so the choice
        // only records the outcome.
        if (c0_2.l(50L, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        while (true) {
            val current = stateFlow.value
            if (stateFlow.i(current, (current as IntercomsState).copy(isLoading = false))) break
        }
        return Unit
    }

    /**
     * Passes the g0.c_2 source from value and the e0.m_2 target from payload to mi.a_2.e once, and
     * returns Unit whether that call finishes directly or on resume at label 1.
     */
    private fun invokeInteraction(result: Any?): Any? {
        when (label) {
            0 -> {
                f9.t_2.q(result)
                val source = value as g0.c_2
                val target = payload as e0.m_2
                label = 1
                if (mi.a_2.e(source, target, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> f9.t_2.q(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Waits on recomposer.u through bp.s_2.o with v1_2(2, 6, null), then clears the view's
     * composition-context tag whether the wait ends normally or by a Throwable. The tag is cleared
     * only while n2_2.b(view) still yields this same recomposer, so a view that has since been
     * given another one keeps it.
     */
    private fun invokeRecomposer(result: Any?): Any? {
        val recomposer = value as q1_2
        val view = payload as View
        val state = label
        // Only labels 0 and 1 are valid here.
        if (state != 0 && state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (state == 0) {
            f9.t_2.q(result)
        }
        try {
            if (state == 1) {
                f9.t_2.q(result)
            } else {
                label = 1
                if (bp.s_2.o(recomposer.u, v1_2(2, 6, null), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        } catch (e: Throwable) {
            // The failure path does the same cleanup as the success path below before rethrowing.
            if (n2_2.b(view) === recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
            throw e
        }
        if (n2_2.b(view) === recomposer) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
        return Unit
    }

    /**
     * Builds a fresh instance for each invocation, so this one's label never moves. For example,
     * kind 3 copies payload and stores input as value, kind 13 copies payload only, kind 5 copies
     * both captured fields and ignores input, and kind 40 comes back as kind 29 with the captured
     * fields copied.
     */
    override fun create(input: Any?, completion: ao.d_2<*>): ao.d_2<Unit> {
        val continuation = completion as ao.d_2<Any?>
        val created = when (kind) {
            0, 3, 7, 8, 10, 11, 12, 16, 19 -> n_2(payload, continuation, kind).also { it.value = input }
            13, 26 -> n_2(payload, continuation, kind)
            in 1..28 -> n_2(value, payload, continuation, kind)
            else -> n_2(value, payload, continuation, 29)
        }
        return created as ao.d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The body runs on the new instance with Unit as its first result, so every routine starts
        // at label 0.
        val result = (create(p1, p2 as ao.d_2<*>) as n_2).invokeSuspend(Unit)
        // Kinds 8 and 29 collect flows that never complete normally
        return if (kind == 8 || kind !in 0..28) COROUTINE_SUSPENDED else result
    }

    /**
     * Dispatches on kind. In each branch, label 0 does the work up to the first suspending call.
     * Later labels call f9.t_2.q on the resumed result and carry on from that point.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                // Reads the response body, hands it to r_2.b, and wraps the fetched value with a
                // mime type from r_2.f and the NETWORK source in a v9.g_2. A null body in
                // response.e fails with IllegalStateException before anything is fetched.
                val fetcher = payload as r_2
                val response = value as v_2
                val fetched: Any?
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val body = response.e ?: throw IllegalStateException("body == null")
                        // The response is stored back into value before suspending, so the label-1
                        // resume, which rereads value at the top of this branch, still has it for
                        // the mime type.
                        value = response
                        label = 1
                        fetched = r_2.b(fetcher, body, this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        f9.t_2.q(result)
                        fetched = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs on both the direct and the resumed path, so the mime type is worked out
                // only after the body has been fetched.
                val mimeType = r_2.f(fetcher.a_3, response.d.a())
                return v9.g_2(fetched as t9.o_2, mimeType, t9.g_2.NETWORK)
            }
            1 -> {
                // Starts listening to lifecycle events for Firebase Sessions only when a
                // subscriber qualifies and the settings leave sessions enabled.
                val sessions = value as ai.o_2
                val settings = sessions.b
                var enabled = true
                when (label) {
                    0, 1 -> {
                        val subscribers: Any?
                        if (label == 0) {
                            f9.t_2.q(result)
                            val registry = bi.c_2.a
                            label = 1
                            subscribers = registry.b(this)
                            if (subscribers === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            f9.t_2.q(result)
                            subscribers = result
                        }
                        // Returns early when a.a() is false for every subscriber in the map, which
                        // includes an empty map.
                        if ((subscribers as Map<*, *>).values.none { (it as xg.h_2).a.a() }) {
                            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                            return Unit
                        }
                        label = 2
                        // settings.b is awaited first, so the enabled flags are read only after
                        // that call completes.
                        if (settings.b(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The flag comes from settings.a first, then settings.b, then defaults to true.
                // For example, local null and remote false gives false, while both null leaves
                // sessions enabled.
                val localEnabled = settings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = settings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val firebaseApp = sessions.a
                    // A listener made by a6.c_2(6) is added to firebaseApp.j after firebaseApp.a()
                    // runs.
                    val listener = a6.c_2(6)
                    firebaseApp.a()
                    firebaseApp.j.add(listener)
                }
                return Unit
            }
            2 -> {
                // Tries to update the session data store with a c1_2 block; success ends the
                // routine, and only an Exception from that update leads to the fallback below.
                val sessionData = payload as i0_2
                val lifecycle = value as e1_2
                val failure: Exception = when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        try {
                            val dataStore = lifecycle.e
                            val update = c1_2(lifecycle, null, 1)
                            label = 1
                            if (dataStore.a(update, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // A failure delivered on resume at label 1 is caught the same way as one
                    // thrown by the first call.
                    1 -> try {
                        f9.t_2.q(result)
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                    2 -> {
                        f9.t_2.q(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // When lifecycle.e(sessionData) returns false, the fallback stops after the log
                // line.
                if (!lifecycle.e(sessionData)) {
                    return Unit
                }
                val sessionDetails = lifecycle.b.a(sessionData.a)
                // The new details replace lifecycle.h through i0_2.a, c0_2.y starts r0_2 with them
                // on a scope from sessionsImpl.e, and e1_2.a then runs with b1_2.FALLBACK; label 2
                // only returns Unit once that finishes.
                lifecycle.h = i0_2.a(sessionData, sessionDetails, null, null, 4)
                val sessionsImpl = lifecycle.c as t0_2
                c0_2.y(c0_2.c(sessionsImpl.e), null, null, r0_2(sessionsImpl, sessionDetails, null), 3)
                val sessionId = sessionDetails.a
                label = 2
                return if (e1_2.a(lifecycle, sessionId, b1_2.FALLBACK, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            3 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Passes the invocation argument stored in value to the captured
                        // two-argument block with this continuation, and returns Unit once it
                        // completes.
                        val block = payload as mo.e_2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            4 -> {
                // Sends the login code for the entered phone number and reports the outcome as
                // events while isLoading is true. Labels 1 and 2 mark the send and the CodeSent
                // event; labels 3 and 4 mark the two error events.
                val viewModel = value as PhoneAuthViewModel
                val events = viewModel.events
                val isLoading = viewModel.isLoading
                val state = label
                lateinit var number: String
                when (state) {
                    0 -> {
                        f9.t_2.q(result)
                        val phone = viewModel.phone.d() as String?
                        val digits = if (phone != null) {
                            Pattern.compile("[^0-9]").matcher(phone).replaceAll("")
                        } else {
                            null
                        }
                        number = "7$digits"
                        // isLoading is set true only on first entry and is set back to false on
                        // every exit below, including a rethrown Throwable.
                        isLoading.i(true)
                    }
                    1, 2, 3, 4 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // Resuming after an error event, at label 3 or 4, goes straight to the final
                    // reset of isLoading.
                    val failure: Exception? = if (state == 3 || state == 4) {
                        f9.t_2.q(result)
                        null
                    } else {
                        try {
                            if (state == 0) {
                                val repository = viewModel.authRepository
                                val code = payload as String
                                label = 1
                                val repositoryImpl = repository as AuthRepositoryImpl
                                // SendCodeCall gets the formatted number, the repository impl and
                                // the code from payload, and runs through c0_2.I on the io
                                // dispatcher.
                                val call = SendCodeCall(number, repositoryImpl, code, null)
                                if (c0_2.I(repositoryImpl.dispatchers.io, call, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else {
                                f9.t_2.q(result)
                            }
                            // Skipped when resuming at label 2, since the timer was already
                            // restarted and CodeSent already sent. Otherwise the previous timerJob
                            // gets e(null) before a new AuthTask is started with c0_2.y in
                            // w0_2.i(viewModel), and only that newest job is kept in timerJob.
                            if (state != 2) {
                                viewModel.timerJob?.e(null)
                                viewModel.timerJob = c0_2.y(w0_2.i(viewModel), null, null, AuthTask(viewModel, null, 0), 3)
                                label = 2
                                if (events.d(this, CodeSent) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            null
                        } catch (e: Exception) {
                            e
                        }
                    }
                    if (failure != null) {
                        // An Exception from sending goes with the core to w5.m_2 and on to
                        // core.o.a.a before the error event; a missing Crashlytics component
                        // throws NullPointerException here.
                        val crashlytics = com.google.firebase.f_2.c().b(tg.c_2::class.java) as tg.c_2?
                            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                        val core = crashlytics.a
                        core.o.a.a(w5.m_2(core, failure))
                        val message = failure.message
                        // The status code comes from the exception message through vo.j_2.v0 with
                        // ":" and then vo.q.N. A value of 429 sends too_many_requests, and any
                        // other value or a null message sends something_went_wrong.
                        val statusCode = if (message != null) vo.q.N(vo.j_2.v0(message, ":")) else null
                        if (statusCode == 429) {
                            label = 3
                            if (events.d(this, AuthError("too_many_requests")) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            label = 4
                            if (events.d(this, AuthError("something_went_wrong")) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } catch (e: Throwable) {
                    isLoading.i(false)
                    throw e
                }
                isLoading.i(false)
                return Unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Collects source.a with a b5.a_2 collector built on the payload, and
                        // returns Unit if the collection completes.
                        val source = value as j1_2
                        val collector = b5.a_2(payload as r0.j1_2, 1)
                        label = 1
                        if (source.a.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Calls i with the payload Uri on the loader taken from the b8.b_2 in
                        // value, and returns Unit when it completes.
                        val loader = (value as b8.b_2).a
                        val uri = payload as Uri
                        label = 1
                        if (loader.i(uri, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Collects the payload flow with z0_2(1, scope), where scope is the
                        // invocation argument.
                        val scope = value as ap.v_2
                        val flow = payload as bp.i<Any?>
                        val collector = z0_2(1, scope)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            8 -> {
                when (label) {
                    0 -> f9.t_2.q(result)
                    1 -> {
                        f9.t_2.q(result)
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Collects the payload flow through a bp.b0_2 adapter that pairs a fresh x_2
                // reference with the downstream collector from value. The collect result is not
                // inspected: this branch always reports suspension, and a resume at label 1 throws
                // KotlinNothingValueException.
                val collector = value as bp.j_2<Any?>
                val ref = x_2<Any?>()
                val flow = payload as y_2
                val adapter = bp.b0_2(ref, collector)
                label = 1
                flow.collect(adapter, this)
                return COROUTINE_SUSPENDED
            }
            9 -> {
                // Removes an entry on the server, refreshes local data on success, and emits a
                // RemovalResult either way. Labels 1 to 4 mark the remove call, sync, refresh and
                // success emit; label 5 marks the failure emit and only returns on resume.
                val entry = payload as Entry
                val viewModel = value as RemovalViewModel
                val state = label
                if (state !in 0..5) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 5) {
                    f9.t_2.q(result)
                    return Unit
                }
                var removalFailed = false
                if (state == 0) {
                    f9.t_2.q(result)
                    // The tracking call and the error reset run only on first entry, so they are
                    // not repeated on resume.
                    viewModel.analytics.track(132, null)
                    val stateFlow = viewModel.state
                    while (true) {
                        val current = stateFlow.value
                        if (stateFlow.i(current, (current as RemovalState).copy(error = null))) break
                    }
                }
                if (state == 0 || state == 1) {
                    try {
                        if (state == 0) {
                            val repository = viewModel.repository
                            val id = entry.id
                            label = 1
                            val api = (repository as EntryRepositoryImpl).api
                            val request = RemoveRequest(id)
                            // ApiServiceImpl.execute sends a RemoveRequest with the entry id; its
                            // response is only checked for suspension.
                            val response = (api as ApiServiceImpl).execute(request, this)
                            if (response === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            f9.t_2.q(result)
                        }
                    } catch (e: CancellationException) {
                        // A CancellationException ends the routine with no result emitted; any
                        // other Exception marks the removal as failed.
                        return Unit
                    } catch (e: Exception) {
                        removalFailed = true
                    }
                }
                // Labels 2 to 4 are reached only after a successful remove, so removalFailed stays
                // false on those resumes.
                if (!removalFailed) {
                    if (state != 4) {
                        try {
                            if (state == 3) {
                                f9.t_2.q(result)
                            } else {
                                if (state == 2) {
                                    f9.t_2.q(result)
                                } else {
                                    // Sync runs before refresh; resuming at label 2 goes straight
                                    // to the refresh, and resuming at label 3 skips both.
                                    val syncService = viewModel.syncService
                                    label = 2
                                    if (syncService.sync(this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                }
                                val repository = viewModel.repository
                                label = 3
                                if ((repository as EntryRepositoryImpl).refresh(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        } catch (e: Exception) {
                            // A failed reload does not undo the removal
                        }
                    }
                    try {
                        if (state == 4) {
                            f9.t_2.q(result)
                        } else {
                            // A success RemovalResult goes to results. If that emit throws an
                            // Exception other than cancellation, control falls through and a
                            // failure result is emitted for the same entry.
                            val results = viewModel.results
                            val success = RemovalResult(entry, true)
                            label = 4
                            if (results.emit(success, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        return Unit
                    } catch (e: CancellationException) {
                        return Unit
                    } catch (e: Exception) {
                        // Reported below as a failed removal
                    }
                }
                // Reached when the remove failed or the success emit threw; label 5 makes a later
                // resume return Unit.
                val results = viewModel.results
                val failure = RemovalResult(entry, false)
                label = 5
                return if (results.emit(failure, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Hands the scope received as the invocation argument to the payload's d
                        // method.
                        val scope = value as ap.v_2
                        val producer = payload as cp.d_2
                        label = 1
                        if (producer.d(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Passes the downstream collector from value to the payload's i method.
                        val collector = value as bp.j_2<Any?>
                        val flow = payload as cp.e_2
                        label = 1
                        if (flow.i(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Emits the invocation argument, stored in value, into the collector
                        // captured as payload.
                        val item = value
                        val collector = payload as bp.j_2<Any?>
                        label = 1
                        if (collector.emit(item, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                // Fetches the current app theme and enables the launcher component for it. The App
                // is stored in value before suspending so the label-1 resume can get it back.
                val application: ContextWrapper
                val theme: Any?
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val app = payload as App
                        val repository = app.themeRepository.value as ThemeRepository
                        value = app
                        label = 1
                        theme = (repository as ThemeRepositoryImpl).api.fetchCurrentAppTheme(this)
                        if (theme === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        application = app
                    }
                    1 -> {
                        application = value as App
                        f9.t_2.q(result)
                        theme = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only NEW_YEAR maps to its own icon; every other theme uses DEFAULT.
                val icon = when (theme as AppTheme) {
                    AppTheme.NEW_YEAR -> LauncherIcon.NEW_YEAR
                    else -> LauncherIcon.DEFAULT
                }
                val baseContext = application.baseContext
                val packageManager = baseContext.packageManager
                // The component name is the main activity class name with the icon's suffix
                // appended, so each LauncherIcon value names one component.
                val component = ComponentName(baseContext, "ru.dalravel.intercom.MainActivity" + icon.suffix)
                // Nothing changes when the chosen component is already enabled, so the other
                // components are only visited on a switch. DONT_KILL_APP asks the package manager
                // not to kill the running app for this change.
                if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    packageManager.setComponentEnabledSetting(
                        component,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP,
                    )
                    // Disable every other launcher alias
                    val others = LauncherIcon.entries.filter { it != icon }
                    for (other in others) {
                        val otherComponent = ComponentName(baseContext, "ru.dalravel.intercom.MainActivity" + other.suffix)
                        // Each other component is disabled only if it is not already in the
                        // disabled state, which avoids extra package manager writes.
                        if (packageManager.getComponentEnabledSetting(otherComponent) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            packageManager.setComponentEnabledSetting(
                                otherComponent,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP,
                            )
                        }
                    }
                }
                return Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Wraps the payload string in a TextEvent and sends it through the
                        // ScreenViewModel's events with d.
                        val events = (value as ScreenViewModel).events
                        val event = TextEvent(payload as String)
                        label = 1
                        if (events.d(this, event) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            15 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val source = value as d3.r_2
                        // Builds bk.a_2(7, ...) around the payload and passes it with the d3.r_2
                        // source to mi.a_2.e.
                        val handler = bk.a_2(7, payload as l1.c_2)
                        label = 1
                        if (mi.a_2.e(source, handler, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                // Parses the fetched settings JSON from value and saves a di.g_2 config through
                // the c method of fetcher.e. A missing app_quality object or missing key leaves
                // the matching field null, except cache duration, which falls back to di.c_2.g.
                val fetcher = payload as di.c_2
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val json = value as JSONObject
                        Log.d("FirebaseSessions", "Fetched settings: $json")
                        var sessionsEnabled: Boolean? = null
                        var samplingRate: Double? = null
                        var sessionTimeoutSeconds: Int? = null
                        var cacheDuration: Int? = null
                        if (json.has("app_quality")) {
                            val appQuality = json.get("app_quality") as JSONObject
                            // A JSONException stops parsing at that point, so keys read before it
                            // keep their values and later ones stay null; the error is logged and
                            // the config is still saved.
                            try {
                                sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                    appQuality.get("sessions_enabled") as Boolean
                                } else {
                                    null
                                }
                                samplingRate = if (appQuality.has("sampling_rate")) {
                                    appQuality.get("sampling_rate") as Double
                                } else {
                                    null
                                }
                                sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) {
                                    appQuality.get("session_timeout_seconds") as Int
                                } else {
                                    null
                                }
                                if (appQuality.has("cache_duration")) {
                                    cacheDuration = appQuality.get("cache_duration") as Int
                                }
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val settingsCache = fetcher.e
                        // Example: with cache_duration 3600 the config uses 3600, and without the
                        // key it uses di.c_2.g; the fetch time is read from fetcher.a.a().c at
                        // this moment.
                        val cacheDurationSeconds = cacheDuration ?: di.c_2.g
                        val fetchTime = fetcher.a.a().c
                        val config = di.g_2(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheDurationSeconds, fetchTime)
                        label = 1
                        if (settingsCache.c(config, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Builds DeferredCall(5, ...) from the device id data source and the Uri
                        // and wraps it with androidx.lifecycle.s_2. Whatever c0_2.I yields under
                        // ao.j_2.a is returned directly, including a suspension marker. On resume
                        // at label 1, the received result becomes the routine's value.
                        val call = DeferredCall(5, value as DeviceIdRemoteDataSource, payload as Uri)
                        label = 1
                        val block = androidx.lifecycle.s_2(call, null, 25)
                        return c0_2.I(ao.j_2.a, block, this)
                    }
                    1 -> {
                        f9.t_2.q(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            18 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // A null flow skips the call and returns Unit at once; otherwise the flow
                        // and the d3.w_2 target go to bp.s_2.h.
                        val flow = value as bp.i<Any?>?
                        if (flow != null) {
                            val target = payload as d3.w_2
                            label = 1
                            if (bp.s_2.h(flow, target, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                // Checks a popup's screen position once per frame while the scope stays active,
                // and calls popup.g() when the position has changed.
                val scope: a0_2
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        scope = value as a0_2
                    }
                    1 -> {
                        // Resuming at label 1 first runs the position check for the frame just
                        // awaited and then re-enters the loop; the same check follows a frame wait
                        // that returns without suspending.
                        scope = value as a0_2
                        f9.t_2.q(result)
                        val popup = payload as b0_2
                        val location = popup.s
                        if (popup.isAttachedToWindow) {
                            val oldX = location[0]
                            // Example: if popup.s held 100, 200 and getLocationOnScreen on popup.c
                            // writes 100, 240, the Y values differ and popup.g() runs; equal
                            // values leave the popup alone, and a detached popup is not measured.
                            val oldY = location[1]
                            popup.c.getLocationOnScreen(location)
                            if (oldX != location[0] || oldY != location[1]) {
                                popup.g()
                            }
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Re-check the popup position on every frame while the scope is active
                while (c0_2.w(scope)) {
                    val frameCallback = e3.d_2.g
                    // The scope is stored in value before each wait so the resume branch can get
                    // it back.
                    value = scope
                    label = 1
                    if (context.I(m1_2.a) != null) {
                        throw ClassCastException()
                    }
                    // Each pass waits through r0.h_2.o(context).b with e3.d_2.g before the
                    // position check.
                    if (r0.h_2.o(context).b(frameCallback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = payload as b0_2
                    val location = popup.s
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.c.getLocationOnScreen(location)
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.g()
                }
                return Unit
            }
            20 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // The connection manager in database.e must be set; when it is null, the
                        // same UninitializedPropertyAccessException as a lateinit read is thrown.
                        // The payload table names go into an ap.q block that runs through O(false,
                        // ...) on connectionManager.g.
                        val database = value as f8.u_2
                        val connectionManager = database.e
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property connectionManager has not been initialized",
                            )
                        val block = ap.q(database, payload as Array<String>, null, 9)
                        label = 1
                        if ((connectionManager.g as h8.b_2).O(false, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            21 -> {
                // Awaits m0_2.b on the tracker in value and then calls onDone exactly once,
                // whether that call returns or throws; the result is only cast to Set.
                val onDone = payload as mo.a_2<Any?>
                val state = label
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    f9.t_2.q(result)
                }
                try {
                    val tables: Any?
                    if (state == 1) {
                        f9.t_2.q(result)
                        tables = result
                    } else {
                        val tracker = value as m0_2
                        label = 1
                        tables = m0_2.b(tracker, this)
                        if (tables === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    tables as Set<*>
                } catch (e: Throwable) {
                    onDone.invoke()
                    throw e
                }
                onDone.invoke()
                return Unit
            }
            22 -> {
                // Before passing the new message to hostState.a, calls a() on the u1_2 held in
                // hostState.b, if there is one. The returned e2_2 must have ordinal 0 or 1; any
                // other ordinal throws NoWhenBranchMatchedException, and both accepted values end
                // with Unit.
                val hostState = value as w1_2
                val snackbarResult: Any?
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val current = hostState.b.value as u1_2?
                        current?.a()
                        val message = payload as SnackbarMessage
                        label = 1
                        snackbarResult = hostState.a(message, this)
                        if (snackbarResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        f9.t_2.q(result)
                        snackbarResult = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val ordinal = (snackbarResult as e2_2).ordinal
                if (ordinal != 0 && ordinal != 1) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            23 -> {
                // Toggles an intercom: it tracks 134 when the item is enabled and 133 when it is
                // disabled, then asks the repository for the opposite state. For example, an
                // enabled item tracks 134 and sends IntercomUpdateCall with enable false. An
                // Exception from the update, whether direct or delivered on resume, is printed and
                // passed to the view model as LoadFailed.
                val item = payload as IntercomItem
                val viewModel = value as IntercomsViewModel
                val failure: Exception = when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        val event = if (item.isEnabled) 134 else 133
                        viewModel.analytics.track(event, null)
                        try {
                            val repository = viewModel.repository
                            val id = item.id
                            val enable = !item.isEnabled
                            label = 1
                            val repositoryImpl = repository as IntercomRepositoryImpl
                            val call = IntercomUpdateCall(repositoryImpl, id, enable, null, 2)
                            val outcome = c0_2.I(repositoryImpl.dispatchers.io, call, this)
                            return if (outcome === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    1 -> try {
                        f9.t_2.q(result)
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                failure.printStackTrace()
                viewModel.handle(LoadFailed)
                return Unit
            }
            24 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Sends the payload IntercomEvent through the view model's events with d.
                        val events = (value as IntercomsViewModel).events
                        val event = payload as IntercomEvent
                        label = 1
                        if (events.d(this, event) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Sends the payload SnackbarMessage through the view model's messages with
                        // d.
                        val messages = (value as IntercomsViewModel).messages
                        val message = payload as SnackbarMessage
                        label = 1
                        if (messages.d(this, message) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kinds 26 to 28 keep their steps in the private helpers, which use the same label and
            // value fields.
            26 -> return invokeRefresh(result)
            27 -> return invokeInteraction(result)
            28 -> return invokeRecomposer(result)
            else -> {
                when (label) {
                    0 -> {
                        f9.t_2.q(result)
                        // Collects the x1_2 flow in value with z0_2(5, ...) over the payload;
                        // reaching the end after collection, directly or on resume, throws
                        // KotlinNothingValueException.
                        val flow = value as x1_2
                        val collector = z0_2(5, payload as r1_2)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> f9.t_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
        }
    }
}
