/*
 * View binding that keeps direct references to the views of one screen with a FrameLayout root.
 * These include a PlayerView, an AspectRatioFrameLayout, a VideoTimeBar, a DoubleTapView, a
 * ProgressBar, an OpenDoorButton, a toolbar, tabs, chips, a RecyclerView, a confetti view and many
 * images and labels. It only stores what its single constructor receives and returns the root from
 * getRoot; it does no inflation or view lookup.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import ru.dalravel.intercom.core.customview.OpenDoorButton;
import ru.dalravel.intercom.feature.video_player.impl.doubleTapView.DoubleTapView;
import ru.dalravel.intercom.feature.video_player.impl.timelineView.VideoTimeBar;

import binding.ViewBinding;

/**
 * All fields are final and public, so callers read views directly and a binding is never
 * repointed; a re-inflated layout needs a new instance.
 */
public final class PlayerScreenBinding implements ViewBinding {

    /**
     * The outer FrameLayout returned by getRoot; containerFrame is a second, separate FrameLayout.
     */
    public final FrameLayout rootLayout;

    /**
     * imageA to imageK hold the eleven ImageView arguments in the order they are passed, with
     * other views passed between some of them.
     */
    public final ImageView imageA;

    public final ImageView imageB;

    public final ImageView imageC;

    public final OpenDoorButton openDoorButton;

    public final ImageView imageD;

    public final ImageView imageE;

    public final Button actionButton;

    public final ImageView imageF;

    public final ImageView imageG;

    public final ImageView imageH;

    public final ChipGroup chipGroup;

    /**
     * chipFirst and chipSecond are the two Chip arguments, passed right after chipGroup.
     */
    public final Chip chipFirst;

    public final Chip chipSecond;

    /**
     * controlsLayout and overlayLayout are the first and second ConstraintLayout arguments, in
     * that order.
     */
    public final ConstraintLayout controlsLayout;

    public final ConstraintLayout overlayLayout;

    public final DoubleTapView doubleTapView;

    public final FrameLayout containerFrame;

    public final HorizontalScrollView scrollView;

    public final ImageView imageI;

    public final ImageView imageJ;

    public final ImageView imageK;

    public final KonfettiView konfettiView;

    public final LinearLayout linearLayout;

    public final PlayerView playerView;

    public final AspectRatioFrameLayout aspectRatioFrame;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TabLayout tabLayout;

    public final VideoTimeBar timeBar;

    public final MaterialToolbar toolbar;

    /**
     * labelOne to labelFour take the four trailing TextView arguments in order.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;


    /**
     * Takes thirty-five views and stores each one as a reference with no checks; a layout change
     * means changing this parameter list and every caller's argument order together.
     */
    public PlayerScreenBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, OpenDoorButton openDoorButton, ImageView imageView4, ImageView imageView5, Button button, ImageView imageView6, ImageView imageView7, ImageView imageView8, ChipGroup chipGroup, Chip chip2, Chip chip3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, DoubleTapView doubleTapView2, FrameLayout frameLayout2, HorizontalScrollView horizontalScrollView, ImageView imageView9, ImageView imageView10, ImageView imageView11, KonfettiView konfettiView2, LinearLayout linearLayout2, PlayerView playerView2, AspectRatioFrameLayout aspectRatioFrameLayout, ProgressBar progressBar2, RecyclerView recyclerView2, TabLayout tabLayout2, VideoTimeBar videoTimeBar, MaterialToolbar materialToolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootLayout = frameLayout;
        this.imageA = imageView;
        this.imageB = imageView2;
        this.imageC = imageView3;
        this.openDoorButton = openDoorButton;
        this.imageD = imageView4;
        this.imageE = imageView5;
        this.actionButton = button;
        this.imageF = imageView6;
        this.imageG = imageView7;
        this.imageH = imageView8;
        this.chipGroup = chipGroup;
        this.chipFirst = chip2;
        this.chipSecond = chip3;
        this.controlsLayout = constraintLayout;
        this.overlayLayout = constraintLayout2;
        this.doubleTapView = doubleTapView2;
        this.containerFrame = frameLayout2;
        this.scrollView = horizontalScrollView;
        this.imageI = imageView9;
        this.imageJ = imageView10;
        this.imageK = imageView11;
        this.konfettiView = konfettiView2;
        this.linearLayout = linearLayout2;
        this.playerView = playerView2;
        this.aspectRatioFrame = aspectRatioFrameLayout;
        this.progressBar = progressBar2;
        this.recyclerView = recyclerView2;
        this.tabLayout = tabLayout2;
        this.timeBar = videoTimeBar;
        this.toolbar = materialToolbar;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.labelFour = textView4;
    }

    /**
     * Returns the outer FrameLayout, not containerFrame.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
