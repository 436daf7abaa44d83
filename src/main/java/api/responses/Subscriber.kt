package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Subscriber(
    val firstEnter: Boolean? = null,
    val id: Int?,
    val signature: String?,
    val firstName: String?,
    val secondName: String?,
    val thirdName: String?,
    val phone: String?,
) {
    /**
     * Returns null only when all three parts are null or empty. Otherwise the parts that are
     * there, joined by single spaces.
     */
    fun getFullName(): String? {
        return if (firstName.isNullOrEmpty().not() ||
            secondName.isNullOrEmpty().not() ||
            thirdName.isNullOrEmpty().not()
        ) {
            listOf(firstName, secondName, thirdName).filterNot { it.isNullOrEmpty() }.joinToString(" ")
        } else {
            null
        }
    }
}
