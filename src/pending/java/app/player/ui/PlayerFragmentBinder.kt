/*
 * Builds a PlayerScreenBinding from a fragment's root view by passing each child ID and that view
 * to i.j and casting the result to its widget type. Children treated as required end in an elvis
 * that throws a NullPointerException naming the resource when the result is null. Optional
 * children are passed into the binding as null. Because requireView is called first, invoke only
 * works while the fragment has a view, and that root must itself be a FrameLayout.
 */
package app.player.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.media3.common.audio.i
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import nl.dionsegijn.konfetti.xml.KonfettiView
import ru.dalravel.intercom.R.id as ViewIds
import ru.dalravel.intercom.core.customview.OpenDoorButton
import ru.dalravel.intercom.feature.video_player.impl.doubleTapView.DoubleTapView
import ru.dalravel.intercom.feature.video_player.impl.timelineView.VideoTimeBar
import viewbinding.PlayerScreenBinding

/**
 * Implementing Function1 lets an instance be passed wherever a (Fragment) -> PlayerScreenBinding
 * function is expected, and called as binder(fragment).
 */
class PlayerFragmentBinder : Function1<Fragment, PlayerScreenBinding> {
    override fun invoke(fragment: Fragment): PlayerScreenBinding {
        // requireView throws IllegalStateException when the fragment has no view, so invoke must
        // run between view creation and view destruction.
        val view = fragment.requireView()
        // There are two patterns from here on: a bare nullable cast keeps null, as for
        // btnDownload, while a cast followed by an elvis throw makes the child required. A
        // non-null result of the wrong class fails the cast with ClassCastException in both cases.
        val btnDownload = i.j(ViewIds.btnDownload, view) as ImageView?
        val btnFastForward = i.j(ViewIds.btnFastForward, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnFastForward)
        val btnFullscreen = i.j(ViewIds.btnFullscreen, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnFullscreen)
        // OpenDoorButton is a custom view type, so a plain ImageView or Button under this ID would
        // fail the cast rather than bind.
        val btnOpenDoor = i.j(ViewIds.btnOpenDoor, view) as OpenDoorButton?
            ?: throw missingView(view, ViewIds.btnOpenDoor)
        val btnPlaybackSpeed = i.j(ViewIds.btnPlaybackSpeed, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnPlaybackSpeed)
        val btnPlayerStart = i.j(ViewIds.btnPlayerStart, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnPlayerStart)
        val btnRefreshStream = i.j(ViewIds.btnRefreshStream, view) as Button?
            ?: throw missingView(view, ViewIds.btnRefreshStream)
        val btnRewind = i.j(ViewIds.btnRewind, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnRewind)
        val btnScreenshot = i.j(ViewIds.btnScreenshot, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnScreenshot)
        val btnVolume = i.j(ViewIds.btnVolume, view) as ImageView?
            ?: throw missingView(view, ViewIds.btnVolume)
        // These chip casts keep null, so chDayOne through chDaySeven, cgDays and chipDate may all
        // be absent, but chipLive below is required.
        val chDayOne = i.j(ViewIds.chDayOne, view) as Chip?
        val chDayTwo = i.j(ViewIds.chDayTwo, view) as Chip?
        val chDayThree = i.j(ViewIds.chDayThree, view) as Chip?
        val chDayFour = i.j(ViewIds.chDayFour, view) as Chip?
        val chDayFive = i.j(ViewIds.chDayFive, view) as Chip?
        val chDaySix = i.j(ViewIds.chDaySix, view) as Chip?
        val chDaySeven = i.j(ViewIds.chDaySeven, view) as Chip?
        val cgDays = i.j(ViewIds.cgDays, view) as ChipGroup?
        val chipDate = i.j(ViewIds.chipDate, view) as Chip?
        val chipLive = i.j(ViewIds.chipLive, view) as Chip?
            ?: throw missingView(view, ViewIds.chipLive)
        // clControl and clRoot are required, while clVideoControl on the following line is allowed
        // to be null.
        val clControl = i.j(ViewIds.clControl, view) as ConstraintLayout?
            ?: throw missingView(view, ViewIds.clControl)
        val clRoot = i.j(ViewIds.clRoot, view) as ConstraintLayout?
            ?: throw missingView(view, ViewIds.clRoot)
        val clVideoControl = i.j(ViewIds.clVideoControl, view) as ConstraintLayout?
        val doubleTapView = i.j(ViewIds.doubleTapView, view) as DoubleTapView?
            ?: throw missingView(view, ViewIds.doubleTapView)
        val flPlayerView = i.j(ViewIds.flPlayerView, view) as FrameLayout?
            ?: throw missingView(view, ViewIds.flPlayerView)
        // This is an unchecked cast of the root itself: a non-FrameLayout root throws
        // ClassCastException rather than the NullPointerException used for missing children.
        val rootLayout = view as FrameLayout
        val guideline = i.j(ViewIds.guideline, view) as Guideline?
        // Required by the layout even though it is not bound
        i.j(ViewIds.guideline2, view) as Guideline?
            ?: throw missingView(view, ViewIds.guideline2)
        // hsDays, ivDownload, ivFavorite and ivMenu are all optional and reach the binding as null
        // when absent.
        val hsDays = i.j(ViewIds.hsDays, view) as HorizontalScrollView?
        val ivDownload = i.j(ViewIds.ivDownload, view) as ImageView?
        val ivFavorite = i.j(ViewIds.ivFavorite, view) as ImageView?
        val ivMenu = i.j(ViewIds.ivMenu, view) as ImageView?
        val konfettiView = i.j(ViewIds.konfettiView, view) as KonfettiView?
            ?: throw missingView(view, ViewIds.konfettiView)
        val llVideoError = i.j(ViewIds.llVideoError, view) as LinearLayout?
            ?: throw missingView(view, ViewIds.llVideoError)
        // playerView is required, but the playerViewContainer that follows is optional, so code
        // using the binding must null-check the container and not the player view.
        val playerView = i.j(ViewIds.playerView, view) as PlayerView?
            ?: throw missingView(view, ViewIds.playerView)
        val playerViewContainer = i.j(ViewIds.playerViewContainer, view) as AspectRatioFrameLayout?
        val progressView = i.j(ViewIds.progressView, view) as ProgressBar?
            ?: throw missingView(view, ViewIds.progressView)
        // rvEvents, tabLayout and toolbar are optional, while timeBar is required.
        val rvEvents = i.j(ViewIds.rvEvents, view) as RecyclerView?
        val tabLayout = i.j(ViewIds.tabLayout, view) as TabLayout?
        val timeBar = i.j(ViewIds.timeBar, view) as VideoTimeBar?
            ?: throw missingView(view, ViewIds.timeBar)
        val toolbar = i.j(ViewIds.toolbar, view) as MaterialToolbar?
        val tvCursorTime = i.j(ViewIds.tvCursorTime, view) as TextView?
            ?: throw missingView(view, ViewIds.tvCursorTime)
        // tvEvents and tvEventsEmpty may be null, but tvScaleFactor must be present.
        val tvEvents = i.j(ViewIds.tvEvents, view) as TextView?
        val tvEventsEmpty = i.j(ViewIds.tvEventsEmpty, view) as TextView?
        val tvScaleFactor = i.j(ViewIds.tvScaleFactor, view) as TextView?
            ?: throw missingView(view, ViewIds.tvScaleFactor)
        // Named arguments tie each view to its property, so reordering the constructor parameters
        // cannot silently swap same-typed views such as the many ImageView buttons.
        return PlayerScreenBinding(
            rootLayout = rootLayout,
            btnDownload = btnDownload,
            btnFastForward = btnFastForward,
            btnFullscreen = btnFullscreen,
            btnOpenDoor = btnOpenDoor,
            btnPlaybackSpeed = btnPlaybackSpeed,
            btnPlayerStart = btnPlayerStart,
            btnRefreshStream = btnRefreshStream,
            btnRewind = btnRewind,
            btnScreenshot = btnScreenshot,
            btnVolume = btnVolume,
            cgDays = cgDays,
            chipDate = chipDate,
            chipLive = chipLive,
            clControl = clControl,
            clRoot = clRoot,
            doubleTapView = doubleTapView,
            flPlayerView = flPlayerView,
            hsDays = hsDays,
            ivDownload = ivDownload,
            ivFavorite = ivFavorite,
            ivMenu = ivMenu,
            konfettiView = konfettiView,
            llVideoError = llVideoError,
            playerView = playerView,
            playerViewContainer = playerViewContainer,
            progressView = progressView,
            rvEvents = rvEvents,
            tabLayout = tabLayout,
            timeBar = timeBar,
            toolbar = toolbar,
            tvCursorTime = tvCursorTime,
            tvEvents = tvEvents,
            tvEventsEmpty = tvEventsEmpty,
            tvScaleFactor = tvScaleFactor
        )
    }

    /**
     * The message uses getResourceName, which returns package:type/entry, so a missing rewind
     * button produces a message ending in :id/btnRewind. getResourceName itself throws
     * Resources.NotFoundException for an ID that is not a resource.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
