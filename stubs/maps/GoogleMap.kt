/*
 * Stand-in for the Google Maps SDK's map (com.google.android.gms:play-services-maps), with only
 * the members the office map calls. The served SDK draws through Google Play services' map module,
 * which this machine and Robolectric don't have, so its getMapAsync never calls back. This one
 * draws no tiles: a plain view with each marker's icon at its coordinates (an equirectangular
 * projection around the camera), camera moves and zoom, marker and map taps.
 */
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.abs
import kotlin.math.pow

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

/** The map view's fragment: the map is handed to each callback once the view exists. */
class SupportMapFragment : Fragment() {
    private val callbacks = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        callbacks.toList().forEach(::getMapAsync)
        callbacks.clear()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val view = view as MapView?
        if (view != null) view.post { callback.onMapReady(view.map) } else callbacks += callback
    }
}

class CameraUpdate internal constructor(internal val move: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { CameraPosition(target, zoom) }
    fun newLatLng(target: LatLng) = CameraUpdate { CameraPosition(target, it.zoom) }
    fun zoomIn() = CameraUpdate { CameraPosition(it.target, (it.zoom + 1).coerceAtMost(21f)) }
    fun zoomOut() = CameraUpdate { CameraPosition(it.target, (it.zoom - 1).coerceAtLeast(2f)) }
}

/** Screen points of coordinates, as the view shows them now. */
class Projection internal constructor(private val view: MapView) {
    fun toScreenLocation(position: LatLng): Point {
        val camera = view.map.cameraPosition
        // 256 px a world at zoom 0, doubled each zoom level.
        val scale = 256 * 2.0.pow(camera.zoom.toDouble()) / 360
        return Point(
            (view.width / 2 + (position.longitude - camera.target.longitude) * scale).toInt(),
            (view.height / 2 - (position.latitude - camera.target.latitude) * scale).toInt(),
        )
    }
}

class GoogleMap internal constructor(private val view: MapView) {
    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnMapClickListener {
        fun onMapClick(position: LatLng)
    }

    internal val markers = mutableListOf<Marker>()
    internal var markerClickListener: OnMarkerClickListener? = null
    internal var mapClickListener: OnMapClickListener? = null
    internal var style: MapStyleOptions? = null

    var cameraPosition = CameraPosition(LatLng(55.75, 37.62), 10f)
        private set

    val projection: Projection get() = Projection(view)

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.icon) { view.invalidate() }.also { markers += it; view.invalidate() }

    fun clear() {
        markers.clear()
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition)
        view.invalidate()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        this.style = style
        view.invalidate()
        return true
    }
}

/** Draws the markers' icons, their bottom centre at their position; a tap on one clicks it. */
internal class MapView(context: Context) : View(context) {
    val map = GoogleMap(this)

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(if (map.style == null) Color.rgb(0xE8, 0xEA, 0xED) else Color.rgb(0x20, 0x24, 0x2B))
        map.markers.forEach { marker ->
            val icon = marker.shownIcon?.bitmap ?: return@forEach
            val point = map.projection.toScreenLocation(marker.position)
            canvas.drawBitmap(icon, point.x - icon.width / 2f, point.y - icon.height.toFloat(), null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        val hit = map.markers.lastOrNull { marker ->
            val point = map.projection.toScreenLocation(marker.position)
            val icon: Bitmap? = marker.shownIcon?.bitmap
            abs(event.x - point.x) <= (icon?.width ?: 48) / 2 && event.y in (point.y - (icon?.height ?: 48).toFloat())..point.y.toFloat()
        }
        if (hit == null || map.markerClickListener?.onMarkerClick(hit) != true) {
            val camera = map.cameraPosition
            val scale = 256 * 2.0.pow(camera.zoom.toDouble()) / 360
            map.mapClickListener?.onMapClick(
                LatLng(camera.target.latitude - (event.y - height / 2) / scale, camera.target.longitude + (event.x - width / 2) / scale)
            )
        }
        return true
    }
}
