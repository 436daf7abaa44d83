package app.dto

/**
 * Holds a service's id and name, both of them nullable.
 */
data class Services(
    val id : Int?,
    val name : String?
)
