/*
 * Carries an optional type string and optional ClipData as one serializable value.
 */
package ru.dalravel.intercom.core.navigation

import android.content.ClipData
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * ClipData needs a contextual serializer registered in the SerializersModule, or serialization
 * fails.
 */
@Serializable
data class DeepLink(
    val type: String? = null,
    @Contextual val clipData: ClipData? = null,
)
