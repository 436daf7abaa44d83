/*
 * Stand-in for the Google Maps SDK's model classes (com.google.android.gms:play-services-maps),
 * only the members the office map calls; see GoogleMap.kt beside this file.
 */
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

/** The map's style, the JSON of a raw resource. */
class MapStyleOptions(val json: String) {
    companion object {
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).use { it.readBytes().decodeToString() })
    }
}

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(position: LatLng) = apply { this.position = position }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

class Marker internal constructor(val position: LatLng, icon: BitmapDescriptor?, private val onChange: () -> Unit) {
    var tag: Any? = null

    internal var shownIcon: BitmapDescriptor? = icon

    fun setIcon(icon: BitmapDescriptor?) {
        shownIcon = icon
        onChange()
    }
}
