/*
 * Runs one deferred action chosen by the integer source, casting the three stored fields to
 * whatever types that case expects; pairing a source with the wrong objects fails with a
 * ClassCastException. Sources 10 and 9 work as a pair: startWork builds and launches a
 * WorkerWrapper under the processor lock, then registers a source-9 TaskRunnable on the
 * main-thread executor. That runnable reads the worker's reschedule flag, drops the wrapper if it
 * is still the registered one and notifies the processor's outer listeners. Other cases finish an
 * audio track release, deliver HTTP callbacks, cancel work by name, start font metadata loading or
 * update a session.
 */
package dispatch

import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.j2_2
import androidx.fragment.app.p_2
import androidx.fragment.app.x1_2
import androidx.media3.common.util.o_2
import androidx.media3.exoplayer.audio.t_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import async.CoroutineLauncher
import callables.WorkNameCallable
import cancellation.WorkCancellation
import collect.ItemsHolder
import collect.ReadOnlyList
import com.google.firebase.messaging.EnhancedIntentService
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonPlacement
import completion.IntentCallback
import emoji.FontMetadataLoader
import emoji.InitCallbackWrapper
import emoji.MetadataLoader
import fonts.FontContext
import futures.ResultFuture
import helpers.ContextUtils
import helpers.FontProviders
import holders.ProcessorHolder
import http.HttpCall
import http.HttpResponse
import http.ResponseCallback
import im.threads.business.models.ConsultInfo
import im.threads.business.models.UserPhrase
import im.threads.databinding.EccFragmentChatBinding
import im.threads.ui.adapters.ChatAdapter
import im.threads.ui.fragments.ChatFragment
import im.threads.ui.holders.ImageFromUserViewHolder
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.idsync.impl.D
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.t1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import media.PeriodHolder
import playback.PeriodQueueTracker
import session.Owner
import session.Payload
import session.Session
import specs.WorkSpecs
import support.Callbacks
import surface.SurfaceHolder
import surface.SurfaceUtils
import surface.SyncConfig
import app.tasks.SwitchTask
import timeline.PeriodInfo
import work.DbUtils
import work.ExecutionListener
import work.Processor
import work.SpecFetcher
import work.StartStopToken
import work.WorkStopper
import work.WorkerCoroutine
import work.WorkerWrapper
import work.WorkerWrapperBuilder
import workbase.Futures
import workbase.Logger
import app.core2.MultiRoleHolder
import wrappers.CallWrapper

/** Runs one of several deferred tasks, chosen by [source], on its three arguments. */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val task: Any?,
    @JvmField val workerWrapper: Any?,
    @JvmField val source: Int
) : Runnable {

    /** Starts the work described by the token unless it is missing, already enqueued or outdated. */
    private fun startWork() {
        // Here target, task and workerWrapper are read as the processor holder, the start token
        // and optional runtime extras.
        val holder = target as ProcessorHolder
        val token = task as StartStopToken
        val runtimeExtras = workerWrapper as MultiRoleHolder?
        val processor = holder.processor as Processor
        val id = token.id
        val workSpecId = id.workSpecId
        val tags = ArrayList<String>()
        val database = processor.workDatabase
        val fetcher = SpecFetcher(processor, tags, workSpecId, 0)
        // The spec is fetched inside a database transaction; the same tags list goes to the
        // fetcher and later to the WorkerWrapperBuilder.
        val spec = database.runInTransaction(SwitchTask(12, fetcher)) as WorkSpec?
        if (spec == null) {
            Logger.get().warning(Processor.TAG, "Didn't find WorkSpec for id $id")
            // With no spec, the id is handed to runOnExecuted and no worker is created.
            processor.runOnExecuted(id)
            return
        }
        synchronized(processor.lock) {
            // Taking the same monitor again is reentrant on the JVM, so this nested block cannot
            // deadlock against the outer one.
            val isEnqueued = synchronized(processor.lock) {
                processor.getWorkerWrapperUnsafe(workSpecId) != null
            }
            if (isEnqueued) {
                val tokens = processor.workRuns.get(workSpecId) as MutableSet<StartStopToken>
                if (tokens.iterator().next().id.generation == id.generation) {
                    tokens.add(token)
                    Logger.get().debug(Processor.TAG, "Work $id is already enqueued for processing")
                } else {
                    processor.runOnExecuted(id)
                }
                return
            }
            // A token whose generation differs from the stored spec's is outdated, for example
            // token generation 1 against spec generation 2, and is not started.
            if (spec.generation != id.generation) {
                processor.runOnExecuted(id)
                return
            }
            val builder = WorkerWrapperBuilder(
                processor.appContext,
                processor.configuration,
                processor.workTaskExecutor,
                processor,
                processor.workDatabase,
                spec,
                tags
            )
            // Without runtime extras, the builder's field is left as it is.
            if (runtimeExtras != null) {
                builder.runtimeExtras = runtimeExtras
            }
            val wrapper = WorkerWrapper(builder)
            val dispatcher = wrapper.workTaskExecutor.taskDispatcher
            val job = CoroutineLauncher.newJob()
            // The worker coroutine runs on the task dispatcher combined with a fresh job, and
            // launchFuture exposes it as a future.
            val future = Futures.launchFuture(ContextUtils.plus(dispatcher, job), WorkerCoroutine(wrapper, null, 1))
            // Reports the outcome on the main thread once the worker finishes
            val listener = TaskRunnable(processor, future, wrapper, 9)
            val mainExecutor = processor.workTaskExecutor.mainThreadExecutor
            // The listener is added before the wrapper is recorded. Both steps happen under
            // processor.lock, and case 9 takes that same lock before looking the wrapper up, so it
            // cannot see the map half-updated.
            future.delegate.addListener(listener, mainExecutor)
            // The wrapper and a new token set are stored together, so a later start for the same
            // workSpecId takes the already-enqueued branch.
            processor.enqueuedWorkMap.put(workSpecId, wrapper)
            val newTokens = HashSet<StartStopToken>()
            newTokens.add(token)
            processor.workRuns.put(workSpecId, newTokens)
        }
        // Only reached when a new wrapper was started, because every early return skips this log.
        Logger.get().debug(Processor.TAG, Processor::class.java.simpleName + ": processing " + id)
    }

    override fun run() {
        when (source) {
            0 -> n_2.a(target as D, task as n_2, workerWrapper as RequestConfig)
            1 -> {
                val container = target as ViewGroup
                val view = task as View
                val effect = workerWrapper as androidx.fragment.app.e_2
                // The view's transition on the container is ended before the effect object is
                // passed on.
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }
            2 -> {
                val inInfo = target as j2_2
                val outInfo = task as j2_2
                val transition = workerWrapper as p_2
                val inFragment = inInfo.c
                val outFragment = outInfo.c
                val isPop = transition.o
                x1_2.a
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            3 -> {
                val player = target as androidx.media3.exoplayer.v0_2
                val builder = task as ItemsHolder
                val readingPeriod = workerWrapper as PeriodInfo?
                val analytics = player.c
                val queue = builder.build()
                val tracker = analytics.d
                val state = analytics.g
                // The queue is replaced by a read-only copy of the built list. The playing and
                // reading ids are set only when that list is non-empty, and readingPeriod must
                // then be non-null.
                tracker.queue = ReadOnlyList.copyOf(queue)
                if (!queue.isEmpty()) {
                    tracker.playingPeriodId = queue.get(0) as PeriodInfo
                    tracker.readingPeriodId = readingPeriod!!
                }
                // The current period id is computed only when none is set yet, from the state, the
                // new queue and the playing id.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.findCurrentPeriodId(
                        state,
                        tracker.queue as ReadOnlyList,
                        tracker.playingPeriodId as PeriodInfo?,
                        tracker.period as PeriodHolder
                    )
                }
                tracker.updateQueue((state as androidx.media3.exoplayer.g0_2).e0())
            }
            4 -> {
                val audioTrack = target as AudioTrack
                val handler = task as Handler
                val condition = workerWrapper as o_2
                // Flush and release sit in try, so the finally block still posts the condition
                // task and lowers the pending count even if either call throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posting is skipped once the handler's looper thread has died.
                    if (handler.looper.thread.isAlive) {
                        handler.post(androidx.lifecycle.k0_2(5, condition))
                    }
                    // The shared release executor is shut down when the last pending release ends
                    synchronized(t_2.r) {
                        // The decrement and the zero check share one lock, so only the caller
                        // whose decrement reaches zero shuts the executor down and clears the
                        // field.
                        t_2.t--
                        if (t_2.t == 0) {
                            t_2.s!!.shutdown()
                            t_2.s = null
                        }
                    }
                }
            }
            5 -> {
                val holder = target as SurfaceHolder
                val surfaceView = task as SurfaceView
                val onSynced = workerWrapper as androidx.lifecycle.k0_2
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                // When the SurfaceView has no root surface control, nothing is added, run or
                // applied.
                if (rootSurfaceControl != null) {
                    val group = androidx.media3.exoplayer.d0_2.m()
                    holder.syncGroup = group
                    Callbacks.check(group.add(rootSurfaceControl, androidx.media3.ui.f0_2(0)))
                    // onSynced runs after the group is stored on the holder and the root control
                    // is added, and before the transaction is applied on draw.
                    onSynced.run()
                    SurfaceUtils.applyTransactionOnDraw(rootSurfaceControl, SyncConfig.newTransaction())
                }
            }
            6 -> {
                val service = target as EnhancedIntentService
                val intent = task as Intent
                val completion = workerWrapper as IntentCallback
                EnhancedIntentService.a
                // The completion is called with null in finally, so it fires even when
                // handleIntent throws.
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.complete(null)
                }
            }
            7 -> Balloon.e(target as Balloon, task as View, workerWrapper as BalloonPlacement)
            8 -> Balloon.g(target as Balloon, task as View, workerWrapper as ImageView)
            9 -> {
                val processor = target as Processor
                val future = task as ResultFuture
                val wrapper = workerWrapper as WorkerWrapper
                // needsReschedule stays true when waiting is interrupted or the worker's
                // computation threw, so a lost result is reported as needing a reschedule.
                var needsReschedule = true
                try {
                    needsReschedule = future.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val id = WorkSpecs.generationalId(wrapper.workSpec)
                    val workSpecId = id.workSpecId
                    // Identity comparison: cleanup happens only if this exact wrapper is still
                    // registered, so a newer wrapper for the same id is left in place.
                    if (processor.getWorkerWrapperUnsafe(workSpecId) === wrapper) {
                        processor.cleanUpWorkerUnsafe(workSpecId)
                    }
                    Logger.get().debug(
                        Processor.TAG,
                        Processor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule
                    )
                    // Listeners are notified in list order while processor.lock is held, and the
                    // size is read once before the loop.
                    val listeners = processor.outerListeners
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners.get(i)
                        i++
                        (listener as ExecutionListener).onExecuted(id, needsReschedule)
                    }
                }
            }
            10 -> startWork()
            11 -> ChatAdapter.p(target as ChatAdapter, task as UserPhrase, workerWrapper as ImageFromUserViewHolder)
            12 -> ChatFragment.J(target as ChatFragment, task as EccFragmentChatBinding, workerWrapper as ConsultInfo)
            13 -> ChatFragment.y(target as ChatFragment, task as String, workerWrapper as String)
            14 -> L0.a(target as L0, task as PluginErrorDetails, workerWrapper as String)
            15 -> io.appmetrica.analytics.impl.b0_2.a(
                target as io.appmetrica.analytics.impl.b0_2,
                task as Context,
                workerWrapper as AppMetricaLibraryAdapterConfig
            )
            16 -> (target as t1_2).b(task as Context, workerWrapper as AppMetricaConfig)
            17 -> {
                val database = target as WorkDatabase
                val name = task as String
                val workManager = workerWrapper as WorkStopper
                val dao = database.y()
                // Each id that the blocking query returns for the given name is cancelled in turn
                // through WorkCancellation.
                for (id in DbUtils.performBlocking(dao.db, true, false, WorkNameCallable(name, 13)) as List<String>) {
                    WorkCancellation.cancel(workManager, id)
                }
            }
            18 -> {
                val wrapper = target as CallWrapper
                val callback = task as ResponseCallback
                val response = workerWrapper as HttpResponse
                val call = wrapper.call as HttpCall
                // A call canceled before delivery gets onFailure with an IOException whose message
                // is "Canceled", in place of the response.
                if (call.cancelState.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            19 -> {
                val wrapper = target as CallWrapper
                val callback = task as ResponseCallback
                val error = workerWrapper as Throwable
                // The throwable reaches onFailure unchanged, with no cancel check.
                callback.onFailure(wrapper.call as HttpCall, error)
            }
            20 -> {
                val fontContext = target as FontContext
                val callback = task as Callbacks
                val executor = workerWrapper as ThreadPoolExecutor
                try {
                    // A missing provider is raised as an exception so it takes the same catch path
                    // as any other failure.
                    val provider = FontProviders.find(fontContext.context)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = provider.b as FontMetadataLoader
                    // The executor is set under the loader's lock before load starts.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (provider.b as MetadataLoader).load(InitCallbackWrapper(callback, executor))
                } catch (e: Throwable) {
                    // On any failure, including one thrown by load, the callback receives the
                    // throwable and the executor passed in is shut down.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            else -> {
                // Any source outside 0 to 20 lands here.
                val owner = target as Owner
                val name = task as String
                val payload = workerWrapper as Payload
                val session = owner.host.session as Session
                val state = session.state
                // The session name is set before the payload is checked. The frame is stored under
                // its key and the state marked dirty only when a frame exists, and refresh runs
                // either way.
                session.name = name
                val frame = payload.frame()
                if (frame != null) {
                    val registry = state.registry
                    val key = payload.key()
                    registry.entries.items.put(key, frame)
                    state.dirty = true
                }
                state.refresh()
            }
        }
    }
}
