/*
 * Gate id and name pair, both nullable, compared by value.
 */
package app.dto

data class Gate(
    val id: Int?, val name: String?
)
