/*
 * Runs one of several suspending jobs, chosen by the integer kind fixed at construction, and one
 * push-token lookup for any other kind. Each job reads its inputs by casting the label and subject
 * fields, so a caller must pair each kind with the right argument types or run fails with a cast
 * error. Most branches return Unit; kind 10 returns the element it waits for, and the last path
 * returns the token data.
 */
package intercom.gate

import android.content.Context
import app.calllog.CallPassLog
import app.dao.LoadBuildings
import app.di.EmitDispatcher
import app.events.DoneEvent
import app.events.ErrorEvent
import app.intercom.main.MainViewModel
import app.scope.ScopedBlock
import app.snack.ShowSnackEvent
import push.PushProvider2
import pushtoken.PushTokenData
import ru.dalravel.intercom.core.data.local.entity.GateWithBuildings
import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.BaseAnalyticsSender

// Several suspend lambdas merged into one class; [kind] selects the body that [run] executes.
class SuspendTaskContinuation(
    private val label: Any?,
    private val subject: Any?,
    private val kind: Int,
) {
    /**
     * Used when a job needs only a subject; label stays null, so kinds that cast label to a
     * non-null type cannot be built this way.
     */
    constructor(subject: Any?, kind: Int) : this(null, subject, kind)

    /**
     * Fixes kind 2, with the channel as label and the block as subject, so the pair always reaches
     * the channel-feeding branch.
     */
    constructor(channel: ap.h_2, block: Function2<*, *, *>) : this(channel, block, 2)

    suspend fun run(scope: yo.a0_2): Any? {
        when (kind) {
            0 -> {
                // Collection suspends until the flow ends, so Unit is returned only after that.
                val flow = bp.s_2.j((label as KeysSyncHolder).state)
                flow.collect(
                    EmitDispatcher(
                        19,
                        subject as BuildingDao,
                    )
                )
                return Unit
            }

            1 -> {
                val flow = (label as KeysSyncHolder).events
                flow.collect(
                    EmitDispatcher(
                        20,
                        subject as ap.h_2,
                    )
                )
                return Unit
            }

            2 -> {
                val dstChannel = label as ap.h_2
                // If starting the block throws, the cause goes to the channel and the method
                // returns at once, so the second call on the channel below is skipped.
                try {
                    yo.c0_2.k(
                        ScopedBlock(
                            dstChannel,
                            subject as Function2<*, *, *>,
                            null,
                        )
                    )
                } catch (cause: Throwable) {
                    dstChannel.m(cause, false)
                    return Unit
                }
                // Reached only when the first step succeeded; a failure here is also reported to
                // the channel rather than thrown to the caller.
                try {
                    dstChannel.i(null)
                } catch (closeCause: Throwable) {
                    dstChannel.m(closeCause, false)
                }
                return Unit
            }

            3 -> {
                val vm = subject as MainViewModel
                var buildingId: Int? = null
                // A null caller skips the database lookup, leaving buildingId null.
                val caller = label as String?
                if (caller != null) {
                    val db = vm.repository.database
                    val row = f9.t_2.n(
                        db.database,
                        true,
                        true,
                        LoadBuildings(
                            22,
                            caller,
                            db,
                        ),
                    ) as GateWithBuildings?
                    val first = row?.buildings?.firstOrNull()
                    // Only the first building of the matched row is used; a missing row or an
                    // empty list leaves buildingId null.
                    if (first != null) {
                        buildingId = first.buildingId
                    }
                }
                // A missing building is passed on as the text "null".
                vm.dispatch(
                    CallPassLog(
                        buildingId.toString(),
                    )
                )
                return Unit
            }

            4 -> {
                val vm = label as MainViewModel
                val navigator = vm.navigator
                // Navigation happens before the emit, so the new value is published after the
                // screen change is requested.
                navigator.navigate(0x92, null)
                val stateFlow = vm.stateFlow
                stateFlow.emit(subject)
                return Unit
            }

            5 -> {
                val sender = subject as BaseAnalyticsSender
                val queued = sender.eventsQueue.iterator()
                // Events are handled one by one in the order the queue's iterator yields them.
                while (queued.a()) {
                    val event = queued.b() as BaseAnalyticsEvent
                    sender.handleEvent(event)
                }
                return Unit
            }

            6 -> {
                val source = label as a0.i
                source.a(subject as a0.f_2)
                return Unit
            }

            7 -> {
                val source = label as a0.i
                source.a(subject as a0.g_2)
                return Unit
            }

            8 -> {
                val target = label as bp.n1_2
                target.emit(subject)
                return Unit
            }

            9 -> {
                val event = subject as ShowSnackEvent
                val repository = event.repository
                val events = event.events
                val loading = event.loading
                // The loading flag is raised here and cleared in finally, so it is reset whether
                // the refresh succeeds or fails.
                loading.k(null, true)
                try {
                    repository.remote.refreshTrialConfig(event.configId)
                    // Navigation and reload run only if the refresh did not throw; any Exception
                    // skips both and posts an ErrorEvent instead.
                    event.navigator.navigate(109, null)
                    repository.reload()
                } catch (failure: Exception) {
                    events.d(ErrorEvent())
                } finally {
                    loading.k(null, false)
                    // DoneEvent is posted on every path, after ErrorEvent when one was sent.
                    events.d(DoneEvent)
                }
                return Unit
            }

            10 -> {
                // Keeps a side job running while waiting for the next element.
                val job = yo.c0_2.y(scope, null, null, BackgroundTask(2, 3, null), 3)
                try {
                    // The finally block calls e on the job whether h returns an element or throws.
                    return (subject as ap.l_2).h()
                } finally {
                    job.e(null)
                }
            }

            11 -> {
                val handler = subject as d8.a_2
                try {
                    // The loop repeats while the check on the scope's value holds, so each pass
                    // reads a new delta and both values again.
                    while (yo.c0_2.v(scope.i())) {
                        val delta = (handler.f as ap.h_2).h()
                        val firstValue = (handler.e as a3.c_2).Y(z.l0_2.a)
                        val secondValue = (handler.e as a3.c_2).Y(z.l0_2.b)
                        d8.a_2.a(
                            handler,
                            handler.b as z.n1_2,
                            delta as z.m0_2,
                            firstValue,
                            secondValue,
                        )
                    }
                } finally {
                    // Clearing g in finally resets it even when the loop ends by an exception.
                    handler.g = null
                }
                return Unit
            }

            12 -> {
                val logic = label as z.n1_2
                val block = subject as Function2<*, *, *>
                logic.f(y.o0_2.UserInput, block)
                return Unit
            }

            13 -> {
                val offset = label as z.t_2
                // When b is set both coordinates are negated; for example x 2.0 and y -1.5 become
                // -2.0 and 1.5.
                val sign = if (offset.b) -1.0f else 1.0f
                val logic = (subject as z.g1_2).Y
                // Both floats are packed into one long: x in the high bits, y in the low bits.
                val packed = offset.a
                val x = Float.fromBits((packed shr 32).toInt()) * sign
                val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                // The masking keeps a negative y's sign bits from spilling into the x half of the
                // long.
                val signed = (x.toRawBits().toLong() shl 32) or
                    (y.toRawBits().toLong() and 0xffffffffL)
                logic.b(signed, false)
                return Unit
            }
        }
        // Any kind outside 0 to 13 falls through to here; the result pairs the provider's type
        // with the status fetched for the given context.
        val provider = label as PushProvider2
        val status = provider.fetch(subject as Context)
        return PushTokenData(provider.type, status)
    }
}
