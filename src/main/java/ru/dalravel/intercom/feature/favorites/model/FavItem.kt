/*
 * Sealed base giving every favorites entry a kind and a string key.
 */
package ru.dalravel.intercom.feature.favorites.model

sealed class FavItem(open val type: Type, open val key: String) {
    enum class Type {
        BUILDING,
        GATE_SMALL,
        GATE_LARGE,
        CAMERA_SMALL,
        CAMERA_LARGE
    }
}
