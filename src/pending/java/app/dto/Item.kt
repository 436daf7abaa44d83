/*
 * Entry with an optional ItemType, description, value and enabled flag; every field is nullable.
 */
package app.dto

data class Item(
    val type: ItemType?,
    val description: String?,
    val value: String?,
    val isEnabled: Boolean?
)
