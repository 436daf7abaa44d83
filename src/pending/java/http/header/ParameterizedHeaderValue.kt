/*
 * Header value made of a name followed by comma-separated parameters, each rendered with the given
 * encoding; every parameter's a must match the token pattern at construction, and equality ignores
 * the name's case.
 */
package http.header

import io.ktor.http.parsing.ParseException
import rl.j_2
import http.header.a_2

class ParameterizedHeaderValue(
    name: String,
    val parameters: List<j_2>,
    val encoding: a_2
) : HeaderValue(name) {

    init {
        parameters.forEach {
            if (!HeaderTokens.tokenPattern.matches(it.a)) throw ParseException("Parameter name should be a token")
        }
    }

    /**
     * With no parameters only the name is rendered; otherwise name "Basic" with two parameters
     * gives "Basic <first>, <second>".
     */
    override fun render(): String = if (parameters.isEmpty()) name
    else parameters.joinToString(", ", "$name ") { it.toString(encoding) }

    override fun equals(other: Any?): Boolean =
        other is ParameterizedHeaderValue &&
                other.name.equals(name, true) && other.parameters == parameters

    /**
     * Lowercasing the name keeps hashCode consistent with the case-insensitive equals.
     */
    override fun hashCode(): Int = listOf(name.lowercase(), parameters).hashCode()
}
