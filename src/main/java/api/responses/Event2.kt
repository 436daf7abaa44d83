package api.responses

data class Event2(
    val type: String?,
    val time: Long,
    val count: Int?,
    val duration: Long,
    val id: Int?,
    val analyticType: String?,
    val detected: Boolean?
)
