package ru.dalravel.intercom.feature.office_map

import kotlin.math.asin
import settings.SettingsLabels
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object MapHelper {
    /** The services offered as quick filters above the map, in this order. */
    val mainFilterNamesList: List<*> = SettingsLabels.labels
}

/** The great-circle distance between two points, in kilometres. */
fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}
