/*
 * Serializable request body carrying a single integer id for starting a trial.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
data class StartTrialRequest(
    val id: Int
)
