package app.cursor

/** Object location */
data class ObjectLocation(val group: Int, val dataOffset: Int?)
