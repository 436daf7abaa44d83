/*
 * Name and phone pair, both nullable, compared by value.
 */
package app.dto

data class Contacts(
    val name: String?,
    val phone: String?
)
