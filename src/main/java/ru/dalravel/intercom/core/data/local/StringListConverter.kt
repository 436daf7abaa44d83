/*
 * Room converts a string list to JSON array text and back, and decoding text that is not a JSON
 * string array throws.
 */
package ru.dalravel.intercom.core.data.local

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class StringListConverter {
    @TypeConverter
    fun fromStringsList(data: List<String>): String = Json.encodeToString(data)

    @TypeConverter
    fun toStringsList(data: String): List<String> = Json.decodeFromString(data)
}
