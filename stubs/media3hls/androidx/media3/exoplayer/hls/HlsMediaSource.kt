// Stand-in for media3's HLS module (media3-exoplayer-hls), which no registry here serves: the
// HlsMediaSource.Factory that media3's DefaultMediaSourceFactory loads by name for an .m3u8 item.
// It reads the media playlist (each #EXTINF duration and segment URI) and plays its segments in
// turn, each as a progressive stream. No master playlists, keys or live playlist reloads.
package androidx.media3.exoplayer.hls

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.ParserException
import androidx.media3.common.Timeline
import androidx.media3.common.util.UriUtil
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException
import java.io.InputStream

class HlsMediaSource private constructor(
    private val mediaItem: MediaItem,
    private val dataSourceFactory: DataSource.Factory,
) : CompositeMediaSource<Unit>() {

    class Factory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        /**
         * The DRM provider is ignored and this factory is returned unchanged, whereas media3's HLS
         * factory keeps the provider for protected streams.
         */
        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider) = this

        /**
         * The policy is ignored as well, whereas media3's HLS factory applies it to its playlist
         * and segment loads.
         */
        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy) = this

        override fun getSupportedTypes() = intArrayOf(C.CONTENT_TYPE_HLS)

        override fun createMediaSource(mediaItem: MediaItem): MediaSource = HlsMediaSource(mediaItem, dataSourceFactory)
    }

    private class Segment(val uri: Uri, val durationMs: Long)

    private var loader: Loader? = null
    private var segments: MediaSource? = null

    override fun getMediaItem() = mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        val playlist = ParsingLoadable(
            dataSourceFactory.createDataSource(), mediaItem.localConfiguration!!.uri, C.DATA_TYPE_MANIFEST,
            ParsingLoadable.Parser(::parsePlaylist),
        )
        loader = Loader("HlsPlaylist").also { it.startLoading(playlist, playlistLoaded, 0) }
    }

    override fun maybeThrowSourceInfoRefreshError() {
        loader?.maybeThrowError()
        super.maybeThrowSourceInfoRefreshError()
    }

    override fun releaseSourceInternal() {
        super.releaseSourceInternal()
        loader?.release()
        loader = null
        segments = null
    }

    /** The segments play one after another as the one window of this item. */
    private val playlistLoaded = object : Loader.Callback<ParsingLoadable<List<Segment>>> {
        override fun onLoadCompleted(loadable: ParsingLoadable<List<Segment>>, elapsedRealtimeMs: Long, loadDurationMs: Long) {
            val progressive = ProgressiveMediaSource.Factory(dataSourceFactory)
            val concatenation = ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem)
            loadable.result!!.forEach { concatenation.add(progressive.createMediaSource(MediaItem.fromUri(it.uri)), it.durationMs) }
            segments = concatenation.build().also { prepareChildSource(Unit, it) }
        }

        override fun onLoadCanceled(loadable: ParsingLoadable<List<Segment>>, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

        // Any playlist load error fails at once with no retry, whereas media3's HLS source asks
        // its load error handling policy whether to retry.
        override fun onLoadError(
            loadable: ParsingLoadable<List<Segment>>, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int,
        ): Loader.LoadErrorAction = Loader.DONT_RETRY_FATAL
    }

    override fun onChildSourceInfoRefreshed(childSourceId: Unit, mediaSource: MediaSource, newTimeline: Timeline) =
        refreshSourceInfo(newTimeline)

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        segments!!.createPeriod(id, allocator, startPositionUs)

    override fun releasePeriod(mediaPeriod: MediaPeriod) = segments!!.releasePeriod(mediaPeriod)

    /** A segment's URI is relative to the playlist's; its duration is the #EXTINF line before it. */
    private fun parsePlaylist(uri: Uri, input: InputStream): List<Segment> {
        var durationMs = C.TIME_UNSET
        val segments = input.bufferedReader().readLines().map { it.trim() }.mapNotNull { line ->
            when {
                line.startsWith("#EXTINF:") -> {
                    durationMs = (line.removePrefix("#EXTINF:").substringBefore(",").toDouble() * 1000).toLong()
                    null
                }
                line.isEmpty() || line.startsWith("#") -> null
                else -> Segment(UriUtil.resolveToUri(uri.toString(), line), durationMs)
            }
        }
        if (segments.isEmpty()) throw ParserException.createForMalformedManifest("No segments in the playlist", null)
        return segments
    }
}
