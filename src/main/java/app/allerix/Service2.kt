/*
 * Pairs a service id with an optional URL, which toString labels as name.
 */
package app.allerix

data class Service2(
    val serviceId: Int,
    val url: String?,
) {
    override fun toString(): String = "Service(id=$serviceId, name=$url)"
}
