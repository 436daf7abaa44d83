/*
 * A single Holder class answers many callback interfaces, and the integer kind together with the
 * untyped payload decides which role an instance plays. Each method casts payload to the one type
 * it needs, so it only works if the constructor that built the instance stored that type. The
 * secondary constructors set kind and build a matching payload: a flow of store states, a LongMap
 * of pointer snapshots, a fling decay, a settings builder, or an empty map. The HTTP callbacks
 * branch on kind. Kind 7 settles a CompletableFuture, and every other kind resumes a coroutine
 * continuation.
 */
package app.markdown

import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.widget.TextView

import androidx.work.impl.WorkDatabase

import analytics.EventReceiver

import api.ListenerNotifier
import api.RemoteCall

import app.ComponentContext

import base.ParcelableRequest
import base.Preconditions

import binding.BindingProvider

import callback.CompleteCallback

import client.ApiClient
import client.ServiceProxy

import collection.LongMap

import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.i4
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.location.LocationAvailability
import com.google.android.play.core.appupdate.internal.b_2

import common.ValueHolder

import completion.CompletionSource

import composition.Locals

import core.Composite

import coroutines.CancellableContinuation
import coroutines.CoroutineLauncher
import coroutines.Job

import datasource.DataSource

import datastore.DataState
import datastore.FinalState
import datastore.ReadErrorState
import datastore.StoreState
import datastore.UninitializedState
import datastore.UnreadState

import decay.FlingDecay

import defaults.DefaultValues

import app.flow3.ModelComponents

import events.AnalyticsLogger

import app.core2.MultiRoleHolder

import fling.DecelerationRate
import fling.FlingFriction

import app.flow.FlowFactory
import app.flow.MutableState

import graphics.ColorHolder
import graphics.ColorSource

import http.Call
import http.Callback
import http.Invocation
import http.Response

import input.PositionConverter

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.HashMap
import java.util.concurrent.CompletableFuture

import json.JsonEncoderConfig
import json.JsonValueEncoder

import kotlin.KotlinNullPointerException
import kotlin.NoWhenBranchMatchedException

import layout.Item
import layout.ItemProvider

import listeners.EventListener

import location.LocationCallbackHandler

import material.ColorOverride
import material.ColoredNode
import material.ContentColorKey
import material.DefaultColorKey

import menu.MenuCallback
import menu.MenuModel

import model.CompositeModel
import model.ModelLoader

import parcel.ParcelCodec

import pointer.PointerChange
import pointer.PointerData
import pointer.PointerSnapshot

import provider.InstanceProvider

import results.ResultKt

import retrofit2.HttpException

import ru.rustore.sdk.core.tasks.TaskCancellationException

import settings.SettingsBuilder

import source.Source

import app.tasks4.CompletionListener

import text.TextViewHelper

import app.density.Density

import values.ValueStore

import widget.ManagerFactory
import widget.MenuItemClickHandler

import zoom.ZoomController

/**
 * Among the non-constructor methods, only onFailure and onResponse read kind. The others rely only
 * on the runtime type of payload, and a mismatch fails with ClassCastException at the cast.
 */
class Holder(@JvmField val kind: Int, @JvmField var payload: Any?): CompletionListener, MenuCallback, RemoteCall, Callback, ColorSource, EventReceiver, ItemProvider, CompleteCallback, ListenerNotifier {
    /**
     * payload must be a ModelComponents whose seven slots map by position: four Sources, then two
     * ModelLoaders, then a MultiRoleHolder. The casts are nullable, so an empty slot passes
     * through as null.
     */
    override fun createModel(): Any {
        val components = payload as ModelComponents
        return CompositeModel(
            components.first as Source?,
            components.second as Source?,
            components.third as Source?,
            components.fourth as Source?,
            components.fifth as ModelLoader?,
            components.sixth as ModelLoader?,
            components.seventh as MultiRoleHolder?,
        )
    }

    override fun onAction(menu: MenuModel?) {
    }

    /**
     * The listener must be a LocationCallbackHandler. A null payload is forwarded as null
     * availability.
     */
    override fun notifyLocationAvailability(listener: Any?) {
        (listener as LocationCallbackHandler).onLocationAvailability(this.payload as LocationAvailability?)
    }

    /**
     * Only a TaskCancellationException cancels the Job in payload. A null or any other throwable
     * leaves the job untouched.
     */
    override fun onComplete(e: Throwable?) {
        if (e is TaskCancellationException) {
            CoroutineLauncher.cancel(this.payload as Job?, null)
        }
    }

    /**
     * Writes payload as a request into a fresh Parcel and sends it, then resolves the
     * CompletionSource with null.
     */
    override fun accept(client: Any?, result: Any?) {
        val source = result as CompletionSource
        val proxy: x_2 = (client as ApiClient).getService() as ServiceProxy
        val request = this.payload as ParcelableRequest?
        val parcel = Parcel.obtain()
        // The interface token must be written first, because the receiving side checks it before
        // reading any other field.
        parcel.writeInterfaceToken(proxy.i)
        val marker = ParcelCodec.marker
        // The presence flag tells the reader whether request fields follow: 0 alone for a null
        // request, or 1 followed by the request's own fields.
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // The call uses code 1, flags 1 and no reply parcel, so nothing is read back from the
            // other side.
            proxy.h.transact(1, parcel, null, 1)
        } finally {
            // Recycling in finally returns the parcel to the pool even when the transaction
            // throws.
            parcel.recycle()
        }
        // This line is reached only if transact returned normally. When transact throws, the
        // exception propagates and the source is never resolved.
        source.setResult(null)
    }

    /**
     * Encodes value with the encoders and null handling taken from the JsonEncoderConfig in
     * payload. finish and flush must run before toString so that buffered output reaches the
     * StringWriter.
     */
    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = this.payload as JsonEncoderConfig
            val encoder = JsonValueEncoder(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls)
            encoder.encode(value)
            encoder.finish()
            encoder.jsonWriter.flush()
        } catch (iOException: IOException) {}
        return stringWriter.toString()
    }

    fun getState(): StoreState {
        // Reads the current value of the MutableState that setState updates. A Holder built with
        // kind 10 starts it at UninitializedState.
        return (this.payload as MutableState).getValue() as StoreState
    }

    /**
     * The event name and origin strings are fixed. Only the bundle varies between calls.
     */
    override fun logEvent(bundle: Bundle?) {
        (this.payload as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }

    fun zoomBy(scaleFactor: Float, focusX: Float, focusY: Float) {
        val controller = this.payload as ZoomController
        // Zooming in stops at the maximum scale; zooming out is always allowed.
        if (controller.getScale() < controller.maxScale || scaleFactor < 1.0f) {
            val matrix = controller.matrix
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            // applyMatrix runs after postScale so that the controller picks up the matrix that was
            // just changed in place.
            controller.applyMatrix()
        }
    }

    override fun get(index: Int): Item? {
        // index is ignored, so every position yields the same payload item, or null.
        return this.payload as Item?
    }

    // Pairs each pointer with its previous snapshot and keeps the snapshot while the pointer is down.
    fun produce(holder: ValueHolder, converter: PositionConverter): i4 {
        // The snapshot map in payload is keyed by pointer id and persists across calls. Calls must
        // therefore arrive in event order, or previous values will pair with the wrong event.
        val previous = this.payload as LongMap
        val pointers = holder.items as List<*>
        val changes = LongMap(pointers.size)
        val size = pointers.size
        for (index in 0 until size) {
            val data = pointers[index] as PointerData
            val id = data.id
            val snapshot = previous.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time reports its current uptime and position as
            // previous, with previousDown false. Its first change therefore looks like a fresh
            // press with no movement.
            if (snapshot == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = snapshot.uptime
                previousDown = snapshot.down
                // The stored screen position goes through converter so that it is in the same
                // coordinate space as data.position.
                previousPosition = converter.convert(snapshot.positionOnScreen)
            }
            val changeId = data.id
            changes.put(changeId, PointerChange(changeId, data.uptime, data.position, data.down, data.pressure, previousUptime, previousPosition, previousDown, data.type, data.historical, data.scrollDelta, data.originalEventPosition))
            val down = data.down
            if (down) {
                previous.put(id, PointerSnapshot(data.uptime, data.positionOnScreen, down))
            } else {
                // Dropping a released pointer means that if the same id returns later, it starts
                // fresh as in the null case.
                previous.remove(id)
            }
        }
        return i4(changes, holder)
    }

    /**
     * Resolution order: the node's own value, then the ContentColorKey override, then the
     * DefaultColorKey holder. A value of 16 counts as unset and falls through. For example, node
     * 16 with override 42 returns 42, while node 16 with override 16 or no override returns the
     * default holder's color.
     */
    override fun getFontSize(): Long {
        val node = this.payload as ColoredNode
        val value = node.color.getFontSize()
        if (value != 16L) {
            return value
        }
        val contentColor = Locals.currentValueOf(node, ContentColorKey.KEY) as ColorOverride?
        if (contentColor != null) {
            val color = contentColor.color
            if (color != 16L) {
                return color
            }
        }
        return (Locals.currentValueOf(node, DefaultColorKey.KEY) as ColorHolder).color
    }

    fun addEventListener(listener: EventListener) {
        val measurement = this.payload as l1_2
        // The list holds pairs of (caller's listener, created wrapper) and is locked while being
        // checked and changed.
        val listeners = measurement.c

        // The duplicate check and the add share one lock, so concurrent calls cannot register the
        // same listener twice. A listener equal to one already paired logs a warning and returns
        // without registering.
        val wrapper = synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }

            // The wrapper is created inside the lock and returned from the synchronized block, so
            // the pair is stored before any registration is tried.
            val created = i1_2(listener)
            listeners.add(Pair(listener, created))
            created
        }
        // When f is set, registration is tried directly. Each listed exception only logs and falls
        // through to the call below. An exception not in the list propagates and skips that
        // fallback.
        if (measurement.f != null) {
            try {
                measurement.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: BadParcelableException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalArgumentException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalStateException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NetworkOnMainThreadException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NullPointerException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: SecurityException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: UnsupportedOperationException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }

        // Reached when f is null or the direct registration threw one of the listed exceptions.
        measurement.a(x0_2(measurement, wrapper, 5))
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        // Returns the handler's result, or false when no click handler is set.
        val handler = (this.payload as com.google.firebase.messaging.x_2).e as MenuItemClickHandler?
        if (handler != null) {
            return handler.onMenuItemClick(item)
        }
        return false
    }

    // Replaces the state atomically unless the current one takes precedence.
    fun setState(newState: StoreState) {
        val state = this.payload as MutableState
        var current: Any?
        var next: StoreState
        // The current state is read on each pass, so a concurrent change detected by compareAndSet
        // causes a retry against the fresh value.
        do {
            current = state.getValue()
            next = current as StoreState
            // ReadErrorState and UninitializedState are always replaced by newState.
            if (next !is ReadErrorState && next != UninitializedState.INSTANCE) {
                if (next !is DataState) {
                    if (next is FinalState) {
                        // Keeping the current state works through continue: it jumps to
                        // compareAndSet(current, current), which succeeds if no other thread
                        // changed the value and ends the loop unchanged.
                        continue
                    }
                    if (next is UnreadState) {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                    }
                    // Any StoreState subtype not handled above ends in
                    // NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
                // A DataState is replaced only by a strictly newer version. For example, current
                // version 5 with new version 5 keeps the current state, while new version 6
                // replaces it.
                if (newState.version <= next.version) {
                    continue
                }
            }
            next = newState
        } while (!state.compareAndSet(current, next))
    }

    override fun onFailure(call: Call?, t: Throwable) {
        // Kind 7 fails the CompletableFuture. Any other kind resumes the continuation with a
        // failure result carrying t.
        when (this.kind) {
            7 -> {
                (this.payload as CompletableFuture<*>).completeExceptionally(t)
                return
            }
            else -> {
                (this.payload as CancellableContinuation).resumeWith(
                    ResultKt.createFailure(
                        t
                    )
                )
            }

        }
    }

    /**
     * The raw response's isSuccessful decides between a value and an HttpException. Both branches
     * follow the same future-or-continuation split as onFailure.
     */
    override fun onResponse(call: Call?, response: Response) {
        when (this.kind) {
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val future = this.payload as CompletableFuture<Any?>
                if (response.raw.isSuccessful()) {
                    // On the future path a successful response completes with its body even when
                    // the body is null.
                    future.complete(response.body)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
            else -> {
                val continuation = this.payload as CancellableContinuation
                if (response.raw.isSuccessful()) {
                    val body = response.body
                    // On the continuation path a null body counts as an error. The message names
                    // the API method taken from the request's Invocation tag, such as "Response
                    // from Api.getUser was null...". This needs call to be non-null and the tag to
                    // be present, or !! throws.
                    if (body == null) {
                        val request = call!!.request()
                        val invocation = Invocation::class.java.cast(request.tags.get(Invocation::class.java))!!

                        val method: Method = invocation.method

                        continuation.resumeWith(ResultKt.createFailure(KotlinNullPointerException("Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null")))
                    } else {
                        continuation.resumeWith(body)
                    }
                }
                else {
                    continuation.resumeWith(ResultKt.createFailure(HttpException(response)))
                }
            }

        }
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 11. Both BindingProviders share one InstanceProvider, and each stage is passed through
     * b_2.b before the next one uses it. payload ends as the wrapped ManagerFactory.
     */
    constructor(context: ComponentContext) : this(11, null) {
        val instanceProvider = InstanceProvider(14, context)
        val firstBinding = b_2.b(BindingProvider(instanceProvider, 1))
        val composite = b_2.b(Composite(27, instanceProvider, firstBinding))
        val secondBinding = b_2.b(BindingProvider(instanceProvider, 0))
        val combined = b_2.b(MultiRoleHolder(composite, secondBinding, instanceProvider, 27))
        payload = b_2.b(ManagerFactory(combined))
    }

    constructor(source: DataSource) : this(21, null) {
        Preconditions.checkNotNull(source)
        payload = source
    }

    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // Kind 10 starts the flow at UninitializedState, which setState treats as always
            // replaceable.
            10 -> payload = FlowFactory.create(UninitializedState.INSTANCE)
            13 -> payload = null
            25 -> {
                val builder = SettingsBuilder()
                builder.primaryValues = ValueStore()
                builder.secondaryValues = ValueStore()
                builder.defaults = DefaultValues()
                payload = builder
            }
            // Kind 29 gives the empty LongMap that produce keeps its pointer snapshots in.
            29 -> payload = LongMap(null)
            else -> payload = HashMap<Any?, Any?>(3)
        }
    }

    constructor(density: Density) : this(20, null) {
        val friction = FlingFriction.value
        val decay = FlingDecay()
        decay.friction = friction
        // The coefficient scales linearly with density. For example, density 2 gives 2 × 386.0878
        // × 160 × 0.84 ≈ 103780.4.
        val densityValue = density.getDensity()
        val decelerationRate = DecelerationRate.value
        // 386.0878: standard gravity in inches per second squared.
        decay.coefficient = densityValue * 386.0878f * 160.0f * 0.84f
        payload = decay
    }

    constructor(workDatabase: WorkDatabase) : this(5, null) {
        payload = workDatabase
    }

    constructor(view: TextView) : this(24, null) {
        // Kind 24 wraps the view in a TextViewHelper instead of storing it directly.
        payload = TextViewHelper(view)
    }

}
