/*
 * Titled Contacts list plus an error flag; the ArrayList can still be changed even though contacts
 * is a val.
 */
package app.dto

import java.util.ArrayList

data class SupportContactDto(
    val title: String,
    val contacts: ArrayList<Contacts>,
    val isError: Boolean
)
