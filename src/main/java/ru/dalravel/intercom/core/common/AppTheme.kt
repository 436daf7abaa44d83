/*
 * Themes that can be stored and restored through their string keys.
 */
package ru.dalravel.intercom.core.common

enum class AppTheme(val key: String) {
    DEFAULT("default"),
    NEW_YEAR("new_year");

    companion object {
        /**
         * A null or unknown key falls back to DEFAULT, so the lookup never fails.
         */
        fun fromKey(key: String?): AppTheme {
            return entries.firstOrNull { it.key == key } ?: DEFAULT
        }
    }
}
