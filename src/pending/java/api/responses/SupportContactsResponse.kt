package api.responses

import kotlinx.serialization.Serializable

/**
 * Response with support contacts data
 * @param success true if request succeeded
 * @param title title of the section
 * @param data contains a list of button data
 */
@Serializable
data class SupportContactsResponse(
        val success: Boolean?,
        val title: String,
        val data: List<ButtonItem?>
    )
