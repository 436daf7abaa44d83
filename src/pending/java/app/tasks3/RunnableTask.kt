/*
 * Packs many unrelated deferred actions into one Runnable. The integer taskType picks which branch
 * of run() executes, and the two untyped slots, target and payload, hold whatever objects that
 * branch casts them to. Callers build an instance through one of the constructors and hand it to
 * an executor, handler or thread. A wrong pairing of type and slot contents fails with
 * ClassCastException only when run() fires. Some branches chain work: type 15 posts a type 14
 * instance through a handler, and type 19 keeps the item it is running in payload so that toString
 * can report it.
 */
package app.tasks3

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.work.impl.model.WorkSpec
import apiclient.ApiKey
import apiclient.ApiManager
import apiclient.Callback
import apiclient.ClientConnection
import apiclient.Lifecycle
import apiclient.LifecycleFragment
import apiclient.ResultHolder
import apiclient.ResultListener
import apiclient.SignInCoordinator
import availability.AvailabilityHelper
import availability.ConnectionStatus
import availability.PlayServicesUtil
import availability.ResultWrapper
import callbacks.TaskCallback
import cleanup.PhantomCleanable
import clientapi.ApiClient
import clientcore.AccountAccessor
import clientcore.AccountAccessorProxy
import clientcore.BaseClient
import clientcore.Checks
import clientcore.ErrorMessages
import clientcore.ScopedClient
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.common.api.internal.zabr
import com.google.mlkit.common.MlKitException
import compat.ContextHelper
import concurrent.Holder
import constraints.ConstraintListeners
import core.ConstraintDefaults
import core.ObserverHolder
import coroutinesupport.CancellableTask
import coroutinesupport.CoroutineBuilders
import coroutinesupport.Dispatcher
import coroutinesupport.Job
import decoding.ScanResult
import dispatch.EventDispatcher
import disposables.Disposable
import events.Event
import fonts.FontRequestCallback
import foreground.ForegroundDispatcher
import functions.Listener
import imageloading.AsyncDrawable
import imageloading.AsyncDrawableLoader
import imageloading.CallbackProxy
import imageloading.MediaDecoder
import ipc.ConnectionRunnable
import ipc.Request
import ipc.ServiceClient
import lazyvalue.LazyValue
import lifecyclestate.CallbackState
import me.dm7.barcodescanner.zxing.ZXingScannerView
import mltasks.TaskCompletion
import observers.Observable
import observers.State
import processing.Results
import reactive.SingleObserver
import reactive.Worker
import recreate.ActivityRecreator
import recreate.RecreationCallbacks
import scanjobs.ScanSubmission
import scanner.CameraHandler
import scanner.CameraWrapper
import scanscreen.ScanResultHandler
import scanscreen.ScanViewModel
import scheduling.ItemQueue
import scheduling.ScheduledItem
import schemes.SchemeHandler
import serial.SerialExecutor
import signin.SignInResponse
import suspension.SuspendedCall
import taskexec.TaskExecutor
import textstyle.TypefaceListener
import toolbar.ToolbarConfigurator
import tuples.ValuePair
import workids.WorkIds
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Method
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

/**
 * Only payload is mutable. Type 19 rewrites it while draining, and the other types read it as
 * handed in.
 */
class RunnableTask : Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 each have their own branch, and every other
     * value falls through to the font-callback branch, which casts payload to FontRequestCallback.
     */
    val taskType: Int

    /**
     * The main object the action works on, such as the Holder for type 19 or the
     * AsyncDrawableLoader for type 15. It is a val, so it is fixed for the life of the task.
     */
    val target: Any?

    var payload: Any? = null

    /**
     * General form: target comes first, then payload.
     */
    constructor(taskType: Int,target:Any?,payload:Any?) {
        this.taskType=taskType
        this.target=target
        this.payload=payload
    }
    /**
     * Takes payload before target, the reverse of the first constructor. Callers must keep this
     * order, or the two slots end up swapped and run() casts the wrong objects.
     */
    constructor(taskType: Int,payload:Any?,target:Any?,flag:Boolean) {
        this.taskType=taskType
        this.payload=payload
        this.target=target
    }

    /**
     * Builds a type 24 task that surfaces the callback's connection result on behalf of the
     * lifecycle helper.
     */
    constructor(helper: Lifecycle, callback: Callback) {
        this.taskType = 24
        this.target = helper
        this.payload = callback
    }

    /**
     * Builds a type 19 queue worker. Payload starts null and holds an item only while drainQueue
     * is running it.
     */
    constructor(holder: Holder) {
        this.taskType = 19
        this.target = holder
    }

    /**
     * Builds a type 27 notifier. Payload starts as an empty AtomicReference, so run() notifies no
     * one until a State has been stored in it.
     */
    constructor(observable: Observable) {
        this.taskType = 27
        this.target = observable
        this.payload = AtomicReference<Any?>(null)
    }


    /**
     * Type 17 handles the binder arriving in target for the ServiceClient in payload. All the work
     * happens under the client's lock, the same lock timeoutRequest takes, so state changes and
     * request timeouts never interleave.
     */
    private fun onServiceConnected() {
        val client = payload as ServiceClient
        val binder = target as IBinder?
        synchronized(client) {
            // A null binder fails the client and leaves state unchanged, so no ConnectionRunnable
            // is queued.
            if (binder == null) {
                client.fail("Null service connection")
                return
            }
            // If wrapping the binder throws RemoteException, the client is failed with that
            // message and the method returns before state changes.
            try {
                client.messenger = ToolbarConfigurator(binder)
            } catch (e: RemoteException) {
                client.fail(e.message)
                return
            }
            // State becomes 2 only after the messenger is in place. The ConnectionRunnable queued
            // next therefore starts after both are set.
            client.state = 2
            (client.owner.executor as ScheduledExecutorService).execute(ConnectionRunnable(client, 0))
        }
    }

    /**
     * Type 18 times out the request in target. The lookup uses request.id in the client's
     * pendingRequests. If no entry exists, the method returns without logging or failing anything,
     * so a timeout that fires after the entry is gone has no effect.
     */
    private fun timeoutRequest() {
        val client = payload as ServiceClient
        val request = target as Request
        synchronized(client) {
            val pendingRequest = client.pendingRequests.get(request.id) as Request? ?: return
            Log.w("MessengerIpcClient", "Timing out request: " + request.id)
            client.pendingRequests.remove(request.id)
            // The instance stored in the map is the one failed, with a fixed timed-out message and
            // no cause.
            pendingRequest.fail(zzt("Timed out waiting for response", null))
            // This call runs after the entry is removed, so it sees the smaller map.
            client.releaseIfIdle()
        }
    }

    /**
     * Type 19 entry point. If an Error escapes drainQueue, the Holder state is reset to 1 under
     * the queue lock before rethrowing. Without this the state would stay at 4, and every later
     * drainQueue call would return at once.
     */
    private fun runGuarded() {

        try {
            drainQueue()
        } catch (th: Error) {
            synchronized((target as Holder).queue) { (target as Holder).state = 1 }
            throw th
        }
    }

    /**
     * Type 24 decides how a failed connection result reaches the user. A result carrying a
     * resolution PendingIntent with a nonzero code launches GoogleApiActivity. Otherwise the
     * availability helper's resolution intent decides between its error dialog, the progress
     * dialog for code 18, and handleFailure.
     */
    private fun showResolutionDialog() {
        val lifecycle = target as Lifecycle
        // If the helper is not started, the result is neither shown nor reported.
        if (!lifecycle.started) {
            return
        }
        val callback = payload as Callback
        val connectionResult = callback.result
        val code = connectionResult.errorCode
        val availabilityHelper = lifecycle.availability
        // Only codes 1 to 7, 9 and 17 to 20 continue. For example, code 8 matches none of these,
        // so it is logged as not user-facing and passed to handleFailure with the client id.
        if (code != 9) {
            when (code) {
                1, 2, 3, 4, 5, 6, 7 -> {}
                else -> {
                    when (code) {
                        17, 18, 19, 20 -> {}
                        else -> {
                            Log.w(
                                "BaseLifecycleHelper",
                                "Not showing dialog since ConnectionResult is not user-facing: $connectionResult"
                            )
                            lifecycle.handleFailure(connectionResult, callback.clientId)
                            return
                        }
                    }
                }
            }
        }
        // With code 0 or no resolution, the availability helper takes over. For example, code 2
        // with a null resolution lands here, and if getErrorResolutionIntent is non-null, the
        // helper's error dialog is shown below.
        if (connectionResult.errorCode == 0 || connectionResult.resolution == null) {
            if (availabilityHelper.getErrorResolutionIntent(
                    lifecycle.activity,
                    null,
                    connectionResult.errorCode
                ) == null
            ) {
                // When no resolution intent exists, only code 18 gets any UI, an indeterminate
                // progress dialog. Every other code goes to handleFailure.
                if (connectionResult.errorCode == 18) {
                    val activity: Activity = lifecycle.activity
                    val progressBar =
                        ProgressBar(
                            activity,
                            null,
                            android.R.attr.progressBarStyleLarge
                        )
                    progressBar.isIndeterminate = true
                    progressBar.visibility = View.VISIBLE
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(activity)
                    builder.setView(progressBar)
                    builder.setMessage(ErrorMessages.getMessage(activity, 18))
                    builder.setPositiveButton("", null)
                    val dialog: AlertDialog = builder.create()

                    AvailabilityHelper.showDialog(activity, dialog, "GooglePlayServicesUpdatingDialog", lifecycle)
                    val applicationContext = lifecycle.activity.applicationContext
                    // The callback holds this task and the dialog, so the receiver built from it
                    // can reach both.
                    val updateCallback = TaskCallback(4, this, dialog, false)
                    val intentFilter: IntentFilter =
                        IntentFilter("android.intent.action.PACKAGE_ADDED")
                    // The package scheme is needed for the filter to match PACKAGE_ADDED
                    // broadcasts, whose data is a package: URI.
                    intentFilter.addDataScheme("package")
                    val receiver = zabr(updateCallback)

                    // The receiver is registered on the application context rather than the
                    // activity. That same context is then stored on the receiver so it can be
                    // unregistered from it later.
                    ContextHelper.registerReceiver(applicationContext, receiver, intentFilter, null, 2)
                    receiver.a = applicationContext
                    // If the check already reports no update in progress, everything is torn down
                    // at once. The pending failure is cleared, message 3 goes to the manager's
                    // handler, the dialog is dismissed and the receiver is unregistered.
                    if (!PlayServicesUtil.isUpdating(applicationContext)) {

                        lifecycle.pendingFailure.set(null)
                        val handler: Handler = lifecycle.apiManager.handler
                        handler.sendMessage(handler.obtainMessage(3))
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // The stored context is read and cleared under the receiver's lock. For
                        // any code that locks the receiver the same way, this makes the check and
                        // the unregister a single step, which matters because unregistering an
                        // already removed receiver throws IllegalArgumentException.
                        synchronized(receiver) {
                            val context: Context? = receiver.a
                            if (context != null) {
                                context.unregisterReceiver(receiver)
                            }
                            receiver.a = null
                        }
                    }
                    return
                } else {
                    lifecycle.handleFailure(connectionResult, callback.clientId)
                    return
                }
            }
            availabilityHelper.showErrorDialog(
                lifecycle.activity,
                lifecycle.fragment as LifecycleFragment,
                connectionResult.errorCode,
                lifecycle
            )
            return
        }
        // Resolution path. The PendingIntent and failing client id travel to GoogleApiActivity
        // with notify_manager set to false. The fragment starts it with request code 1, so the
        // fragment's onActivityResult receives the outcome.
        val fragment = lifecycle.fragment
        val activity: Activity = lifecycle.activity
        val pendingIntent: PendingIntent = connectionResult.resolution
        Checks.checkNotNull(pendingIntent)
        val clientId = callback.clientId

        val intent=Intent(activity,GoogleApiActivity::class.java)
        intent.putExtra("pending_intent", pendingIntent)
        intent.putExtra("failing_client_id", clientId)
        intent.putExtra("notify_manager", false)
        (fragment as LifecycleFragment).startActivityForResult(intent, 1)
    }

    /**
     * Each branch casts target and payload to the types it expects. A task built with the wrong
     * contents therefore fails here, not when it was constructed.
     */
    override fun run() {
        when(this.taskType) {

            // Type 0 delivers payload to the downstream as an error. The worker is disposed in
            // finally, so it is released even if onError throws.
            0->{
                val task = target as DeliveryTask
                val disposable: Disposable = task.worker as Worker
                try {
                    task.downstream.onError(payload as Throwable)
                } finally {
                    disposable.dispose()
                }
            }
            // Type 1 passes payload to deliver unchanged, including null.
            1->{
                (target as DeliveryTask).downstream.deliver(payload)
            }
            2->{
                (target as EventDispatcher).listener.onEvent(payload as Event)
            }
            // Types 3 and 4 complete the same SingleObserver, with payload as the error or as the
            // success value.
            3->{
                ((target as ObserverHolder).observer as SingleObserver).onError(payload as Throwable)
            }

            4->{
                ((target as ObserverHolder).observer as SingleObserver).onSuccess(payload)
            }
            // Type 5 looks up the running worker for the id in payload. Only its WorkSpec is
            // copied out under the processor lock, so that lock is not held while constraint
            // tracking is set up.
            5->{
                val processor = (target as ForegroundDispatcher).workManager.processor

                val id = payload as String
                val processorLock: Any = processor.lock
                val spec: WorkSpec? = synchronized(processorLock) {
                    val runningWorker = processor.getRunningWorker(id)
                    runningWorker?.workSpec
                }


                // Nothing is tracked when no worker is running for the id, or when the spec's j
                // equals ConstraintDefaults.NONE.
                if (spec != null && ConstraintDefaults.NONE != spec.j) {
                    val dispatcherLock: Any = (target as ForegroundDispatcher).lock

                    // The spec and the Job returned by ConstraintListeners.listen are stored under
                    // the same generational id inside one dispatcher-lock block. This keeps
                    // workSpecById and trackedJobs in step.
                    synchronized(dispatcherLock) {
                        (target as ForegroundDispatcher).workSpecById.put(WorkIds.generationalId(spec), spec)
                        val dispatcher = target as ForegroundDispatcher
                        val startWork: Job = ConstraintListeners.listen(
                            dispatcher.constraintsTracker,
                            spec,
                            (dispatcher.taskExecutor as TaskExecutor).dispatcher,
                            dispatcher
                        )
                        (target as ForegroundDispatcher).trackedJobs.put(WorkIds.generationalId(spec), startWork)
                    }
                }
            }
            // Type 6 sets the cancelled flag whether or not remove finds the item in the queue.
            6->{
                (payload as ScheduledItem).cancelled = true
                (target as ItemQueue).items.remove(payload as ScheduledItem)
            }
            // Type 7 runs the wrapped task, then asks the SerialExecutor for the next one under
            // its lock, in finally. A task that throws therefore still lets the sequence advance.
            7->{
                try {
                    (target as Runnable).run()
                } finally {
                    val executor = payload as SerialExecutor
                    synchronized(executor.lock) { executor.scheduleNext() }
                }

            }

            // Type 8 blocks on the reference queue until the set in target is empty. A dequeued
            // PhantomCleanable is cleared only if it is actually removed from its references set,
            // so one already removed is skipped and not cleared a second time.
            8->{
                val phantomReferenceQueue: ReferenceQueue<*> =payload as ReferenceQueue<*>
                while (!(target as Set<*>).isEmpty()) {
                    try {
                        val phantomReferenceCleaner = phantomReferenceQueue.remove() as PhantomCleanable
                        if (!phantomReferenceCleaner.references.remove(phantomReferenceCleaner)) {
                            continue
                        }
                        phantomReferenceCleaner.clear()
                    } catch (e: InterruptedException) {
                        // keep waiting while references remain
                    }
                }
            }

            // Type 9 runs the callable and completes the TaskCompletion. An MlKitException passes
            // through unchanged. Any other Exception is wrapped in an MlKitException with a fixed
            // internal-error message. Only a normal return sets the result, including a null one.
            9->{

                val callable = payload as Callable<*>
                val completion = target as TaskCompletion

                val result = try {
                    callable.call()
                } catch (e: MlKitException) {
                    completion.setException(e)
                    return
                } catch (e2: Exception) {
                    Checks.checkNotEmpty(
                        "Internal error has occurred when executing ML Kit tasks",
                        "Provided message must not be empty."
                    )
                    completion.setException(MlKitException("Internal error has occurred when executing ML Kit tasks", e2))
                    return
                }
                completion.setResult(result)

            }

            // Type 10 resumes the object returned by f_2.s for the suspended call, using a failure
            // that wraps the exception in target.
            10->{
                com.bumptech.glide.f_2.s(payload as SuspendedCall).resumeWith(Results.failure(target as Exception))
            }

            // Type 11 stores target as the callbacks' recreating token.
            11->{
                (payload as RecreationCallbacks).recreatingToken = target
            }

            // Type 12 detaches the recreation callbacks in target from the application in payload.
            12->{
                (payload as Application).unregisterActivityLifecycleCallbacks(target as RecreationCallbacks)
            }

            //perform Stop Activity
            13->{

                // Type 13 takes the activity thread from payload and the activity token from
                // target. It prefers the three-argument performStopActivity, which also takes a
                // reason string, and falls back on the two-argument form when that method is null.
                val activityThread = payload
                val token = target
                try {
                    val performStop: Method? = ActivityRecreator.performStopActivity3Params
                    if (performStop != null) {
                        performStop.invoke(
                            activityThread,
                            token,
                            java.lang.Boolean.FALSE,
                            "AppCompat recreation"
                        )
                    } else {
                        ActivityRecreator.performStopActivity2Params.invoke(
                            activityThread,
                            token,
                            java.lang.Boolean.FALSE
                        )
                    }
                } catch (e: RuntimeException) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Other RuntimeExceptions are dropped without a
                    // log entry. Only non-RuntimeException throwables reach the error log below.
                    if (e.javaClass == RuntimeException::class.java && e.message != null
                        && e.message!!.startsWith("Unable to stop")
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }

            }

            // Type 14 runs on the loader's handler after a type 15 load. Its target is that type
            // 15 task, which supplies both the loader and the AsyncDrawable. The request entry is
            // always removed first. The drawable is applied only if the entry was still present, a
            // drawable was decoded, and the AsyncDrawable still has a callback; otherwise nothing
            // visible changes.
            14->{

                val drawable=payload as Drawable?

                val outer = target as RunnableTask
                val requests = (outer.target as AsyncDrawableLoader).requests
                val job = outer.payload as AsyncDrawable

                val remove = requests.remove(job) as Future<*>?
                if (remove != null && drawable != null && job.callback != null) {
                    job.pending=false
                    val previousDrawable = job.result
                    if (previousDrawable != null) {
                        // The old result's callback is cleared, so that drawable can no longer
                        // invalidate through this AsyncDrawable.
                        previousDrawable.callback=null
                    }
                    job.result=drawable
                    job.applyResult()
                }

            }

            // Type 15 loads the image for the AsyncDrawable's destination. The URI scheme picks a
            // SchemeHandler, which returns a MIME type and a stream. The MIME type picks a
            // MediaDecoder, with the default decoder as fallback. Any failure is logged and leaves
            // drawable null. The result, null or not, is always posted back as a type 14 task.
            15->{
                val loader = target as AsyncDrawableLoader
                val task = payload as AsyncDrawable
                val destination: String = task.destination

                val uri = Uri.parse(destination)
                var drawable: Drawable? = null
                try {
                    val scheme = uri.scheme
                    // A destination with no scheme, such as "image.png", throws here. The catch
                    // below turns it into a null drawable.
                    if (scheme == null || scheme.length == 0) {
                        throw IllegalStateException("No scheme is found: $destination")
                    }
                    val schemeHandler = loader.schemeHandlers.get(scheme) as SchemeHandler?
                        ?: throw IllegalStateException("No scheme-handler is found: $destination")
                    val dataInstant: ValuePair = schemeHandler.handle(destination)
                    val mimeType = dataInstant.first as String?
                    val inputStream = dataInstant.second as InputStream
                    try {
                        var decoder = loader.mediaDecoders.get(mimeType) as MediaDecoder?
                        if (decoder == null) {
                            decoder = loader.defaultMediaDecoder
                        }

                        if (decoder == null) {
                            throw IllegalStateException("No media-decoder is found: $destination")
                        }
                        drawable = decoder.decode(inputStream)
                    } finally {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            Log.e("MARKWON-IMAGE", "Error closing inputStream", e)
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("MARKWON-IMAGE", "Error loading image: $destination", e)
                }



                // A drawable with empty bounds is given its intrinsic size so it has an area when
                // drawn. For example, a 64 by 32 image becomes Rect(0, 0, 64, 32).
                if (drawable != null) {
                    val bounds = drawable.bounds
                    if (bounds == null || bounds.isEmpty()) {
                        val w = drawable.intrinsicWidth
                        val h = drawable.intrinsicHeight
                        drawable.bounds = Rect(0, 0, w, h)
                    }
                }

                val handler = loader.handler
                // The follow-up task holds this task rather than the loader, so it can reach both
                // the loader and the AsyncDrawable through it.
                val consume = RunnableTask(14,this,drawable)
                // The AsyncDrawable serves as the message token, so callbacks posted for that
                // drawable can be removed by token. Posting at the current uptime makes the task
                // run as soon as the handler is free.
                handler.postAtTime(consume, task, SystemClock.uptimeMillis())


            }
            //invalidateDrawable
            16->{
                (target as CallbackProxy).invalidateDrawable(payload as Drawable)
            }

            //ServiceConnection
            17->{
                onServiceConnected()
            }

            18->{
                timeoutRequest()
            }



            19->{
                runGuarded()
            }

            // Type 20 wraps the camera in payload together with configuration.b and hands it to
            // the scanner view's preview setup. A null camera is passed on as null.
            20->{
                val configuration = target as com.google.android.material.datepicker.h_2
                val playViewScanner = (configuration.c as CameraHandler).scannerView
                val camera = payload as Camera?
                val playCameraConfiguration = configuration.b
                playViewScanner.setupCameraPreview(if (camera != null) CameraWrapper(camera, playCameraConfiguration) else null)
            }



            // Type 21 does nothing if the manager no longer holds a ClientConnection for the key.
            // On code 0 it sets the callbacks' a to true. A client that needs no sign-in then gets
            // its remote service right away, using its scopes or an empty set. A signing-in client
            // does so only if an accessor is already stored in d. Any nonzero code goes to
            // onConnectionFailed.
            21->{
                val connectionResult = payload as ConnectionStatus
                val connectionCallbacks = target as androidx.media3.exoplayer.audio.z_2
                val apiManager = connectionCallbacks.f as ApiManager

                val client = connectionCallbacks.b as ApiClient
                val clientConnection = apiManager.clients.get(connectionCallbacks.c as ApiKey) as ClientConnection?

                if (clientConnection != null) {

                    if (connectionResult.errorCode == 0) {
                        connectionCallbacks.a = true
                        if (!client.requiresSignIn()) {
                            try {
                                val scopedClient = client as ScopedClient
                                val scopes = if (scopedClient.hasScopes()) scopedClient.scopes else Collections.EMPTY_SET
                                (client as BaseClient).getRemoteService(null, scopes)
                            } catch (e4: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e4)
                                (client as BaseClient).disconnect("Failed to get service from broker.")
                                clientConnection.onConnectionFailed(ConnectionStatus(10, null, null), null)
                            }
                        } else if (connectionCallbacks.a) {
                            val accessor = connectionCallbacks.d as AccountAccessor?
                            if (accessor != null) {
                                val scopes = connectionCallbacks.e as Set<*>
                                (client as BaseClient).getRemoteService(accessor, scopes)
                            }
                        }
                    } else {
                        clientConnection.onConnectionFailed(connectionResult, null)
                    }
                }

            }

            // Type 22 skips a wrapper without a holder without notifying anyone. Otherwise the
            // listener receives the holder's value, which may be null.
            22->{
                val wrapper = payload as ResultWrapper
                val listener = target as ResultListener
                val holder = wrapper.content as ResultHolder?
                if (holder != null) {
                    listener.onResult(holder.value)
                }
            }

            // Type 23 handles a sign-in response. A failed sign-in, or a successful sign-in whose
            // account resolution failed, is reported through connectionCallbacks.e. On success,
            // the binder becomes an AccountAccessor and is stored together with the coordinator's
            // scopes. The client is disconnected on every path: inside the resolve-failure branch,
            // and at the end otherwise.
            23->{
                val coordinator = target as SignInCoordinator
                val response = payload as SignInResponse
                val signInResult = response.result

                if (signInResult.errorCode == 0) {
                    val resolveResponse = response.accountResponse
                    Checks.checkNotNull(resolveResponse)
                    val resolveResult = resolveResponse.result
                    if (resolveResult.errorCode != 0) {
                        val s = resolveResult.toString()
                        val e1 = Exception()
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $s", e1)
                        coordinator.connectionCallbacks.e(resolveResult)
                        (coordinator.client as BaseClient).disconnect()
                        return
                    }
                    val signInCallbacks = coordinator.connectionCallbacks
                    val binder = resolveResponse.binder
                    val accessor: AccountAccessor?
                    if (binder == null) {
                        accessor = null
                    } else {
                        // queryLocalInterface returns the implementation itself when caller and
                        // service share a process. Otherwise it returns null, and a proxy over the
                        // binder is built instead.
                        val localInterface: IInterface? =
                            binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        accessor = if (localInterface is AccountAccessor) {
                            localInterface
                        } else {
                            AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 3)
                        }
                    }
                    val scopes = coordinator.scopes
                    if (accessor != null && scopes != null) {
                        signInCallbacks.d = accessor
                        signInCallbacks.e = scopes
                        // The remote service is requested now only if a is already true. Otherwise
                        // the accessor and scopes wait in d and e until type 21 reads them.
                        if (signInCallbacks.a) {
                            (signInCallbacks.b as BaseClient).getRemoteService(accessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        // A missing accessor or missing scopes is reported as code 4 instead of
                        // connecting.
                        signInCallbacks.e(ConnectionStatus(4, null, null))
                    }
                } else {
                    coordinator.connectionCallbacks.e(signInResult)
                }

                (coordinator.client as BaseClient).disconnect()

            }
            24->{
                showResolutionDialog()


            }

            // Type 25 brings the helper up to the recorded stage by replaying callbacks in order.
            // Stage 1 or higher runs onCreate, 2 or higher runs onStart, 3 or higher runs
            // onResume, and 4 or higher runs onStop. For example, stage 3 runs onCreate, onStart
            // and onResume, but not onStop.
            25->{
                val callbackState=target as CallbackState
                val helper=payload as Lifecycle
                if (callbackState.stage > 0) {
                    // Only the "ConnectionlessLifecycleHelper" sub-bundle is passed. With no saved
                    // state, onCreate receives null.
                    val savedInstanceState = callbackState.savedState as Bundle?
                    helper.onCreate(if (savedInstanceState != null) savedInstanceState.getBundle("ConnectionlessLifecycleHelper") else null)
                }

                if (callbackState.stage >= 2) {
                    // started is set before onStart. Type 24 returns early unless this flag is
                    // true.
                    helper.started = true
                    helper.onStart()
                }
                if (callbackState.stage >= 3) {
                    helper.onResume()
                }
                if (callbackState.stage >= 4) {
                    helper.onStop()
                }
            }



            // Type 26 takes v out of the scanner view, clears it, and calls stopPreview on b if
            // present. Running again before v is set anew therefore only stops the preview. If a
            // handler was taken, the decoded text goes to a ScanSubmission launched through
            // CoroutineBuilders.launch.
            26->{
                (target as ZXingScannerView).let {
                    val port=it.v
                    it.v=null
                    it.b?.stopPreview()
                    port?.let { handler ->
                        val scanResult=payload as ScanResult

                        val viewModel=((handler as ScanResultHandler).viewModel as LazyValue).getValue() as ScanViewModel
                        val text = scanResult.text
                        CoroutineBuilders.launch(
                            androidx.lifecycle.w0_2.i(viewModel),
                            null,
                            null,
                            ScanSubmission(text, viewModel, null, 26),
                            3
                        )

                    }
                }
            }

            // Type 27 reads the current State once and passes that same value to every listener.
            // If no State is stored yet, no listener is called.
            27->{
                val state = (payload as AtomicReference<*>).get() as State?
                if (state != null) {
                    val listeners = (target as Observable).listeners
                    for (listener in listeners) {
                        (listener as Listener).invoke(state)
                    }
                }

            }

            // Type 28 resumes the cancellable task in target on the dispatcher in payload without
            // dispatching it again.
            28->{
                val dispatcher=payload as Dispatcher
               (target as CancellableTask).resumeUndispatched(dispatcher)
            }

            else->{
                // Every taskType below 0 or above 28 lands here. The typeface in target goes to
                // the request's listener, and a request without a listener is skipped.
                val request = payload as FontRequestCallback
                val typeface = target as Typeface
                val listener = request.listener as TypefaceListener?
                listener?.onTypefaceRetrieved(typeface)
            }
        }


    }

    /**
     * Only type 19 gets a custom description. While drainQueue is running an item, payload holds
     * it and is shown as running. Otherwise the Holder state is named: 1 to 4 map to IDLE,
     * QUEUING, QUEUED and RUNNING, and any other value prints as "null".
     */
    override fun toString(): String {
        return when (taskType) {
            19 -> {
                val r = payload as Runnable?
                if (r != null) {
                    return "SequentialExecutorWorker{running=$r}"
                } else {
                    val state = (target as Holder).state

                    return("SequentialExecutorWorker{state=${when (state) {
                            1 -> "IDLE"
                            2 -> "QUEUING"
                            3 -> "QUEUED"
                            4 -> "RUNNING"
                            else -> "null"
                        }}}")

                }
            }

            else -> super.toString()
        }
    }

    /**
     * Runs the Holder's queued Runnables one at a time until the queue is empty. On the first pass
     * under the queue lock, a state of 4 means another drain has claimed the holder, so this call
     * returns. Otherwise runCount goes up and state becomes 4. Each item is polled under the lock
     * but run outside it, so others can enqueue meanwhile. An empty poll sets state back to 1
     * while the lock is still held.
     */
    fun drainQueue() {

        var hasStarted=false
        var interrupted=false
        try {
        while(true) {
            synchronized((target as Holder).queue) {
                if (!hasStarted) {
                    if ((target as Holder).state == 4) {
                        return
                    }
                    (target as Holder).runCount += 1
                    (target as Holder).state=4
                    hasStarted = true
                }
                payload=(target as Holder).queue.poll() as Runnable?
                if (payload == null) {
                    (target as Holder).state=1
                    return
                }
            }

            // Thread.interrupted() reads and clears the flag before each item, so one item's
            // interrupt does not leak into the next. The accumulated flag is restored on the
            // thread in finally.
            interrupted = interrupted or Thread.interrupted()
            try {
                (payload as Runnable).run()
            } catch (e: RuntimeException) {
                Holder.logger.log(
                    Level.SEVERE,
                    "Exception while executing runnable ${payload}",
                    e
                )
            } finally {
                // Payload is cleared after each item, so toString stops reporting it as running.
                payload=null
            }
        }

    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
    }

}
