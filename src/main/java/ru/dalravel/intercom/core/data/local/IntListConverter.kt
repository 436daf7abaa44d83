/*
 * Room converts a nullable integer list to JSON array text and back, and a null list is stored as
 * the JSON literal null, which decodes back to null.
 */
package ru.dalravel.intercom.core.data.local

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class IntListConverter {
    @TypeConverter
    fun fromIntList(data: List<Int>?): String = Json.encodeToString(data)

    @TypeConverter
    fun toIntList(data: String): List<Int>? = Json.decodeFromString(data)
}
