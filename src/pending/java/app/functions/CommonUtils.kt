/*
 * Groups unrelated stateless helpers: int-code-to-name lookups, string and builder assembly,
 * seeded hashing, service lookup, map filling and type-dependent resource closing. The object
 * holds no fields, so the helpers share no state and have no required call order. Several helpers
 * write into a caller-supplied StringBuilder or map rather than returning a fresh one.
 */
package app.functions

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.media3.common.util.i0_2
import dispatch.Dispatcher
import errors.ErrorReporter
import im.threads.business.serviceLocator.core.Locator
import keys.HashKey
import registry.RegistryEntry
import registry.RegistryKey
import tasks.PendingTask
import values.ValueFactory
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

internal object CommonUtils {

    /**
     * Codes 2, 3 and 5 give true and 1, 4, 6, 7 and 8 give false; any other code, including 0,
     * throws NullPointerException.
     */
    fun isFlagSet(flags: Int): Boolean = when (flags) {
        1 -> false
        2, 3 -> true
        4 -> false
        5 -> true
        6, 7, 8 -> false
        else -> throw NullPointerException()
    }

    fun scaleOffset(min: Float, max: Float, scaleFactor: Float, originOffset: Float): Float {
        // Example: min 10, max 4, scale 0.5 and origin 1 give 0.5 * (10 - 4) + 1 = 4.
        return (scaleFactor * (min - max)) + originOffset
    }

    /**
     * Adds prime to the string hash and multiplies by seed, wrapping on Int overflow; for example
     * "a" (hash 97), prime 31 and seed 2 give (97 + 31) * 2 = 256.
     */
    fun hashWithSeed(prime: Int, value: String, seed: Int): Int =
        ((value.hashCode() + prime) * seed)

    /**
     * Uses the same formula as hashWithSeed, but with HashKey's hashCode and a different argument
     * order.
     */
    fun hashWithSeedObject(value: HashKey, prime: Int, seed: Int): Int =
        ((value.hashCode() + prime) * seed)

    /**
     * Asks the locator for the Kotlin class of klass and returns what getInstance yields from the
     * result.
     */
    fun resolveService(klass: Class<*>, locator: Locator): Any =
        locator.resolveInstance(klass.kotlin).getInstance()

    /**
     * The separator goes after the suffix, not between the parts: ('-', "a", "b") gives "ab-".
     */
    fun concatWithChar(separator: Char, base: String, suffix: String): String =
        StringBuilder(base).append(suffix).append(separator).toString()

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended name.
     */
    fun appendCanonicalName(klass: Class<*>, builder: StringBuilder): String =
        builder.append(klass.canonicalName).toString()

    fun concatTwo(left: String, right: String): String = left + right

    fun concatThree(first: String, middle: String, last: String): String =
        first + middle + last

    /**
     * Both RegistryKey values are appended through their toString.
     */
    fun concatPair(first: String, firstValue: RegistryKey, middle: String, last: RegistryKey): String =
        StringBuilder(first).append(firstValue).append(middle).append(last).toString()

    /**
     * Both strings stay in the caller's builder after the call returns.
     */
    fun appendTwo(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * The code is appended as decimal digits: (42, "[", ":", "5", "]") gives "[42:5]".
     */
    fun buildSequence(code: Int, start: String, line: String, column: String, end: String): StringBuilder =
        StringBuilder(start).append(code).append(line).append(column).append(end)

    fun newBuilderWith(value: String): StringBuilder =
        StringBuilder().append(value)

    fun newBuilderWith3(start: String, middle: String, end: String): StringBuilder =
        StringBuilder(start).append(middle).append(end)

    fun newBuilderWith5(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

    /**
     * Replaces any earlier value under key while keeping that key's insertion position; the
     * returned set is new, empty and unrelated to the map.
     */
    fun putAndNewSet(map: LinkedHashMap<String, Any?>, key: String, value: RegistryEntry): LinkedHashSet<Any?> {
        map[key] = value
        return LinkedHashSet()
    }

    /**
     * Declared Nothing, so the compiler treats every call site as never returning.
     */
    fun failWith(message: String): Nothing = ErrorReporter.fail(message)

    fun checkAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        i0_2.H(first)
        i0_2.H(second)
        i0_2.H(third)
        i0_2.H(fourth)
        i0_2.H(fifth)
    }

    /**
     * Each int is boxed through ValueFactory.of; if both names are equal, the second value
     * overwrites the first.
     */
    fun putBoxedPair(firstKey: Int, map: HashMap<String, Any?>, firstName: String, secondKey: Int, secondName: String) {
        map[firstName] = ValueFactory.of(firstKey)
        map[secondName] = ValueFactory.of(secondKey)
    }

    /**
     * The first branch that matches the runtime type decides how the resource is released; a type
     * that no branch matches throws IllegalArgumentException.
     */
    fun closeResource(resource: AutoCloseable?) {
        when (resource) {
            is AutoCloseable -> resource.close()
            is ExecutorService -> {
                // The common pool and executors that have already terminated are left untouched.
                val isShutdown = resource === ForkJoinPool.commonPool() || resource.isTerminated
                if (!isShutdown) {
                    resource.shutdown()
                    var interruptedFlag = false
                    while (true) {
                        try {
                            // Waits in one-day slices until termination; the first interrupt
                            // triggers shutdownNow, and the loop then keeps waiting.
                            if (resource.awaitTermination(1, TimeUnit.DAYS)) {
                                break
                            }
                        } catch (e: InterruptedException) {
                            // Keep waiting until the executor has terminated
                            if (!interruptedFlag) {
                                resource.shutdownNow()
                                interruptedFlag = true
                            }
                        }
                    }
                    if (interruptedFlag) {
                        // Restores the interrupt status that was swallowed while waiting, so
                        // callers can still observe it.
                        Thread.currentThread().interrupt()
                    }
                }
            }

            is TypedArray -> resource.recycle()
            is MediaMetadataRetriever -> resource.release()
            is MediaDrm -> resource.release()
            else -> throw IllegalArgumentException()
        }
    }

    fun requireNull(result: Any?) {
        // Only null passes; any other value throws ClassCastException.
        if (result != null) throw ClassCastException()
    }

    /**
     * Appends the four strings in argument order to the caller's builder and returns nothing.
     */
    fun appendAllFour(builder: StringBuilder, first: String, middle: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(middle)
        builder.append(third)
        builder.append(fourth)
    }

    fun scheduleNested(owner: kotlin.jvm.internal.e_2, handle: kotlin.jvm.internal.h0_2, block: Dispatcher) {
        // Owner and handle are wrapped together in one PendingTask before being handed to the
        // dispatcher.
        block.submit(PendingTask(owner, handle))
    }

    /**
     * Codes 1 to 9 map to names; the branches are not in numeric order, and any other code throws
     * NullPointerException.
     */
    fun alignmentName(alignment: Int): String {
        return when (alignment) {
            2 -> "LEFT"
            4 -> "RIGHT"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            3 -> "TOP"
            5 -> "BOTTOM"
            1 -> "NONE"
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 1 to 10 map to token names; any other code, including 0, returns the four-letter text
     * "null" rather than a null reference.
     */
    fun jsonTokenName(token: Int): String {
        when (token) {
            4 -> return "END_OBJECT"
            6 -> return "STRING"
            1 -> return "BEGIN_ARRAY"
            7 -> return "NUMBER"
            2 -> return "END_ARRAY"
            8 -> return "BOOLEAN"
            5 -> return "NAME"
            9 -> return "NULL"
            3 -> return "BEGIN_OBJECT"
            10 -> return "END_DOCUMENT"
        }
        return "null"
    }
}
