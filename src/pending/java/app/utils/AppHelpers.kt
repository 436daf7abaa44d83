/*
 * Shared static helpers, mostly independent of each other, all kept in the companion object:
 * routing undeliverable errors, running an HTTP call under a call-scoped job, view and lifecycle
 * utilities, navigation, request headers and paths, typeface synthesis and byte escaping. The only
 * mutable shared state is the volatile errorHandler, which reportUndeliverable reads once per
 * call. The lifecycle, back-press and navigation helpers are extensions that need an attached
 * fragment, a created view or a live activity. The two abstract members are not called by any
 * helper here.
 */
package app.utils

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import callcontext.CallContextElement
import callcontext.CallContexts
import checks.InlineChecks
import collection.MutableVector
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.j4_2
import destinations.DestinationIds
import engine.HttpEngineBase
import filestore.FileErrors
import fonts.Font
import fonts.FontWeight
import http.HttpMethod
import http.MediaTypes
import im.threads.business.core.ErrorConsumer
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import navext.NavigationCalls
import navigation.NavController
import navigation.NavOptions
import navigation.NavOptionsBuilder
import node.DelegatableNode
import node.DelegatableNodeUtils
import node.DelegatingNode
import node.LayoutNode
import node.TailModifierNode
import reactivechecks.NullChecks
import reactivecore.Scheduler
import reactiveutil.ExceptionWrapper
import relocation.BringIntoViewParent
import request.HttpRequestBuilder
import request.HttpRequestData
import ru.dalravel.intercom.R
import typeinfo.TypeDescriptor
import ui.ModifierNode
import validation.Preconditions

/**
 * Subclasses supply only encodeString and parseMessage; every other member is reached statically
 * through the companion.
 */
abstract class AppHelpers {
    abstract fun encodeString(input: String, target: ByteArray, offset: Int, length: Int): Int

    /**
     * The throws annotation exposes InvalidProtocolBufferException as a checked exception to Java
     * callers.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseMessage(offset: Int, bytes: ByteArray, length: Int): String

    companion object {
        /**
         * Volatile so a handler installed on one thread is visible to threads reporting errors;
         * null means errors go straight to the thread's uncaught-exception handler.
         */
        @JvmField
        @Volatile
        var errorHandler: ErrorConsumer? = null

        /**
         * Takes the handler once into a local, so a concurrent change to errorHandler cannot swap
         * handlers partway through one report.
         */
        @JvmStatic
        fun reportUndeliverable(throwable: Throwable?) {
            val handler = errorHandler
            var exception = throwable
            // A null becomes a NullPointerException. Any type outside the listed six gets wrapped
            // in UndeliverableException with the original as its cause, so an IOException arrives
            // wrapped while an IllegalStateException arrives as is.
            if (exception == null) {
                exception = NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
            } else if (exception !is OnErrorNotImplementedException && exception !is MissingBackpressureException && exception !is IllegalStateException && exception !is NullPointerException && exception !is IllegalArgumentException && exception !is CompositeException) {
                exception = UndeliverableException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $exception", exception)
            }
            // Returns only when the handler accepts the error without throwing.
            if (handler != null) {
                try {
                    handler.accept(exception)
                    return
                } catch (error: Throwable) {
                    // A handler that throws has its own error sent to the uncaught handler, then
                    // control falls through so the original exception is reported there as well.
                    error.printStackTrace()
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, error)
                }
            }
            exception.printStackTrace()
            val currentThread2 = Thread.currentThread()
            currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, exception)
        }

        /**
         * Runs engine.execute on the engine's scope under a fresh job whose parent is the
         * request's execution context, and suspends until the result is ready.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun executeInCallContext(engine: HttpEngineBase, requestData: HttpRequestData): Any? {
            val callJob = Job(requestData.executionContext)
            val callContext = engine.coroutineContext + callJob + CallContexts.callCoroutineName
            // Tie the call job to the caller's job
            val callerJob = coroutineContext[Job]
            if (callerJob != null) {
                // onCancelling makes the call job cancel as soon as the caller starts cancelling,
                // and invokeImmediately runs the handler at once if the caller is already
                // cancelled.
                val handle = callerJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
                    if (cause != null) {
                        callJob.cancel()
                    }
                }
                // Disposing the handle once the call job completes removes the listener, so a
                // long-lived caller job does not keep a handler for every finished call.
                callJob.invokeOnCompletion { handle.dispose() }
            }
            // CallContextElement carries the same combined context, so code inside execute can
            // read the call's context back from its coroutine context.
            return engine.async(callContext + CallContextElement(callContext)) {
                engine.execute(requestData)
            }.await()
        }

        /**
         * The view stays visible while the animation plays and is set to GONE only in
         * onAnimationEnd, which also takes it out of layout.
         */
        @JvmStatic
        fun slideOutLeft(view: View) {
            AnimationUtils.loadAnimation(view.context, R.anim.slide_out_left).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        view.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                view.startAnimation(this)
            }
        }

        /**
         * Uses the system display density and truncates the product: 10 dp at density 2.625 gives
         * 26.25, so 26.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val density = Resources.getSystem().displayMetrics.density
            return (dp * density).toInt()
        }

        @JvmStatic
        fun Fragment.getAndroidId(): String {
            // A fragment that is not attached, or a missing setting, yields an empty string rather
            // than null.
            val activity = activity ?: return ""
            return Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }

        @JvmStatic
        fun <T> Fragment.launchStartedViewLifecycle(flow: Flow<T>, block: suspend (T) -> Unit) {
            launchWithViewLifecycle(flow, Lifecycle.State.STARTED, block)
        }

        /**
         * The coroutine is bound to the view lifecycle, so it is cancelled in onDestroyView and
         * must be started only after the view exists.
         */
        @JvmStatic
        fun <T> Fragment.launchWithViewLifecycle(flow: Flow<T>, state: Lifecycle.State, block: suspend (T) -> Unit) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled whenever the lifecycle drops below state and starts
                // again from a fresh collect when it comes back, so a cold flow is replayed from
                // its start each time.
                repeatOnLifecycle(state) {
                    flow.collect { block(it) }
                }
            }
        }

        @JvmStatic
        fun <T> AppCompatActivity.launchStarted(flow: Flow<T>, block: suspend (T) -> Unit) {
            launchWithLifecycle(flow, Lifecycle.State.STARTED, block)
        }

        /**
         * Same scheme as the fragment version, but tied to the activity's own lifecycle, so
         * collection lasts until the activity is destroyed.
         */
        @JvmStatic
        fun <T> AppCompatActivity.launchWithLifecycle(flow: Flow<T>, state: Lifecycle.State, block: suspend (T) -> Unit) {
            lifecycleScope.launch {
                repeatOnLifecycle(state) {
                    flow.collect { block(it) }
                }
            }
        }

        @JvmStatic
        fun Fragment.addBackPressCallback(block: (OnBackPressedCallback) -> Unit) {
            // requireActivity throws when the fragment is not attached; the block is wrapped in a
            // lambda typed on OnBackPressedCallback before being passed on.
            c4_2.I(requireActivity().onBackPressedDispatcher, this, { callback: OnBackPressedCallback -> block(callback) }, 2)
        }

        /**
         * set replaces any Content-Type already present instead of adding a second header.
         */
        @JvmStatic
        fun setJsonContentType(clientContext: HttpRequestBuilder) {
            clientContext.headers.set("Content-Type", MediaTypes.json.toString())
        }

        /**
         * Skipped for HEAD because its response has no body. Declared 100 with an 80-byte body on
         * GET throws; a null or negative length skips the check.
         */
        @JvmStatic
        fun checkContentLength(contentLength: Long?, bodySize: Long, method: HttpMethod) {
            if (contentLength != null && contentLength >= 0 && method != HttpMethod.Head && contentLength != bodySize) {
                throw IllegalStateException("Content-Length mismatch: expected $contentLength bytes, but received $bodySize bytes")
            }
        }

        @JvmStatic
        suspend fun bringIntoView(node: DelegatableNode, rectProvider: () -> Any?) {
            val modifierNode = node as ModifierNode
            // An unattached node returns at once and nothing is scrolled.
            val attached = modifierNode.node.isAttached
            if (attached) {
                if (!attached) {
                    InlineChecks.throwIllegalState("visitAncestors called on an unattached node")
                }
                // The search starts at the parent of this node within its own chain, then climbs
                // one layout node at a time, starting each higher chain at its tail.
                var ancestor: ModifierNode? = modifierNode.node.parent
                var layoutNode: LayoutNode? = DelegatableNodeUtils.requireLayoutNode(node)
                var relocationParent: BringIntoViewParent? = null
                // Walk up the modifier chains of the ancestor layout nodes looking for the nearest relocation parent
                search@ while (layoutNode != null) {
                    // A chain is scanned only when its head's aggregate kind set carries the
                    // 0x80000 bit, so chains without such a node below are skipped whole.
                    if (((layoutNode.nodes.head as ModifierNode).aggregateChildKindSet and 0x80000) != 0) {
                        while (ancestor != null) {
                            if ((ancestor.kindSet and 0x80000) != 0) {
                                var candidate: ModifierNode? = ancestor
                                var stack: MutableVector<ModifierNode>? = null
                                // Depth-first walk over one ancestor and its delegates: the first
                                // BringIntoViewParent found ends the whole search.
                                while (candidate != null) {
                                    if (candidate is BringIntoViewParent) {
                                        relocationParent = candidate
                                        break@search
                                    }
                                    // A single matching delegate becomes the next candidate
                                    // directly. With two or more, the current candidate and each
                                    // later match go on a stack, which is allocated lazily with
                                    // room for 16.
                                    if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x80000) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.add(candidate)
                                                        candidate = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Reached when the node had zero or several matching
                                    // delegates, or was not delegating; popping an empty or absent
                                    // stack gives null and ends the walk for this ancestor.
                                    candidate = DelegatableNodeUtils.popOrNull(stack)
                                }
                            }
                            ancestor = ancestor.parent
                        }
                    }
                    layoutNode = layoutNode.parent
                    val nodes = layoutNode?.nodes
                    ancestor = if (nodes != null) nodes.tail as TailModifierNode else null
                }
                // With no relocation parent anywhere above, the request is dropped silently.
                if (relocationParent == null) {
                    return
                }
                val coordinator = DelegatableNodeUtils.requireCoordinator(node)
                // The rectangle is computed lazily through rectProvider, when the parent asks for
                // it.
                relocationParent.bringChildIntoView(coordinator) { rectProvider() }
            }
        }

        /**
         * Writes count comma-separated question marks: 3 gives ?,?,? and 0 or a negative count
         * appends nothing.
         */
        @JvmStatic
        fun appendPlaceholders(count: Int, sb: StringBuilder) {
            for (i in 0 until count) {
                sb.append("?")
                if (i < count - 1) {
                    sb.append(",")
                }
            }
        }

        @JvmStatic
        fun HttpRequestBuilder.appendApiPath(
            version: Int,
            apiName: String,
            path: String?
        ) {
            val urlBuilder = url
            // Version 2, apiName users and path list give /v2/users/list; a null path gives
            // /v2/users. The path is inserted as given.
            val encodedPath = "/v$version/$apiName" + if (path == null) "" else "/$path"
            j4_2.z(urlBuilder, encodedPath)
        }

        /**
         * Returns the 53-bit significand as a long: 1.5 has fraction 2^51, so the result is 2^52 +
         * 2^51 = 6755399441055744.
         */
        @JvmStatic
        fun doubleToMantissaBits(value: Double): Long {
            Preconditions.checkArgument("not a normal value", isNormalValue(value))
            val exponent = Math.getExponent(value)
            // Lower 52 bits hold the stored fraction
            val fraction = java.lang.Double.doubleToRawLongBits(value) and 4503599627370495L
            if (exponent == -1023) {
                // Subnormal: no implicit leading bit
                return fraction shl 1
            }
            // Normal values get the implicit leading bit, 2^52, set above the stored fraction.
            return fraction or 4503599627370496L
        }

        /**
         * Math.getExponent returns 1024 only for infinity and NaN, so this is false just for
         * those; zero and subnormals (exponent -1023) pass.
         */
        @JvmStatic
        fun isNormalValue(value: Double): Boolean {
            return Math.getExponent(value) <= 1023
        }

        /**
         * Exceptions that are not IOExceptions pass through untouched.
         */
        @JvmStatic
        suspend fun <T> withFileErrorHandling(file: File, block: suspend () -> T): T {
            try {
                return block()
            } catch (e: IOException) {
                // CorruptionException is rethrown unchanged, while any other IOException is
                // replaced by the error FileErrors.create builds from the file and the cause.
                if (e !is CorruptionException) {
                    // Query the file state before building the error
                    if (file.exists()) {
                        file.isFile
                        file.canRead()
                        file.canWrite()
                    }
                    throw FileErrors.create(file, e)
                }
                throw e
            }
        }

        /**
         * For a descriptor of List<String> this yields a descriptor for String.
         */
        @JvmStatic
        fun TypeDescriptor.firstTypeArgument(): TypeDescriptor {
            // Fails with NullPointerException when kotlinType is null or the first argument is a
            // star projection, and with ClassCastException when the classifier is a type
            // parameter, not a class.
            val argumentType = kotlinType!!.arguments[0].type!!
            return TypeDescriptor(argumentType.classifier as KClass<*>, argumentType)
        }

        /**
         * Anything thrown by call or by the null check goes to wrapOrThrow, and whatever it
         * returns is thrown.
         */
        @JvmStatic
        fun callRequireNonNull(callable: Callable<*>): Scheduler {
            try {
                val result = callable.call()
                NullChecks.requireNonNull(result, "Scheduler Callable result can't be null")
                return result as Scheduler
            } catch (e: Throwable) {
                throw ExceptionWrapper.wrapOrThrow(e)
            }
        }

        /**
         * Builds a new list and leaves the receiver untouched; matching uses ==, so [a, b,
         * a].replaced(a, c) gives [c, b, c] and a null oldValue matches null items.
         */
        @JvmStatic
        fun <T> List<T>.replaced(oldValue: T, newValue: T): ArrayList<T> {
            val result = ArrayList<T>(size)
            for (item in this) {
                result.add(if (item == oldValue) newValue else item)
            }
            return result
        }

        /**
         * The target is always DestinationIds.targetDestination; the builder only shapes the
         * options, its animations and pop-up settings copied into NavOptions field by field.
         */
        @JvmStatic
        fun NavController.navigateWithOptions(builder: NavOptionsBuilder.() -> Unit) {
            val destinationId = DestinationIds.targetDestination
            val optionsBuilder = NavOptionsBuilder()
            optionsBuilder.builder()
            val anim = optionsBuilder.anim
            val options = NavOptions(
                optionsBuilder.launchSingleTop,
                optionsBuilder.restoreState,
                optionsBuilder.popUpToId,
                optionsBuilder.popUpToInclusive,
                optionsBuilder.popUpToSaveState,
                anim.enter,
                anim.exit,
                anim.popEnter,
                anim.popExit
            )
            NavigationCalls.navigate(this, destinationId, null, options, 2)
        }

        /**
         * Bit 1 of synthesis allows weight synthesis and bit 2 style synthesis; a non-Typeface
         * value is returned unchanged.
         */
        @JvmStatic
        fun synthesizeTypeface(
            synthesis: Int,
            typeface: Any?,
            font: Font,
            requestedWeight: FontWeight,
            requestedStyle: Int
        ): Any? {
            if (typeface !is Typeface) {
                return typeface
            }
            val boldThreshold = FontWeight.boldThreshold
            // Weight is faked only to make a font below the bold threshold look bold when the
            // requested weight is at or above it, never to make a font lighter.
            val synthesizeWeight = (synthesis and 1) != 0 && font.weight != requestedWeight &&
                requestedWeight.compareTo(boldThreshold) >= 0 && font.weight.weight < boldThreshold.weight
            // Any nonzero requested style allows style synthesis, but only style 1 actually turns
            // on italic below.
            val synthesizeStyle = (synthesis and 2) != 0 && requestedStyle != 0
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            // A requested style of 1 means italic
            if (Build.VERSION.SDK_INT < 28) {
                val italic = synthesizeStyle && requestedStyle == 1
                val style = when {
                    italic && synthesizeWeight -> Typeface.BOLD_ITALIC
                    synthesizeWeight -> Typeface.BOLD
                    italic -> Typeface.ITALIC
                    else -> Typeface.NORMAL
                }
                return Typeface.create(typeface, style)
            }
            // From API 28, Typeface.create accepts an exact weight and italic flag; without weight
            // synthesis the font keeps its own weight.
            val weight = if (synthesizeWeight) requestedWeight.weight else font.weight.weight
            val italic = synthesizeStyle && requestedStyle == 1
            return Typeface.create(typeface, weight, italic)
        }

        /**
         * Produces a C-style escaped string: quotes, backslash and common control characters get
         * short escapes, printable ASCII 32 to 126 is copied, and everything else becomes a
         * three-digit octal escape.
         */
        @JvmStatic
        fun escapeBytes(bytes: a5_2): String {
            val builder = StringBuilder(bytes.e())
            var i = 0
            while (i < bytes.e()) {
                // The value is converted to Int, so a negative byte stays negative here; the masks
                // in the octal branch still give correct digits.
                val b = bytes.c(i).toInt()
                when (b) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (b in 32..126) {
                        builder.append(b.toChar())
                    } else {
                        // Three-digit octal escape
                        builder.append('\\')
                        // Each digit is masked to its octal range and offset by 48, the code of
                        // '0': 200 (or -56 as a signed byte) yields 3, 1 and 0, written as \310.
                        builder.append(((b ushr 6 and 3) + 48).toChar())
                        builder.append(((b ushr 3 and 7) + 48).toChar())
                        builder.append(((b and 7) + 48).toChar())
                    }
                }
                i++
            }
            return builder.toString()
        }
    }
}
