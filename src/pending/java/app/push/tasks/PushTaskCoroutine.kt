/*
 * Packs many unrelated suspending jobs into one function object: flow sharing, lifecycle-bound
 * collection, database table observation, push-token and message IPC handling, WorkManager
 * foreground and constraint work, paging startup and view-model loads. Each constructor stores a
 * kind number plus up to four captured values. invoke switches on that kind and calls a private
 * method that casts the slots back to the types it expects. The slot layout is therefore a
 * contract between the constructor used and the method picked: a mismatch only shows up as a
 * ClassCastException when the task runs. The argument to invoke is read only by the kinds that
 * need a scope, collector, channel result or sharing command.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.tasks

import android.content.Context
import android.graphics.Rect
import android.os.RemoteException
import android.view.ScrollCaptureSession
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.fragment.app.k0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import background.BackgroundTask
import callbacks.CallbackAdapter
import callbacks.CallbackHolder
import capture.ScrollCaptureHandler
import catalog.ListViewModel
import chatentry.ChatEntryFragment
import codes.CodeItem
import codes.CodeViewModel
import collecting.FlowCollectTask
import com.google.common.util.concurrent.ListenableFuture
import com.vk.push.common.Logger
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.data.repository.CrashSenderImpl
import com.vk.push.core.data.repository.IssueKey
import com.vk.push.core.domain.model.CallingAppIds
import com.vk.push.core.push.InvalidateTokenResult
import com.vk.push.core.utils.toAidlResult
import common.CoroutineTask
import common.FutureBuilder
import common.LifecycleRepeatTask
import constraints.ConstraintsTracker
import destinations.Destinations
import executing.FutureResolver
import flows.ErrorCallback
import flows.RefCollector
import flowsupport.SendTask
import flowsupport.TableChangeCollector
import foreground.ForegroundUpdate
import foregroundwork.ForegroundTags
import foregroundwork.ForegroundUpdater
import futures.Futures
import io.ktor.utils.io.m_2
import io.ktor.utils.io.n0_2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import listedits.ListEdits
import messages.MessageViewModel
import navigation.NavigationOptions
import navigation.NavigationOptionsBuilder
import navigationext.NavigationExt
import org.json.JSONObject
import paging.LoadKind
import paging.LoadStatesEvent
import paging.Loading
import paging.PageEventSource
import paging.PagingJob
import paging.PagingProducerScope
import persistence.DatabaseCore
import persistence.TableObserver
import persistence.TransactionMarker
import pushevents.TokenEvent
import pushservice.MessageReceiver
import pushservice.ResubscribeCallback
import pushservice.TokenInvalidator
import relay.RelayTask
import repository.CodeRepository
import repository.MessagePayload
import coroutine.RemoteSource
import repository.RepositoryQuery
import repository.RepositoryTask
import settings.SettingsFetcher
import stopping.StopReasonAwaiter
import support.CoroutineSupport
import support.WorkerFutures
import swipe.SwipeSpec
import swipe.SwipeState
import sync.SyncTask
import uistate.InProgress
import uistate.LoadFailed
import uistate.Loaded
import uistate.NoInput
import uistate.NothingFound
import utils.CommonUtils
import webevents.OpenLinkEvent
import webscreen.WebScreenViewModel
import workcore.BackgroundWorker
import workcore.WorkLog

/**
 * Runs one of several suspending tasks, chosen by [kind]; the captured values live in [first] to [fourth].
 */
class PushTaskCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : suspend (Any?) -> Any? {

    /**
     * Each constructor fixes where its values land. This one puts the activity in first, the state
     * in second, the flow in third and the block in fourth, the order in which repeatForActivity
     * reads them back.
     */
    constructor(activity: AppCompatActivity, state: Lifecycle.State, flow: Flow<*>, block: suspend (Any?) -> Any?) :
        this(9, activity, state, flow, block)

    constructor(owner: k0_2, state: Lifecycle.State, flow: Flow<*>, block: suspend (Any?) -> Any?) :
        this(8, owner, state, flow, block)

    /**
     * Leaves first null; repeatOnMainThread reads the lifecycle from second and the state from
     * third, and passes the block on from fourth.
     */
    constructor(lifecycle: Lifecycle, state: Lifecycle.State, block: suspend (Any?) -> Any?) :
        this(2, null, lifecycle, state, block)

    /**
     * Kind 4 handles one sharing command; launchSharing builds it from the same upstream, shared
     * flow and initial value it holds itself.
     */
    constructor(upstream: Flow<*>, shared: MutableSharedFlow<*>, initialValue: Any?) :
        this(4, null, upstream, shared, initialValue)

    constructor(collector: FlowCollector<*>, block: suspend (Any?) -> Any?) :
        this(28, null, null, collector, block)

    constructor(started: SharingStarted, upstream: Flow<*>, shared: MutableSharedFlow<*>, initialValue: Any?) :
        this(5, started, upstream, shared, initialValue)

    constructor(mutex: Mutex, block: suspend (Any?) -> Any?) :
        this(1, null, null, mutex, block)

    /**
     * These generic forms let the caller pick any kind. The values passed must match the casts in
     * that kind's method, since nothing is checked before invoke.
     */
    constructor(third: Any?, fourth: Any?, kind: Int) :
        this(kind, null, null, third, fourth)

    constructor(second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, null, second, third, fourth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * The text goes into first, so sendMessage finds it there, while the view model and payload
     * sit in third and fourth.
     */
    constructor(viewModel: MessageViewModel, payload: MessagePayload, text: String) :
        this(14, text, null, viewModel, payload)

    constructor(block: suspend (n0_2) -> Unit, channel: m_2) :
        this(13, null, null, block, channel)

    constructor(source: RemoteSource, firstValue: String, secondValue: String, thirdValue: String) :
        this(23, firstValue, source, secondValue, thirdValue)

    /**
     * Only fourth is filled, which suits kinds that read nothing but the page source, such as 26
     * and 27.
     */
    constructor(pageSource: PageEventSource, kind: Int) :
        this(kind, null, null, null, pageSource)

    /**
     * The argument is cast only for kinds that use it, so callers of the other kinds may pass
     * anything. Any kind not listed, for example 29 or -1, runs loadItems.
     */
    override suspend fun invoke(arg: Any?): Any? = when (kind) {
        0 -> reportIssue()
        1 -> runLocked()
        2 -> repeatOnMainThread(arg as CoroutineScope)
        3 -> onChannelResult(arg as ChannelResult<Any?>)
        4 -> runSharingCommand(arg as SharingCommand)
        5 -> launchSharing()
        6 -> fetchSettings()
        7 -> repeatForOwner()
        8 -> repeatForFragment()
        9 -> repeatForActivity()
        10 -> runTransaction(arg as CoroutineScope)
        11 -> observeTables(arg as FlowCollector<Any?>)
        12 -> applyMiveNor()
        13 -> writeToChannel(arg as CoroutineScope)
        14 -> sendMessage()
        15 -> captureScrollImage()
        16 -> updateForeground()
        17 -> awaitConstraintStop()
        18 -> runConstrainedWork()
        19 -> invalidateToken()
        20 -> receiveMessages()
        21 -> handleWebAction()
        22 -> handleFragmentAction()
        23 -> requestRemote()
        24 -> settleSwipe()
        25 -> emitThenCollect(arg as FlowCollector<Any?>)
        26 -> startPageEvents(arg as PagingProducerScope)
        27 -> emitLoadStates(arg as FlowCollector<Any?>)
        28 -> relayChannel(arg as CoroutineScope)
        else -> loadItems()
    }

    /**
     * Lowercasing with Locale.ROOT keeps the lookup independent of the device language. A key
     * whose lowercase name is on the block list is neither logged nor reported; otherwise it is
     * logged first and then sent as a non-fatal report.
     */
    private suspend fun reportIssue(): Any? {
        val error = fourth as Throwable
        val crashSender = third as CrashSenderImpl
        val issueKey = second as IssueKey
        val keyName = issueKey.name.lowercase(Locale.ROOT)
        val blackList = crashSender.b.getBlackList() as List<*>
        if (!blackList.contains(keyName)) {
            crashSender.d.error("issueKey: $issueKey, error: $error")
            crashSender.a.nonFatalReport(error, issueKey)
        }
        return Unit
    }

    /**
     * The block runs inside coroutineScope, so the mutex is held until the block and every child
     * it launches have finished, not just until the block returns.
     */
    private suspend fun runLocked(): Any? {
        val mutex = third as Mutex
        mutex.withLock {
            coroutineScope(CoroutineTask(fourth, 3))
        }
        return Unit
    }

    /**
     * Main.immediate skips a redispatch when the caller is already on the main thread. The scope
     * passed in is handed to the repeat task rather than used for switching threads.
     */
    private suspend fun repeatOnMainThread(scope: CoroutineScope): Any? {
        withContext(
            Dispatchers.Main.immediate,
            LifecycleRepeatTask(second as Lifecycle, third as Lifecycle.State, scope, fourth)
        )
        return Unit
    }

    /**
     * A successful result only records the latest value. A failed result means the channel is
     * closed. A close cause is rethrown; otherwise any stored value is emitted once, with the NULL
     * marker turned back into a real null, and DONE is stored. If nothing was ever stored, the
     * element is still null and nothing is emitted.
     */
    private suspend fun onChannelResult(result: ChannelResult<Any?>): Any? {
        val lastValue = third as Ref.ObjectRef<Any?>
        if (!result.isFailure) {
            lastValue.element = result.getOrThrow()
        }
        val downstream = fourth as FlowCollector<Any?>
        if (result.isFailure) {
            val cause = result.exceptionOrNull()
            if (cause != null) {
                throw cause
            }
            val value = lastValue.element
            if (value != null) {
                downstream.emit(if (value !== NULL) value else null)
            }
            lastValue.element = DONE
        }
        return Unit
    }

    /**
     * START collects upstream into the shared flow until the collecting coroutine is cancelled.
     * STOP needs no work here because collectLatest cancels the running START when the next
     * command arrives. The reset command either clears the replay cache or, when an initial value
     * exists, emits it again.
     */
    private suspend fun runSharingCommand(command: SharingCommand): Any? {
        val shared = third as MutableSharedFlow<Any?>
        when (command) {
            SharingCommand.START -> (second as Flow<Any?>).collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                val initialValue = fourth
                if (initialValue === NO_VALUE) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
            }
        }
        return Unit
    }

    /**
     * Eagerly starts collecting at once. Lazily waits for the first subscriber and then never
     * stops. Any other strategy turns the subscriber count into commands. distinctUntilChanged
     * drops repeats, so START followed by START does not restart collection.
     */
    private suspend fun launchSharing(): Any? {
        val upstream = second as Flow<Any?>
        val shared = third as MutableSharedFlow<Any?>
        val started = first as SharingStarted
        if (started === SharingStarted.Eagerly) {
            upstream.collect(shared)
            return Unit
        }
        if (started !== SharingStarted.Lazily) {
            val commandTask = PushTaskCoroutine(upstream, shared, fourth)
            // collectLatest is what stops sharing: a STOP cancels the collection started by the
            // previous START before it is handled.
            started.command(shared.subscriptionCount).distinctUntilChanged().collectLatest { commandTask(it) }
            return Unit
        }
        // Lazy sharing waits for the first subscriber before collecting upstream.
        shared.subscriptionCount.first { it > 0 }
        upstream.collect(shared)
        return Unit
    }

    /**
     * Sends a GET request with the extra headers from second. Only status 200 is parsed. Any other
     * code reports the code to onFailure. Any exception, including JSON parsing errors and
     * exceptions thrown by the success callback, reports its message, or its toString when the
     * message is null. The connection is disconnected on every path.
     */
    private suspend fun fetchSettings(): Any? {
        val onFailure = fourth as ErrorCallback
        var connection: HttpsURLConnection? = null
        try {
            connection = SettingsFetcher.buildUrl(first as SettingsFetcher).openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            for ((key, value) in second as Map<String, String>) {
                connection.setRequestProperty(key, value)
            }
            val responseCode = connection.responseCode
            if (responseCode == 200) {
                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val builder = StringBuilder()
                // Lines are joined without separators, which is harmless for JSON. The inner
                // finally closes the reader and the stream even if reading throws.
                try {
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                } finally {
                    reader.close()
                    inputStream.close()
                }
                val json = JSONObject(builder.toString())
                (third as CoroutineTask).invoke(json)
                return Unit
            }
            onFailure.invoke("Bad response code: $responseCode")
            return Unit
        } catch (e: Exception) {
            onFailure.invoke(e.message ?: e.toString())
        } finally {
            connection?.disconnect()
        }
        return Unit
    }

    /**
     * repeatOnLifecycle starts the block each time the owner reaches the given state and cancels
     * it when the lifecycle drops below that state. It returns only when the lifecycle is
     * destroyed.
     */
    private suspend fun repeatForOwner(): Any? {
        (first as LifecycleOwner).repeatOnLifecycle(
            second as Lifecycle.State,
            CoroutineTask(third, fourth, 18)
        )
        return Unit
    }

    /**
     * Same lifecycle-bound repetition as repeatForOwner, but each run collects the flow in third
     * and hands its values to fourth.
     */
    private suspend fun repeatForFragment(): Any? {
        (first as k0_2).repeatOnLifecycle(
            second as Lifecycle.State,
            FlowCollectTask(third as Flow<*>, fourth, 0)
        )
        return Unit
    }

    /**
     * Goes through the activity's lifecycle object, so collection restarts every time the activity
     * comes back to the given state.
     */
    private suspend fun repeatForActivity(): Any? {
        val lifecycle = (first as AppCompatActivity).lifecycle
        lifecycle.repeatOnLifecycle(
            second as Lifecycle.State,
            FlowCollectTask(third as Flow<*>, fourth, 1)
        )
        return Unit
    }

    /**
     * Builds the transaction context from the current dispatcher, so the scope must have a
     * ContinuationInterceptor or the !! throws. The database's thread-local is bound to that
     * context for as long as the block runs. The block's result goes to the continuation captured
     * in third instead of being returned; this call itself returns Unit.
     */
    private suspend fun runTransaction(scope: CoroutineScope): Any? {
        val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
        val database = second as DatabaseCore
        val baseContext = dispatcher + TransactionMarker(dispatcher)
        val threadLocal = database.transactionThreadLocal as ThreadLocal<CoroutineContext>
        val transactionContext = baseContext + threadLocal.asContextElement(baseContext)
        val continuation = third as Continuation<Any?>
        val result = withContext(transactionContext, fourth as suspend CoroutineScope.() -> Any?)
        continuation.resumeWith(Result.success(result))
        return Unit
    }

    /**
     * Counts observers per table under the lock. A table going from 0 to 1 observers marks a sync
     * as needed. For example, with tableIds [3, 5] and counts 0 and 2, the counts become 1 and 3
     * and table 3 sets needsSync. A table listed twice is counted twice.
     */
    private suspend fun observeTables(collector: FlowCollector<Any?>): Nothing {
        val tableIds = third as IntArray
        val tracker = second as TableObserver
        val counts = tracker.observedTables
        val shouldSync: Boolean
        counts.lock.lock()
        try {
            var changed = false
            for (tableId in tableIds) {
                if (counts.observerCounts[tableId]++ == 0L) {
                    counts.needsSync = true
                    changed = true
                }
            }
            shouldSync = changed || counts.needsSync || counts.pendingSync
        } finally {
            counts.lock.unlock()
        }
        // The sync runs after the lock is released, on a context chosen for the database, so it
        // never runs while holding the count lock.
        if (shouldSync) {
            val context = CoroutineSupport.contextFor(tracker.database, false)
            withContext(context, SyncTask(tracker, 10))
        }
        // Declared Nothing, so it can only leave through an exception or cancellation. The finally
        // undoes each increment, and a table dropping from 1 to 0 again marks a sync.
        try {
            tracker.invalidations.collectInto(
                TableChangeCollector(Ref.ObjectRef<Any?>(), collector, fourth as Array<String>, tableIds)
            )
        } finally {
            counts.lock.lock()
            try {
                var changed = false
                for (tableId in tableIds) {
                    if (counts.observerCounts[tableId]-- == 1L) {
                        counts.needsSync = true
                        changed = true
                    }
                }
                changed || counts.needsSync || counts.pendingSync
            } finally {
                counts.lock.unlock()
            }
        }
    }

    /**
     * Records event 79 and loads the flags for the item. Without an enabled flag of the required
     * name, it only signals completion. Otherwise the item in the list is swapped for its default
     * variant before the repository call, so the UI changes at once.
     */
    private suspend fun applyMiveNor(): Any? {
        val item = fourth as CodeItem
        val viewModel = third as CodeViewModel
        viewModel.onEvent(79)
        val flags = viewModel.flagSource.load(item.id)
        if (!flags.any { it.name == "intercom-temp-code" && it.enabled }) {
            viewModel.completed.send(true)
            return Unit
        }
        try {
            try {
                val items = viewModel.items
                // If the list is currently null it stays null; ListEdits.replace is used only on
                // an existing list.
                val current = items.value as List<*>?
                items.value = if (current != null) ListEdits.replace(item, CodeItem.withDefaults(item, 7), current) else null
                val repository = viewModel.repository as CodeRepository
                withContext(repository.dispatchers.io, RepositoryTask(repository, item.id, 1))
            } catch (e: Exception) {
                viewModel.onEvent(83)
                viewModel.errors.send("generateError")
            }
        } finally {
            val items = viewModel.items
            val loaded = (viewModel.repository as CodeRepository).loadItems()
            items.value = if (loaded != null) CodeViewModel.mapItems(viewModel, loaded) else null
        }
        return Unit
    }

    /**
     * The block runs with a child Job of the caller's job, so anything it launches belongs to that
     * child. When the block finishes, the child is completed. If the outer job was cancelled, its
     * cancellation exception is passed to b.
     */
    private suspend fun writeToChannel(scope: CoroutineScope): Any? {
        val channel = fourth as m_2
        val nested = Job(scope.coroutineContext.job)
        try {
            val block = third as suspend (n0_2) -> Unit
            block(n0_2(channel, scope.coroutineContext + nested))
            nested.complete()
            if (scope.coroutineContext.job.isCancelled) {
                channel.b(scope.coroutineContext.job.getCancellationException())
            }
        } catch (cause: Throwable) {
            nested.cancel(CancellationException("Exception thrown while writing to channel", cause))
            channel.b(cause)
        } finally {
            nested.join()
            runCatching { channel.h() }
        }
        return Unit
    }

    /**
     * Does nothing when there is no target id. sending is set to true for the length of the send
     * and reset in finally on every path.
     */
    private suspend fun sendMessage(): Any? {
        val viewModel = third as MessageViewModel
        val targetId = viewModel.targetId ?: return Unit
        val payload = fourth as MessagePayload
        val text = first as String
        val id = targetId.toInt()
        try {
            viewModel.sending.update { true }
            val service = viewModel.service
            withContext(service.dispatchers.io, SendTask(service, id, payload, text, 2))
            MessageViewModel.afterSend(viewModel)
        } catch (e: CancellationException) {
            // Cancellation ends the send quietly.
        } catch (e: Exception) {
            // The error task is launched in viewModelScope, so it runs apart from this coroutine.
            viewModel.viewModelScope.launch(block = BackgroundTask(viewModel, 25))
        } finally {
            viewModel.sending.update { false }
        }
        return Unit
    }

    /**
     * Copies the Android rect's four edges into an IntRect, asks the handler for the captured
     * area, and hands the result back to the consumer as an Android Rect.
     */
    private suspend fun captureScrollImage(): Any? {
        val area = third as Rect
        val captured = ScrollCaptureHandler.requestImage(
            first as ScrollCaptureHandler,
            second as ScrollCaptureSession,
            IntRect(area.left, area.top, area.right, area.bottom)
        )
        (fourth as Consumer<Rect>).accept(captured.toAndroidRect())
        return Unit
    }

    /**
     * Waits for the worker's foreground info; a null result throws, naming the worker class. The
     * notification update then runs on the updater's serial executor through a future, and the
     * future's value is returned.
     */
    private suspend fun updateForeground(): Any? {
        val workerClassName = (second as WorkSpec).c
        val worker = first as BackgroundWorker
        val foregroundInfoAsync = worker.foregroundInfoAsync
        val foregroundInfo = WorkerFutures.await(foregroundInfoAsync, worker)
            ?: throw IllegalStateException("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
        WorkLog.get().debug(ForegroundTags.TAG, "Updating notification for $workerClassName")
        val updater = third as ForegroundUpdater
        val context = fourth as Context
        val id = worker.id
        val executor = updater.taskExecutor.serialExecutor
        val update = ForegroundUpdate(updater, id, foregroundInfo, context, 1)
        val future = FutureBuilder.build(FutureResolver(executor, "setForegroundAsync", update, 4))
        return Futures.await(future)
    }

    /**
     * Suspends until the tracker reports a stop reason for the work spec, stores it in the shared
     * counter, and then cancels the work future with interruption allowed.
     */
    private suspend fun awaitConstraintStop(): Any? {
        val stopReason = StopReasonAwaiter.await(first as ConstraintsTracker, second as WorkSpec) as Number
        (third as AtomicInteger).set(stopReason.toInt())
        (fourth as ListenableFuture<*>).cancel(true)
        return Unit
    }

    private suspend fun runConstrainedWork(): Any? {
        return ConstraintTrackingWorker.c(
            first as ConstraintTrackingWorker,
            second as BackgroundWorker,
            third as ConstraintsTracker,
            fourth as WorkSpec
        )
    }

    /**
     * The token is read before validation, because a successful validation clears the storage and
     * the event still needs the old value. An event is sent only when that token is not null or
     * blank. A failure is reported as a non-fatal issue.
     */
    private suspend fun invalidateToken(): Any? {
        val invalidator = second as TokenInvalidator
        val storage = invalidator.tokenStorage
        val logger = invalidator.logger
        logger.info("Validating host...")
        val token = storage.getToken() as String?
        val result = invalidator.hostValidator.validate(third as CallingAppIds).map {
            logger.info("Clearing push storage...")
            storage.clear()
            InvalidateTokenResult.OK
        }
        result.onSuccess {
            if (!token.isNullOrBlank()) {
                invalidator.eventSender.send(TokenEvent(token, 2))
            }
            logger.info("Invalidating token has successfully finished")
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            invalidator.crashReporter.nonFatalReport(error, IssueKey.TOKEN_INVALIDATED)
        }
        // The result goes back over IPC. A RemoteException is only logged, so resubscription below
        // still happens.
        val aidlResult = result.toAidlResult()
        try {
            (fourth as AsyncCallback).onResult(aidlResult)
        } catch (e: RemoteException) {
            logger.error("Return token invalidated result by ipc has failed", e)
        }
        // Resubscription runs whether invalidation succeeded or failed. The holder gets the
        // callback once in each of its two slots. If no subscribe component is set, the step is
        // logged and skipped.
        logger.info("Calling re-subscription to retrieve a new push token")
        val holder = CallbackHolder()
        val adapter = CallbackAdapter(holder)
        holder.set(ResubscribeCallback(invalidator), null)
        holder.set(null, ResubscribeCallback(invalidator))
        val subscribeComponent = invalidator.subscribeComponent
        if (subscribeComponent == null) {
            logger.error("SubscribeComponent is not initialized")
        } else {
            subscribeComponent.subscribe(adapter)
        }
        return Unit
    }

    /**
     * Delivers the messages only after the calling app passes validation. Success is logged, and a
     * failure is reported as a non-fatal issue.
     */
    private suspend fun receiveMessages(): Any? {
        val receiver = first as MessageReceiver
        val logger = receiver.logger
        val result = receiver.hostValidator.validate(second as CallingAppIds).map {
            MessageReceiver.deliver(receiver, fourth as List<*>)
        }
        result.onSuccess {
            logger.value.info("Messages receiving is successful")
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            receiver.crashReporter.nonFatalReport(error, IssueKey.MESSAGE_RECEIVED)
        }
        // The result, success or failure, goes back to the caller through the callback in third.
        // An IPC failure is logged and not rethrown.
        val aidlResult = result.toAidlResult()
        try {
            (third as AsyncCallback).onResult(aidlResult)
        } catch (e: RemoteException) {
            logger.value.error("Messages received result by ipc has failed", e)
        }
        return Unit
    }

    /**
     * "open-modal" sends a link event with false. "open-chat" connects the chat client and then
     * sends the event with true. Any other action does nothing. If connecting or sending throws, a
     * false event is sent instead; for example, a failed connect on "open-chat" yields
     * OpenLinkEvent(label, value, false).
     */
    private suspend fun handleWebAction(): Any? {
        val action = first as String
        val value = fourth as String
        val label = third as String
        val viewModel = second as WebScreenViewModel
        val events = viewModel.navigationEvents
        try {
            if (action == "open-modal") {
                events.send(OpenLinkEvent(label, value, false))
                return Unit
            }
            if (action != "open-chat") {
                return Unit
            }
            viewModel.chatClient.connect()
            events.send(OpenLinkEvent(label, value, true))
        } catch (e: Exception) {
            events.send(OpenLinkEvent(label, value, false))
        }
        return Unit
    }

    /**
     * Same action handling as handleWebAction, but acting on the fragment directly. "open-chat"
     * connects and then navigates to the chat destination. Any exception falls back to opening the
     * modal and prints the stack trace.
     */
    private suspend fun handleFragmentAction(): Any? {
        val value = fourth as String
        val label = third as String
        val action = first as String
        val fragment = second as ChatEntryFragment
        try {
            if (action == "open-modal") {
                ChatEntryFragment.openModal(fragment, label, value)
                return Unit
            }
            if (action != "open-chat") {
                return Unit
            }
            fragment.chatClient.value.connect()
            val navigator = NavigationExt.findNavigator(fragment)
            val destination = Destinations.CHAT
            // Default options are applied to the builder before its fields are read, so the
            // NavigationOptions carry those defaults along with the builder's animations.
            val builder = NavigationOptionsBuilder()
            CommonUtils.applyDefaultNavOptions(builder)
            val animations = builder.animations
            NavigationExt.navigate(
                navigator,
                destination,
                null,
                NavigationOptions(
                    builder.singleTop,
                    builder.restoreState,
                    builder.popUpToId,
                    builder.popUpToInclusive,
                    builder.popUpToSaveState,
                    animations.enter,
                    animations.exit,
                    animations.popEnter,
                    animations.popExit
                )
            )
        } catch (e: Exception) {
            ChatEntryFragment.openModal(fragment, label, value)
            e.printStackTrace()
        }
        return Unit
    }

    /**
     * Sends the three captured strings along with a fixed second argument and returns only the
     * response body.
     */
    private suspend fun requestRemote(): Any? {
        val api = (second as RemoteSource).api
        val response = api.request(first as String, "axxon", third as String, fourth as String)
        return response.body
    }

    /**
     * Returns at once if the state already holds the target. The spec and the callback are read
     * from State objects at call time, so the newest values are used. The callback runs only after
     * animateTo returns and is skipped when null.
     */
    private suspend fun settleSwipe(): Any? {
        val target = first
        val swipeState = second as SwipeState
        if (target == swipeState.currentValue.value) {
            return Unit
        }
        val spec = (third as State<*>).value as SwipeSpec
        SwipeState.animateTo(swipeState, target, spec)
        val onSettled = (fourth as State<*>).value as ((Any?) -> Any?)?
        onSettled?.invoke(swipeState.currentSnapshot())
        return Unit
    }

    /**
     * Emits null before collecting, so downstream gets a starting value before the upstream
     * produces anything. Each upstream value then passes through the transform with the last value
     * held in the ref.
     */
    private suspend fun emitThenCollect(collector: FlowCollector<Any?>): Any? {
        val latest = Ref.ObjectRef<Any?>()
        latest.element = null
        collector.emit(null)
        (third as Flow<Any?>).collect(RefCollector(latest, fourth as operators.Transform, collector, 5))
        return Unit
    }

    /**
     * compareAndSet lets only the first collection proceed; any later one throws. The retry
     * channel has capacity 0, so each send waits for the relay to receive it.
     */
    private suspend fun startPageEvents(scope: PagingProducerScope): Any? {
        val source = fourth as PageEventSource
        if (!source.collected.compareAndSet(false, true)) {
            throw IllegalStateException("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
        }
        scope.launch(block = PagingJob(source, scope, 0))
        val retries = Channel<Any?>(0)
        scope.launch(block = PagingJob(source, retries, 1))
        scope.launch(block = RelayTask(retries, source, 15))
        source.prepare()
        val holder = source.stateHolder
        val refreshState = holder.lock.withLock {
            holder.state.loadStates.get(LoadKind.REFRESH)
        }
        // A refresh is started only when the refresh state read under the lock is not already
        // Loading, so an existing refresh is not started twice.
        if (refreshState !is Loading) {
            PageEventSource.startRefresh(source, scope)
        }
        return Unit
    }

    /**
     * The snapshot is taken under the holder's lock, so the emitted load states come from a single
     * consistent state.
     */
    private suspend fun emitLoadStates(collector: FlowCollector<Any?>): Any? {
        val holder = (fourth as PageEventSource).stateHolder
        val snapshot = holder.lock.withLock {
            holder.state.loadStates.snapshot()
        }
        collector.emit(LoadStatesEvent(snapshot, null))
        return Unit
    }

    /**
     * The channel has capacity 0, so the producer waits for each value to be emitted before it
     * sends the next one, and order is kept. The loop ends when the channel closes, and then the
     * producer job is cancelled.
     */
    private suspend fun relayChannel(scope: CoroutineScope): Any? {
        val channel = Channel<Any?>(0)
        val job = scope.launch(block = PagingJob(channel, fourth))
        val collector = third as FlowCollector<Any?>
        for (value in channel) {
            collector.emit(value)
        }
        job.cancel()
        return Unit
    }

    /**
     * Empty input sets NoInput without querying. Otherwise the state shows InProgress during the
     * query. A non-empty list gives Loaded, an empty list gives NothingFound, and a null result
     * gives LoadFailed.
     */
    private suspend fun loadItems(): Any? {
        val viewModel = fourth as ListViewModel
        val state = viewModel.uiState
        if ((third as List<*>).isEmpty()) {
            state.update { NoInput }
            return Unit
        }
        state.update { InProgress }
        val loaded = Ref.ObjectRef<Any?>()
        try {
            val repository = viewModel.repository
            loaded.element = withContext(repository.dispatchers.io, RepositoryQuery(repository, 2))
        } catch (e: Exception) {
            state.update { LoadFailed }
            return Unit
        } catch (e: Throwable) {
            state.update { LoadFailed }
            throw e
        }
        val items = loaded.element as Collection<*>?
        if (items != null && !items.isEmpty()) {
            state.update { Loaded(loaded.element as List<*>) }
            return Unit
        }
        val result = loaded.element
        if (result != null && (result as List<*>).isEmpty()) {
            state.update { NothingFound }
            return Unit
        }
        state.update { LoadFailed }
        return Unit
    }
}
