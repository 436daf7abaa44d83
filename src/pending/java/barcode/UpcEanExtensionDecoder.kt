/*
 * Decodes a five-digit extension from a bit row, starting where extensionStartRange ends. It
 * checks the digits against the check digit carried by their parity pattern and wraps the text in
 * a Result. decodeRow clears the shared StringBuilder, lets decodeMiddle fill it and return the
 * end offset, then attaches a suggested price when parsePrice gives one. The text buffer and the
 * counters are fields reused by every call, so each call overwrites the data left by the previous
 * one.
 */
package barcode

import bits.BitRow
import com.google.zxing.NotFoundException
import scan.BarcodeFormat
import scan.Result
import scan.ResultMetadataType
import scan.ResultPoint
import java.util.EnumMap

/**
 * Decodes the five-digit UPC/EAN extension and reads the suggested price from it.
 */
class UpcEanExtensionDecoder(variant: Int) {

    @JvmField
    val result = StringBuilder()

    /**
     * Scratch array handed to decodeDigit; after each digit its four values are summed to step
     * past that digit.
     */
    @JvmField
    val decodeMiddleCounters = IntArray(4)

    @Throws(NotFoundException::class)
    fun decodeRow(rowNumber: Int, row: BitRow, extensionStartRange: IntArray?): Result {
        val resultString = result
        resultString.setLength(0)
        // extensionStartRange must be non-null, and its second value is the offset where digit
        // decoding begins.
        val end = decodeMiddle(row, extensionStartRange!!, resultString)
        val checkFullResult: String = resultString.toString()
        var metadata: EnumMap<ResultMetadataType, Any>? = null
        // Metadata is built only when parsePrice returns a value; for example "90000" gives null,
        // so the Result carries no suggested price.
        if (checkFullResult.length == 5) {
            val item = parsePrice(checkFullResult)
            if (item != null) {
                metadata = EnumMap(ResultMetadataType::class.java)
                metadata[ResultMetadataType.SUGGESTED_PRICE] = item
            }
        }
        // The first point sits midway through the start range, so a range of [100, 104] gives x =
        // 102.0; the second point is at the end offset, and both use rowNumber as y.
        val resultPointCallback = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f
        val result = Result(
            checkFullResult, null, arrayOf(
                ResultPoint(resultPointCallback, rowNumber.toFloat()),
                ResultPoint(end.toFloat(), rowNumber.toFloat())
            ),
            BarcodeFormat.UPC_EAN_EXTENSION
        )
        if (metadata != null) {
            result.putAllMetadata(metadata)
        }
        return result
    }

    /**
     * Reads the five digits into [result], verifies the check digit encoded in the
     * L/G pattern parities and returns the offset just past the last digit.
     */
    @Throws(NotFoundException::class)
    private fun decodeMiddle(row: BitRow, startRange: IntArray, result: StringBuilder): Int {
        val counters = decodeMiddleCounters
        counters[0] = 0
        counters[1] = 0
        counters[2] = 0
        counters[3] = 0
        var lgPatternFound = 0
        val rowSize = row.size
        var rowOffsetVar = startRange[1]

        for (x in 0 until 5) {
            // Running off the end of the row leaves fewer than five digits, and the length check
            // after the loop rejects that.
            if (rowOffsetVar >= rowSize) {
                break
            }

            val bestMatch =
                UpcEanReaderUtils.decodeDigit(
                    row,
                    counters,
                    rowOffsetVar,
                    UpcEanReaderUtils.L_AND_G_PATTERNS
                )
            // Indices 10 and above come from the second half of the pattern table; the digit is
            // the index modulo 10, so 13 gives digit 3 and also sets a parity bit.
            val digit = bestMatch % 10
            result.append((digit + '0'.code).toChar())
            for (counter in counters) {
                rowOffsetVar += counter
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 4 and the last sets bit 0, so the parities read left to
                // right form a five-bit number.
                lgPatternFound = lgPatternFound or (1 shl (4 - x))
            }
            if (x != 4) {
                // Read off separator if not last
                rowOffsetVar = row.getNextUnset(row.getNextSet(rowOffsetVar))
            }
        }

        if (result.length != 5) {
            throw NotFoundException.getNotFoundInstance()
        }

        // The parity number must equal one entry of CHECK_DIGIT_ENCODINGS, and that entry's index
        // is the check digit.
        val checkDigit = determineCheckDigit(lgPatternFound)
        // Weighted sum: digits at even distance from the end count three times, the whole sum three times again
        val raw = result.toString()
        val length = raw.length
        var sum = 0
        for (i in length - 2 downTo 0 step 2) {
            sum += raw[i] - '0'
        }
        sum *= 3
        for (i in length - 1 downTo 0 step 2) {
            sum += raw[i] - '0'
        }
        // Worked example for "51299": (1 + 9) * 3 = 30, adding 5 + 2 + 9 gives 46, and 46 * 3 =
        // 138, so the parity pattern must encode check digit 8.
        if (sum * 3 % 10 != checkDigit) {
            throw NotFoundException.getNotFoundInstance()
        }
        return rowOffsetVar
    }

    companion object {

        @JvmField
        val CHECK_DIGIT_ENCODINGS: IntArray = intArrayOf(
            0x18, 0x14, 0x12, 0x11,
            0x0C, 0x06, 0x03, 0x0A,
            0x09, 0x05
        )

        @Throws(NotFoundException::class)
        private fun determineCheckDigit(lgPatternFound: Int): Int {
            // If none of the ten entries matches, the parity pattern is rejected as not found.
            for (d in 0..9) {
                if (lgPatternFound == CHECK_DIGIT_ENCODINGS[d]) {
                    return d
                }
            }
            throw NotFoundException.getNotFoundInstance()
        }

        /**
         * Turns the five extension digits into a price string, or null when no price is given.
         */
        private fun parsePrice(raw: String): String? {
            // The first digit picks the currency: 0 gives a pound sign, 5 a dollar sign and any
            // other digit none. Three codes starting with 9 return fixed answers before any
            // arithmetic is done.
            val currency = when (raw[0]) {
                '0' -> "\u00a3"
                '5' -> "$"
                '9' -> when (raw) {
                    "90000" -> return null // No suggested retail price
                    "99990" -> return "Used"
                    "99991" -> return "0.00"
                    else -> ""
                }

                else -> ""
            }

            // The last four digits are an amount in hundredths: "51299" gives 1299, so units "12"
            // and cents 99 make "$12.99". Cents below 10 are zero-padded, so "00705" gives
            // "£7.05".
            val rawAmount = raw.substring(1).toInt()
            val units = (rawAmount / 100).toString()
            val cents = rawAmount % 100
            val centsStr = if (cents < 10) {
                "0$cents"
            } else {
                cents.toString()
            }

            return "$currency$units.$centsStr"
        }
    }
}
