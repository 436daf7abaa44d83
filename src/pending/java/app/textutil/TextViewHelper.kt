/*
 * Collects unrelated static helpers in the companion of an abstract base for positioned item
 * views. The helpers cover byte decoding and encoding, reading a stream into one array,
 * overflow-aware long arithmetic, TextView padding and line-height changes, building text-layout
 * parameters, wrapping ActionMode callbacks by API level, string-resource lookup, debug formatting
 * and a navigation shortcut. readAllBytes fills a deque of growing buffers and hands it to
 * concatChunks, which relies on the chunks staying in fill order. The only mutable shared state is
 * the nullable sharedLogger in the companion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.textutil

import actionmode.WrappedCallback
import android.content.Context
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.k0_2
import androidx.fragment.app.l1_2
import app.session2.ReferenceSession
import bundle.BundleUtils
import bytes.ByteSource
import bytes.decodeUtf8
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.i5
import com.google.android.gms.internal.measurement.j4_2
import com.google.firebase.b_2
import com.google.firebase.messaging.d_2
import compat.TextCompat
import app.flow3.KoinApplicationHolder
import kotlinx.coroutines.DispatchException
import math.MathPreconditions
import navigation.NavBuilder
import navigation.NavController
import navigation.PassLogOptions
import preferences.Builder
import preferences.Pair
import registry.KoinStore
import routing.navigateTo
import scope.ActionScope
import text.bidi.TextLayoutParams
import util.ScreenIds
import java.io.IOException
import java.math.RoundingMode
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.ArrayDeque
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.math.abs

/**
 * Subclasses must implement the abstract position, offset, move, swipe, scroll-state and
 * permission hooks, while the open ones return zero or do nothing unless overridden.
 */
abstract class TextViewHelper {

    open fun getCount(): Int = 0

    abstract fun getItemOffset(position: Int, view: View): Int

    abstract fun getItemPosition(position: Int, view: View): Int

    abstract fun onItemMoved(view: View, fromPosition: Int, toPosition: Int)

    abstract fun onSwipe(view: View, velocityX: Float, velocityY: Float)

    open fun onItemChanged(position: Int, view: View) {}

    abstract fun setScrollState(state: Int)

    abstract fun isItemAllowed(position: Int, view: View): Boolean

    open fun measureOffset(view: View): Int = 0

    open fun onItemAdded(item: l1_2, group: k0_2, view: View) {}

    open fun onItemRemoved(item: l1_2, group: k0_2) {}

    companion object {
        /**
         * Lives in the companion, so one value is shared by every subclass and caller in the
         * process.
         */
        var sharedLogger: ActionScope? = null

        /**
         * A fresh decoder is created on each non-UTF-8 call, because a CharsetDecoder keeps state
         * and must not be shared between calls.
         */
        fun decodeString(source: ByteSource, charset: Charset = Charsets.UTF_8): String =
            if (charset == Charsets.UTF_8) {
                source.decodeUtf8()
            } else {
                b_2.e(charset.newDecoder(), source)
            }

        /**
         * Returns a*b, or the nearest long bound when the true product does not fit.
         */
        fun saturatedMultiply(a: Long, b: Long): Long {
            val l = java.lang.Long.numberOfLeadingZeros(a)
            val leadingZeros1 = l + java.lang.Long.numberOfLeadingZeros(a.inv())
            val leadingZeros2 = leadingZeros1 + java.lang.Long.numberOfLeadingZeros(b)
            val leadingZeros = leadingZeros2 + java.lang.Long.numberOfLeadingZeros(b.inv())
            // More than 65 combined leading zeros means both operands are small enough that the
            // product cannot overflow, so no further checks are needed.
            if (leadingZeros > 65) {
                return a * b
            }
            // The sign bit of a xor b is 1 when the signs differ, so saturated is Long.MAX_VALUE+0
            // for a positive product and wraps to Long.MIN_VALUE for a negative one.
            val i = ((a xor b).ushr(63)).toInt()
            val saturated = i + Long.MAX_VALUE
            // Fewer than 64 combined leading zeros means the product is certainly too large.
            if (leadingZeros < 64) {
                return saturated
            }
            // A negative a times Long.MIN_VALUE overflows, yet the division check below could miss
            // it, so this case is handled here.
            if (a < 0 && b == Long.MIN_VALUE) {
                return saturated
            }
            val result = a * b
            // Dividing the wrapped product by a recovers b only when nothing overflowed. For
            // example, a=2 and b=Long.MAX_VALUE gives -2, and -2/2 is not b, so the result
            // saturates.
            return if (a != 0L && result / a != b) saturated else result

        }

        /**
         * Joins chunks in deque order into one array of exactly totalLen bytes. The deque must
         * hold at least totalLen bytes, and only the first totalLen of them are copied, so a
         * partly filled last buffer is fine.
         */
        fun concatChunks(deque: ArrayDeque<ByteArray>, totalLen: Int): ByteArray {
            if (deque.isEmpty()) {
                return ByteArray(0)
            }
            val first = deque.remove()
            // When the first chunk already has the exact length it is returned without copying.
            if (first.size == totalLen) {
                return first
            }
            var remaining = totalLen - first.size
            // copyOf both copies the first chunk and grows or truncates the array to totalLen.
            // With totalLen 0 and a 128-byte first chunk, remaining becomes -128, the loop is
            // skipped and an empty array is returned.
            val result = Arrays.copyOf(first, totalLen)
            while (remaining > 0) {
                val item = deque.remove()
                val count = minOf(remaining, item.size)
                System.arraycopy(item, 0, result, totalLen - remaining, count)
                remaining -= count
            }
            return result
        }

        fun setFirstLineTopPadding(view: TextView, padding: Int) {
            j4_2.f(padding)

            // From API 28 the platform sets the first-baseline distance directly. Older versions
            // only get an approximation through top padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextCompat.setFirstBaselineToTopHeight(view, padding)
                return
            }

            val paint = view.paint
            val metrics = paint.fontMetricsInt
            // Font ascent and top are negative, so padding + top is the padding left above the
            // glyphs. For example, padding 40 with ascent -30 gives a top padding of 10.
            val top = if (view.includeFontPadding) metrics.top else metrics.ascent

            // If the requested distance is not larger than the font's own ascent, padding cannot
            // shrink it, so the view is left unchanged.
            if (padding > abs(top)) {
                view.setPadding(
                    view.paddingLeft,
                    padding + top,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        fun setLastLineBottomPadding(view: TextView, padding: Int) {
            j4_2.f(padding)

            val paint = view.paint
            val metrics = paint.fontMetricsInt
            // Descent and bottom are positive, so padding - bottom is the extra space needed below
            // the last baseline. For example, padding 20 with descent 8 gives 12.
            val bottom = if (view.includeFontPadding) metrics.bottom else metrics.descent

            if (padding > abs(bottom)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    padding - bottom
                )
            }
        }

        fun setLineHeightPx(view: TextView, height: Int) {
            j4_2.f(height)

            // Given a null argument, getFontMetricsInt returns the font's recommended line spacing
            // in pixels.
            val paintMetrics = view.paint.getFontMetricsInt(null)
            if (height != paintMetrics) {
                // Only the difference is added as extra spacing, with multiplier 1. For example, a
                // target of 24 with a font spacing of 20 adds 4 pixels per line.
                view.setLineSpacing((height - paintMetrics).toFloat(), 1f)
            }
        }

        fun encodeToBytes(child: String, charset: Charset): ByteArray {
            return if (charset == Charsets.UTF_8) {
                e_2.f(0, child.length, child.length)

                // REPORT makes encode throw a CharacterCodingException on malformed input such as
                // an unpaired surrogate, so the bytes are never silently replaced.
                val encoder = Charsets.UTF_8.newEncoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                val byteBuffer = encoder.encode(CharBuffer.wrap(child, 0, child.length))

                // The buffer's backing array is returned directly only when it starts at offset 0
                // and is exactly full. Otherwise the remaining bytes are copied into a new array
                // of the right size.
                if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0 && byteBuffer.remaining() == byteBuffer.array().size) byteBuffer.array() else ByteArray(
                        byteBuffer.remaining()
                    )
                    .also { byteBuffer.get(it) }
            } else {
                i5.c(charset.newEncoder(), child, 0, child.length)
            }
        }

        @Throws(IOException::class)
        fun readAllBytes(input: d_2): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first buffer is always 128 bytes.
            var bufSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
            var total = 0

            // The limit Int.MAX_VALUE - 8 keeps the total within the largest array size that can
            // safely be allocated.
            while (total < Int.MAX_VALUE - 8) {
                val remaining = minOf(bufSize, (Int.MAX_VALUE - 8) - total)
                val buf = ByteArray(remaining)
                buffers.add(buf)
                var len = 0

                while (len < remaining) {
                    val read = input.read(buf, len, remaining - len)
                    // On end of stream, total counts only the bytes actually read, so concatChunks
                    // copies just those and ignores the unused tail of the last buffer.
                    if (read == -1) return concatChunks(buffers, total)
                    len += read
                    total += read
                }

                // Buffers grow four times while under 4096 bytes and double after that, so sizes
                // run 128, 512, 2048, 8192, 16384 and so on. The Long arithmetic and clamp prevent
                // Int wraparound.
                val next = bufSize.toLong() * if (bufSize < 4096) 4L else 2L
                bufSize = when {
                    next > Int.MAX_VALUE -> Int.MAX_VALUE
                    next < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> next.toInt()
                }
            }

            // Reaching the size limit is an error only if the stream still has another byte. A
            // stream that ends exactly at the limit returns normally.
            if (input.read() != -1) {
                throw java.lang.OutOfMemoryError("input is too large to fit in a byte array")
            }
            return concatChunks(buffers, total)
        }

        /**
         * Divides p by q and rounds with mode. Long division truncates toward zero, so div is the
         * DOWN result and rem carries the sign of p.
         */
        fun divideRounded(p: Long, q: Long, mode: RoundingMode): Long {
            val div = p / q
            val rem = p - q * div

            if (rem == 0L) {
                return div
            }

            // +1 when p and q have the same sign, -1 otherwise
            val increment = ((p xor q) shr (Long.SIZE_BITS - 1)).toInt() or 1

            // For example, p=-7, q=2 gives div=-3, rem=-1 and increment=-1. FLOOR then picks
            // increment<0 and returns -4, while CEILING returns -3.
            val roundUp = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // rem is never zero at this point, so the check always receives false.
                    MathPreconditions.checkRoundingUnnecessary(rem == 0L)
                    false
                }

                RoundingMode.DOWN -> false

                RoundingMode.UP -> true

                RoundingMode.CEILING -> increment > 0

                RoundingMode.FLOOR -> increment < 0

                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRem = abs(rem)
                    // The result is negative, zero or positive as |rem| is below, equal to or
                    // above half of |q|. This avoids computing |q|/2, which would lose the half
                    // for odd q.
                    val cmpRemToHalfDivisor = absRem - (abs(q) - absRem)
                    when {
                        cmpRemToHalfDivisor == 0L -> {
                            when (mode) {
                                RoundingMode.HALF_UP -> true
                                // On an exact tie, HALF_EVEN rounds away only when div is odd. For
                                // example, p=7, q=2 gives div 3 with a tie, so the result is 4,
                                // while p=5, q=2 stays 2.
                                RoundingMode.HALF_EVEN -> (div and 1L) != 0L
                                else -> false
                            }
                        }

                        else -> cmpRemToHalfDivisor > 0
                    }
                }
            }

            return if (roundUp) div + increment else div

        }

        fun checkedAdd2(a: Long, b: Long): Long {
            val result = a + b
            // Overflow is only possible when both operands share a sign and the sum's sign
            // differs. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
            val sameSign = (a xor b) >= 0L
            val resultSameSign = (a xor result) >= 0L
            if (sameSign && !resultSameSign) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return result

        }

        fun createBuilder(): Builder {
            return Builder(true)
        }

        /**
         * Binary GCD of two non-negative numbers. A zero operand returns the other one, so gcd(0,
         * 0) is 0.
         */
        fun gcd(a: Long, b: Long): Long {
            MathPreconditions.checkNonNegative(a, "a")
            MathPreconditions.checkNonNegative(b, "b")

            if (a == 0L) return b
            if (b == 0L) return a

            // Common factors of two are removed first and restored at the end using the smaller
            // trailing-zero count.
            val aTrailing = java.lang.Long.numberOfTrailingZeros(a)
            var aShifted = a shr aTrailing
            val bTrailing = java.lang.Long.numberOfTrailingZeros(b)
            var bShifted = b shr bTrailing

            // Each pass keeps the smaller odd value in bShifted and replaces aShifted with the odd
            // part of the difference. For example, gcd(12, 18) reduces to 3 and 9, then 3 and 3,
            // and returns 3 shifted left by 1, which is 6.
            while (aShifted != bShifted) {
                val delta = aShifted - bShifted
                val minDelta = delta and (delta shr 63) // min(0, delta)
                val subtrahendDelta = delta - minDelta - minDelta // always positive
                bShifted += minDelta
                aShifted = subtrahendDelta shr java.lang.Long.numberOfTrailingZeros(subtrahendDelta)
            }

            val minTrailingZeros = minOf(aTrailing, bTrailing)
            return aShifted shl minTrailingZeros
        }

        fun resumeWithException(continuation: Continuation<Any?>, exception: Throwable) {
            // A DispatchException is unwrapped so that both the continuation and the caller see
            // the underlying cause.
            val cause = if (exception is DispatchException) exception.cause else exception
            continuation.resumeWith(Result.failure(cause))
            throw cause
        }

        fun createBuilderOf(vararg pairs: Pair): Builder {
            val builder = Builder(false)
            // The vararg array is copied so that later changes by the caller to the passed array
            // cannot affect the loop.
            val localPairs = Arrays.copyOf(pairs, pairs.size)

            // The frozen check runs once before the loop, and each pair is then stored without
            // further checks.
            builder.checkNotFrozen()

            for (pair in localPairs) {
                builder.setUnchecked(pair.key, pair.value)
            }
            return builder
        }

        /**
         * Returns true when current equals s, or when current is one outer pair of parentheses
         * around s, with whitespace inside the pair ignored.
         */
        fun matchesParenthesized(current: String, s: String): Boolean {
            if (current == s) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }

            var level = 0
            var topLevelNum = 0

            for (c: Char in current) {

                // topLevelNum acts as the index of c within current.
                val i = topLevelNum + 1

                // Only the first character is checked here, and it must be an opening parenthesis.
                if (topLevelNum == 0 && c != '(') return false
                if (c == '(') {
                    level++
                } else if (c == ')') {
                    // Depth may return to zero only at the last character. For example, "(a)(b)"
                    // closes at index 2 and is rejected, while "( ab )" closes at the end and
                    // matches "ab".
                    level--
                    if (level == 0 && topLevelNum != current.length - 1) return false
                }
                topLevelNum = i
            }

            // Unbalanced input such as "((a)" fails here.
            if (level != 0) return false

            return current.substring(1, current.length - 1).trim() == s
        }

        fun getStringResourceByName(context: Context, name: String): String {
            return try {
                // getIdentifier returns 0 for an unknown name, and getString then throws, so the
                // catch returns the name itself.
                val id = context.resources.getIdentifier(name, "string", context.packageName)
                context.getString(id)
            } catch (e: Exception) {
                name
            }
        }

        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // A wrapper is removed only on API 26 and later, which covers every level on which
            // wrapCallback adds one.
            return if (callback is WrappedCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callback.wrapped
            } else {
                callback
            }
        }

        fun wrapCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
            // Wrapping happens only on API 26 and 27, and never for null or for a callback that is
            // already wrapped, so repeated calls do not nest wrappers.
            return if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1
                && callback !is WrappedCallback && callback != null
            ) {
                WrappedCallback(callback, textView)
            } else {
                callback
            }
        }

        fun getStringResourceOrNull(context: Context, name: String): String? {
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            // Unlike getStringResourceByName, a missing resource gives null here instead of the
            // name.
            return if (id != 0) context.resources.getString(id) else null
        }

        fun getKoinInstance(): KoinApplicationHolder {
            // error throws IllegalStateException when the store holds no instance.
            return KoinStore.instance
                ?: error("KoinApplication has not been started")
        }

        /**
         * prependIndent adds four spaces to every line, so listOf(1, 2) gives "    1,2    },".
         */
        fun formatBlockSeparator(collection: Collection<*>): String {
            val joined = collection.joinToString(",")
            val nested = joined.prependIndent()
            return nested + "},".prependIndent()
        }

        fun formatClosingBlock(collection: Collection<*>): String {
            val joined = collection.joinToString(",")
            val nested = joined.prependIndent()
            return nested + " }".prependIndent()
        }

        fun collectRecursively(list: List<ReferenceSession>, set: LinkedHashSet<ReferenceSession>) {
            list.forEach {
                set.add(it)
                collectRecursively(it.history, set)
            }
        }

        /**
         * Each element goes on its own line. For listOf(1, 2) the lines "", "1,", "2" and ""
         * become "    ", "    1,", "    2" and "    ", and "}," is appended to the last one.
         */
        fun formatCollectionBlock(collection: Collection<*>): String {
            return if (collection.isEmpty()) {
                " }"
            } else {
                collection.joinToString(",\n", "\n", "\n").prependIndent().plus("},")
            }
        }

        fun logVerbose(message: String) {
            // isLoggable checks this tag's configured level. By default verbose messages are
            // suppressed, while warnings pass.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }


        /**
         * Builds the paint, direction, line-break strategy and hyphenation settings used to lay
         * out the view's text. On API 28 and later they come straight from the view.
         */
        fun createPrecomputedParams(view: AppCompatTextView): TextLayoutParams {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextLayoutParams(TextCompat.getTextMetricsParams(view))
            } else {
                // The paint is copied, so the parameters stay fixed even if the view's paint
                // changes later.
                val textPaint = TextPaint(view.paint)
                val isPassword = view.transformationMethod is PasswordTransformationMethod
                val strategy = view.breakStrategy
                val hyphenation = view.hyphenationFrequency

                val direction: TextDirectionHeuristic = when {
                    // Password text is always laid out left to right.
                    isPassword -> TextDirectionHeuristics.LTR
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                            (view.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE -> {
                        // Phone numbers follow the direction of the locale's digits
                        val directionality = Character.getDirectionality(
                            TextCompat.getDigitStrings(DecimalFormatSymbols.getInstance(view.textLocale))[0]
                                .codePointAt(0)
                        )
                        if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        ) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR
                    }

                    else -> when (view.textDirection) {
                        View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            TextDirectionHeuristics.FIRSTSTRONG_RTL
                        } else {
                            TextDirectionHeuristics.FIRSTSTRONG_LTR
                        }
                    }
                }

                TextLayoutParams(textPaint, direction, strategy, hyphenation)
            }
        }


        fun NavController.runAST(
            previousPage: Int?,
            entityId: Long? = null,
            reportEventId: Int? = null,
            reportEventParamValue: String? = null,
            selectedServices: List<Any?>? = null,

            navBuilderAction: NavBuilder.() -> Unit = {},
        ) {
            // Every argument is stored under its own parameter name, and arguments left at null
            // are passed along as given.
            val parameters = BundleUtils.bundleOf(
                "previousPage" to previousPage,
                "entityId" to entityId,
                "reportEventId" to reportEventId,
                "reportEventParamValue" to reportEventParamValue,
                "selectedServices" to selectedServices
            )
            val navBuilder = NavBuilder()
            // The caller's block configures a fresh NavBuilder, whose flags and insets are then
            // copied into the log options for this navigation.
            navBuilderAction.invoke(navBuilder)
            this.navigateTo(
                ScreenIds.astDestination, parameters,
                PassLogOptions(
                    firstNav = navBuilder.firstNav,
                    lastNav = navBuilder.lastNav,
                    backNav = navBuilder.backNav,
                    defaultAction = navBuilder.defaultAction,
                    keepInitParams = navBuilder.keepInitParams,
                    leftBlacklistWeight = navBuilder.insets.left,
                    rightBlacklistWeight = navBuilder.insets.right,
                    topBlacklistWeight = navBuilder.insets.top,
                    bottomBlacklistWeight = navBuilder.insets.bottom,

                    )
            )
        }

    }

}
