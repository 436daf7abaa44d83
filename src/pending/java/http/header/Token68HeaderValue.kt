/*
 * Header value made of a name and one token68 blob, which is checked on construction; equality and
 * hashing ignore case in both name and blob.
 */
package http.header

import io.ktor.http.parsing.ParseException

/**
 * One or more letters, digits or -._~+/ followed only by '=' padding, so "abc==" matches and "a=b"
 * does not.
 */
private val token68Pattern = Regex("[A-Za-z0-9\\-._~+/]+=*")

class Token68HeaderValue(name: String, val blob: String) : HeaderValue(name) {

    init {
        if (!token68Pattern.matches(blob)) throw ParseException("Invalid blob value: it should be token68")
    }

    override fun render(): String = "$name $blob"

    override fun equals(other: Any?): Boolean =
        other is Token68HeaderValue && other.name.equals(name, true) && other.blob.equals(
            blob,
            true
        )

    override fun hashCode(): Int = listOf(name.lowercase(), blob.lowercase()).hashCode()
}
