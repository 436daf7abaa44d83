/*
 * Request body holding one nullable Long id, serialized under the key id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
data class ReadAdvRequest(
    val id: Long?,
)
