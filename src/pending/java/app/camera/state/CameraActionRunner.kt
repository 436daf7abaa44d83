/*
 * Runs one suspendable camera action picked by an integer kind, using a boolean flag and two
 * untyped slots whose types depend on that kind. Kinds 0 and 3 emit open-stream events, kind 1
 * toggles a favorite remotely, kind 2 animates a scale, kind 4 fetches an archive source, and any
 * other kind writes a local favorite flag.
 */
package app.camera.state

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import api.responses.StreamLiveResponse
import app.dto.AxxonDto
import app.dto.StreamSourceDto
import app.favorite.FavoriteItem
import app.favorite.OpenStreamEvent
import app.home.HomeItem
import app.home.HomeOpenStreamEvent
import app.intercom.sync.ArchiveRepository
import app.intercom.sync.CameraApi
import app.player.ui.ConnectionMode
import app.player.ui.VideoPlayerViewModel
import app.toast.ToastMessage
import ru.dalravel.intercom.R
import ui.home.GatesViewModel

/** Runs the camera action selected by [kind]. */
class CameraActionRunner(private val kind: Int, private val flag: Boolean, private val receiver: Any?, private val argument: Any?) {
    /**
     * Returns a stream source for kind 4 and Unit for every other kind; a receiver or argument of
     * the wrong type for the kind fails with a ClassCastException.
     */
    suspend fun run(): Any? {
        return when (kind) {
        0 -> {
            // When the flag is true, the intercom fields (intercom URL and gate id) are filled in;
            // when false, the camera fields (Flussonic, name, archive, export) are filled in
            // instead, and the unused group is sent as null.
            val e = argument as FavoriteItem
            (receiver as DownloadState).openStreamEvents.emit(
                OpenStreamEvent(
                name = e.id, buildingServices = Pair(e.buildingServiceId, e.buildingServiceEnabled), type = e.streamType, isFavorite = e.isFavorite,
                videoUrl = e.title ?: "Undefined", intercomVideoUrl = if (flag) e.title else null,
                gateId = if (flag) e.gateId else null, isMoanaEnabled = e.isMoanaEnabled, isMoanaAnalyticsEnabled = e.isMoanaAnalyticsEnabled,
                isFlussonic = if (!flag) e.isFlussonic else null, cameraName = if (!flag) e.title else null,
                intercomVideoArchive = if (!flag) e.videoArchive else null,
                intercomVideoExport = if (!flag) e.videoExport else null,
                )
                )
        }
        1 -> {
            val vm = argument as VideoPlayerViewModel
            try {
                val wasFavorite = vm.isFavorite.value as Boolean
                val isConnected = vm.connectionMode.value == ConnectionMode.CONNECTED
                val s = if (isConnected) vm.intercomCameraKey else vm.cameraKey
                val integer  = if (isConnected) vm.intercomId else vm.cameraId
                // A missing id ends the action silently, with no request, no toast and no stored
                // result.
                if (integer  == null) return Unit
                val api = vm.camerasRepository as CameraApi
                // Sends the negation of the current value, so a favorite becomes unfavorited and
                // the reverse; the intercom path sends the numeric id, the camera path the key.
                if        (isConnected)  api.intercomApi.setFavorite(integer,       !wasFavorite)
                else      if (!wasFavorite) api.setCameraFavorite(s, true)
                else                        api.setCameraFavorite(s, false)

                if (wasFavorite) vm.showToast(ToastMessage(R.string.cam_is_now_not_favorite))
                else             vm.showToast(ToastMessage(R.string.cam_is_now_favorite))
                // The new value is stored only after the request succeeds; a thrown exception
                // skips it and shows a generic error toast instead.
                vm.resultStore.put(!wasFavorite, "isFavorite")
            } catch (e: Exception) {
                vm.showToast(ToastMessage(R.string.something_went_wrong_no_exclamation))
            }
            Unit
        }
        // Animates to full size when the flag is set and to 0.8 otherwise, using the caller's
        // animation spec.
        2 -> {
            (receiver as Animatable<Float, AnimationVector1D>).animateTo(if (flag) 1.0f else 0.8f, argument as AnimationSpec<Float>)
            Unit
        }
        3 -> {
            val e = argument as HomeItem
            (receiver as GatesViewModel).openStreamEvents.emit(
                HomeOpenStreamEvent(
                name = e.id, buildingServices = Pair(e.buildingServiceId, e.buildingServiceEnabled), type = e.streamType, isFavorite = e.isFavorite,
                videoUrl = e.title ?: "Undefined", intercomVideoUrl = if (flag) e.title else null,
                gateId = if (flag) e.gateId else null, isMoanaEnabled = e.isMoanaEnabled, isMoanaAnalyticsEnabled = e.isMoanaAnalyticsEnabled,
                isFlussonic = if (!flag) e.isFlussonic else null, cameraName = if (!flag) e.title else null,
                intercomVideoArchive = if (!flag) e.videoArchive else null,
                intercomVideoExport = if (!flag) e.videoExport else null,
                )
                )
        }
        4 -> {
            val archiveApi = (receiver as ArchiveRepository).api
            // The flag is passed to the fetch and also picks the result: when it is set, only the
            // Flussonic URL is returned, with no Axxon data.
            val response = archiveApi.fetchArchive(argument as String, flag) as StreamLiveResponse?
            if (flag) return StreamSourceDto(response?.flussonicUrl, null)

            // For example, a lifetime of 30 gives 30000 and a missing one gives 60000; a missing
            // token or session id becomes an empty string, and a null response yields all
            // defaults.
            val axxon = response?.axxonUrl
            // A missing lifetime counts as 60; the value is scaled by 1000.
            return StreamSourceDto(
                                   active = axxon,
                                   axxon  = AxxonDto((response?.lifetime ?: 60L) * 1000L, response?.token ?: "", response?.sessionId ?: ""),
            )
        }
        else -> {
            (receiver as CameraApi).database.cameraDao().setFavorite(flag, argument as String)
            // Any kind outside 0 to 4 has just stored the flag as the local favorite state of the
            // camera keyed by the argument.
            Unit
        }
        }
    }
}
