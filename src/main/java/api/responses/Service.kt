package api.responses

import kotlinx.serialization.Serializable

/**
 * ServiceSerializer builds instances through the seen-mask constructor, passing its bit field.
 */
@Serializable
data class Service(
    val id: Int? = null,
    val name: String? = null,
    val active: Boolean? = null
) {
    // Elements whose bit is not set in seen keep their null default
    constructor(seen: Int, id: Int?, name: String?, active: Boolean?) : this(
        if (seen and 0x01 == 0) null else id,
        if (seen and 0x02 == 0) null else name,
        if (seen and 0x04 == 0) null else active,
    )

    companion object
}
