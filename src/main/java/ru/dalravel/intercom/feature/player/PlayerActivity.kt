/*
 * Plays an intercom video stream with ExoPlayer during a call or while browsing an archived event,
 * and switches to SIP video once the call service reports it loaded. onCreate builds the player,
 * pinch detector, permission launcher and hardware-key handler, then wires click handlers and
 * view-model observers. onStart binds CallService and, once the binding arrives,
 * provideCallChanges follows the SIP call state and video-loaded flows to drive the call buttons
 * and video surfaces. callService stays null until that connection, so every use of it tolerates
 * null. View-model events end calls, seek and refresh the time, and the control overlay hides
 * itself after an idle delay.
 */
package ru.dalravel.intercom.feature.player

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.resources.ConfettiUtils
import ru.dalravel.intercom.core.resources.dp
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.core.resources.databinding.SnackbarCustomAttentionBinding
import ru.dalravel.intercom.core.resources.setBackgroundTheme
import ru.dalravel.intercom.feature.call.CallService
import ru.dalravel.intercom.feature.call.CallState.Accepted
import ru.dalravel.intercom.feature.call.CallState.Ended
import ru.dalravel.intercom.feature.call.CallState.Incoming
import ru.dalravel.intercom.feature.call.CallState.NoCall
import ru.dalravel.intercom.feature.call.CallState.Released
import ru.dalravel.intercom.feature.emergency_code.EmergencyCodeBottomSheet
import ru.dalravel.intercom.feature.player.PlayerViewModel.PlayerState.Call
import ru.dalravel.intercom.feature.player.databinding.ActivityPlayerBinding

class PlayerActivity : AppCompatActivity(R.layout.activity_player) {

    /**
     * Created lazily by the delegate against the view with id flRoot inside the layout passed to
     * the constructor.
     */
    val binding: ActivityPlayerBinding by viewBinding(ActivityPlayerBindingFactory(R.id.flRoot))

    val viewModel: PlayerViewModel by viewModel()

    /**
     * Main-looper handler for the auto-hide timer; keepControlButtons reposts controlRunnable, and
     * onDestroy removes it.
     */
    private val controlHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Hides the control menu through the view model when the idle timer fires.
     */
    private val controlRunnable: Runnable = Runnable { viewModel.changeMenuState(false) }

    /**
     * True while the user holds the timeline thumb; RefreshTime events are then ignored so the
     * playback position does not overwrite the value being dragged.
     */
    private var isTimeDragging: Boolean = false

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * activity reaches STARTED.
     */
    private lateinit var callPermissionsResultReceiver: ActivityResultLauncher<Array<String>>
    private lateinit var hardwareManager: HardwareManager
    /**
     * Set in onServiceConnected; it is not cleared on unbind or disconnect, so it may still point
     * at the last service while unbound.
     */
    private var callService: CallService? = null
    private lateinit var zoomGestureDetector: ScaleGestureDetector
    /**
     * Cancelled before each relaunch in provideCallChanges, so rebinding on every onStart leaves
     * one collector per flow.
     */
    private var callStateJob: Job? = null
    private var videoLoadedJob: Job? = null

    /**
     * Read by other code through the public getter; only this class assigns it, and onDestroy
     * releases it.
     */
    var streamPlayer: ExoPlayer? = null
        private set

    /**
     * Last system-bar insets from the listener; showErrorSnackBar uses its top value to keep the
     * banner below the status bar, and it stays null until insets are first dispatched.
     */
    private var systemBars: Insets? = null

    // Callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Edge-to-edge draws under the system bars, so contentRoot is padded by their insets; the
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentRoot) { view, insets ->

            val systemBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = systemBarsInsets.left,
                top = systemBarsInsets.top,
                right = systemBarsInsets.right,
                bottom = systemBarsInsets.bottom,
            )

            systemBars = systemBarsInsets

            insets
        }

        // End the call when leaving the screen with back

        onBackPressedDispatcher.addCallback {
            viewModel.onEndCall()
            finish()
        }

        lifecycleScope.launch {
            // startTimeRefresh runs inside a block that is cancelled whenever the activity drops
            // below STARTED and launched again on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.startTimeRefresh()
            }
        }

        callPermissionsResultReceiver = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            // Only the microphone grant counts; the Accepted branch also requests CAMERA, but that
            // result is ignored, and a denial leaves the mic state unchanged.
            if (it[Manifest.permission.RECORD_AUDIO] == true) {
                viewModel.onMicClick()
            }
        }

        // While a volume key is reported pressed (true), the door, fullscreen, end-call and mic
        // buttons stop accepting clicks; false restores them.
        hardwareManager = HardwareManager(
            activity = this,
            onVolumeKeyPressed = {
                binding.btnOpenDoor.isClickable = !it
                binding.btnFullscreen.isClickable = !it
                binding.btnEndCall.isClickable = !it
                binding.btnMic.isClickable = !it
            },
        )

        zoomGestureDetector = ScaleGestureDetector(
            this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val scaleFactor = detector.scaleFactor
                    // Called on every scale step of a gesture, so one pinch yields many calls: a
                    // factor of 1.05 reports zoom-in (true), while 0.95 or exactly 1.0 reports
                    // false.
                    viewModel.onPinchToZoomGesture(scaleFactor > 1f)
                    return true
                }
            },
        )

        // Decoder fallback lets ExoPlayer try another decoder when the preferred one fails to
        // initialise, and playWhenReady starts playback as soon as the streamUrl observer prepares
        // an item.
        streamPlayer = ExoPlayer.Builder(this)
            .setRenderersFactory(
                DefaultRenderersFactory(this).setEnableDecoderFallback(true),
            )
            .build()
            .apply {
                playWhenReady = true
                addListener(
                    object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)

                            // Only STATE_BUFFERING shows the spinner; IDLE, READY and ENDED all
                            // clear it.
                            viewModel.onStreamLoading(playbackState == Player.STATE_BUFFERING)
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)

                            // Once SIP video is showing, the stream player has been stopped and
                            // hidden, so its errors must not raise the stream error overlay.
                            if (callService?.sipManager?.isVideoLoaded?.value == true) return

                            viewModel.onStreamError()
                        }
                    },
                )
            }

        // The ?. covers layouts without this view; where it exists it is fixed to 16:9.
        binding.aspectRatioPlayer?.setAspectRatio(16F / 9F)

        // Order matters: provideDefaultUi attaches the just-built player to vvStream before
        // provideUiChanges starts observers that may hand it a media item.
        provideDefaultUi()
        provideUiChanges()
    }

    override fun onStart() {
        super.onStart()
        // Bound on each start and unbound in onStop; BIND_AUTO_CREATE creates the service if it is
        // not running, and the binder arrives later in callServiceConnection.
        bindService(
            Intent(this, CallService::class.java),
            callServiceConnection,
            Context.BIND_AUTO_CREATE,
        )
        // The connectivity receiver lives only between onStart and onStop, matching the unregister
        // in onStop.
        ActivityCompat.registerReceiver(
            this,
            connectionReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Checks run only while the flag is exactly false; null or true (set when the banner is
        // dismissed) skips the check.
        if (viewModel.isBadConnBannerClosed.value == false) {
            viewModel.checkConnection(this@PlayerActivity)
        }
    }

     /**
      * Runs before any child view sees the touch, so the keyboard closes even when the tap lands
      * on a button; the event is then dispatched unchanged.
      */
     override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
         // скрываем клавиатуру при касании экрана
         if (currentFocus != null) {
             val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
             inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
         }
         return super.dispatchTouchEvent(ev)
     }

    override fun onStop() {
        super.onStop()
        unbindService(callServiceConnection)
        unregisterReceiver(connectionReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops a pending auto-hide so controlRunnable cannot run after the activity is destroyed.
        controlHandler.removeCallbacks(controlRunnable)

        hardwareManager.stop()

        streamPlayer?.release()
    }

    /**
     * Receives only touches that no child consumed; returning true claims the whole gesture so the
     * detector keeps getting the move events a pinch needs.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        zoomGestureDetector.onTouchEvent(event)
        return true
    }

    // Ui changes
    private fun provideDefaultUi() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Set fullscreen icon
        binding.btnFullscreen.apply {
            // The icon reflects the orientation at the moment this runs.
            setImageResource(
                if (currentOrientationLandscape()) R.drawable.ic_fullscreen_exit
                else R.drawable.ic_fullscreen,
            )

            setOnClickListener {
                // Locks the activity to the opposite orientation, after which device rotation no
                // longer changes it.
                requestedOrientation =
                    if (currentOrientationLandscape()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        // Player clicks
        binding.flPlayer.setOnClickListener { viewModel.changeMenuState(viewModel.isMenuShown.value == false) }
        binding.btnRefreshStream.setOnClickListener { viewModel.onStreamRefresh() }

        // Every tap goes through the permission request; when RECORD_AUDIO is already granted the
        // result comes back granted without a dialog and onMicClick runs.
        binding.btnMic.setOnClickListener {
            callPermissionsResultReceiver.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
        }

        // Archive timeline
        binding.sliderTimeline.apply {
            addOnSliderTouchListener(
                object : Slider.OnSliderTouchListener {
                    override fun onStartTrackingTouch(slider: Slider) { isTimeDragging = true }

                    override fun onStopTrackingTouch(slider: Slider) {
                        isTimeDragging = false
                        // The slider holds seconds, and a seek is requested only when the thumb is
                        // released, not while dragging.
                        viewModel.onArchiveTimeSelected((slider.value.toLong()))
                    }
                },
            )
            // Formats seconds as mm:ss: 754 becomes 12:34; hours are dropped, so 3725 shows 02:05.
            setLabelFormatter { sec ->
                var s = (sec / 60f % 60).toLong().withZero()
                s += ":" + (sec % 60).toLong().withZero()
                s
            }
        }

        // Goes through the dispatcher, so the toolbar back runs the same callback that ends the
        // call and finishes.
        binding.btnToolbarBack?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.btnPlay.setOnClickListener { viewModel.onStreamPauseResume() }
        binding.btnRewind.setOnClickListener {
            // Position in ms is truncated to seconds, then shifted by 10: 65400 ms gives 65, so
            // rewind asks for 55; with no player the position counts as 0 and rewind asks for -10.
            val sec = TimeUnit.MILLISECONDS.toSeconds(
                streamPlayer?.currentPosition ?: 0,
            )
            viewModel.onArchiveTimeSelected(sec - 10)
        }
        binding.btnForward.setOnClickListener {
            val sec = TimeUnit.MILLISECONDS.toSeconds(
                streamPlayer?.currentPosition ?: 0,
            )
            viewModel.onArchiveTimeSelected(sec + 10)
        }

        binding.vvStream.player = streamPlayer
    }

    private fun provideUiChanges() {
        // Background
        viewModel.appThemeFlow.flowWithLifecycle(lifecycle)
            .onEach { theme ->
                theme?.let {
                    // A null theme leaves the current background in place.
                    setBackgroundTheme(resources, binding.flRoot, theme)
                }
            }
            .launchIn(lifecycleScope)

        // buttons style according to screen state
        viewModel.screenState.observe(this) { screenState ->
            when (screenState) {
                PlayerViewModel.PlayerState.Call -> {

                    // hide the archive controls, keep fullscreen and call buttons
                    binding.apply {
                        btnFullscreen.isVisible = true

                        clCallButtons.isVisible = true
                        tvTimeStart.isVisible = false
                        tvTimeDivider?.isVisible = false
                        tvTimeEnd.isVisible = false
                        sliderTimeline.isVisible = false
                        btnRewind.isVisible = false
                        btnForward.isVisible = false
                        btnPlay.isVisible = false
                        toolbar?.isVisible = false
                        btnToolbarBack?.isVisible = false
                    }

                    // show activity on lock screen available
                    setOpenActivityOnLockScreen()
                    // audio always with sip service
                    volumeControlStream = AudioManager.STREAM_VOICE_CALL
                    // Reaches SIP only if the service is already bound; otherwise the tap only
                    // reports the event.
                    binding.btnAcceptCall.setOnClickListener {
                        viewModel.reportEvent(20)
                        callService?.sipManager?.acceptCall()
                    }
                }

                // The archive state sets no lock-screen flags and no accept-call handler.
                PlayerViewModel.PlayerState.CallArchive -> {
                    binding.apply {
                        btnFullscreen.isVisible = true

                        clCallButtons.isVisible = false
                        tvTimeStart.isVisible = true
                        tvTimeDivider?.isVisible = true
                        tvTimeEnd.isVisible = true
                        sliderTimeline.isVisible = true
                        btnRewind.isVisible = true
                        btnForward.isVisible = true
                        btnPlay.isVisible = true
                        toolbar?.apply {
                            isVisible = true
                            text = getString(R.string.event_log)
                        }
                        btnToolbarBack?.isVisible = true
                    }
                }
            }
        }

        // mic
        viewModel.isMicEnabled.observe(this) {
            // A null mic state shows the disabled icon, the same as false.
            binding.btnMic.setImageResource(
                if (it == true) R.drawable.ic_mic_enabled
                else R.drawable.ic_mic_disabled,
            )

            // Forwarded to SIP only when the service is bound at the time the value changes.
            callService?.sipManager?.isMicEnabled(it == true)
        }

        viewModel.eventShowEmergencyCode.observe(this) { dto ->
            dto?.let {
                // Each non-null value opens a new bottom sheet with the code and address under the
                // keys the sheet reads.
                EmergencyCodeBottomSheet().apply {
                    arguments =
                        bundleOf(
                            "emergencyCode" to dto.emergencyCode,
                            "gateName" to dto.address,
                        )
                }
                    .show(supportFragmentManager, null)
            }
        }

        // Stream
        viewModel.streamUrl.observe(this) {
            streamPlayer?.run {
                // A null URL leaves the current item playing; a new URL replaces the item and
                // prepares it, and playWhenReady starts it.
                if (it == null) return@run
                setMediaItem(MediaItem.fromUri(it))
                prepare()
            }
        }
        viewModel.isStreamLoading.observe(this) { binding.progressVideoLoading.isVisible = it }
        viewModel.streamLoadError.observe(this) { binding.llVideoError.isVisible = it }
        viewModel.isVideoZoomed.observe(this) {
            // The zoom goes to whichever surface shows video at that moment, decided by the SIP
            // video-loaded flag.
            if (callService?.sipManager?.isVideoLoaded?.value == true)
                setSipVideoCrop(it)
            else
                setStreamCrop(it)
        }
        viewModel.isMenuShown.observe(this) {
            // Both showing and hiding restart the idle timer through provideOverlayState.
            provideOverlayState(it)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each updater is created anew with the view model and this activity on every
                // start and collected in its own child coroutine, so one suspended collector does
                // not hold up the others.
                launch { StreamDurationUpdates(viewModel, this@PlayerActivity).collect() }
                launch { StreamTimeUpdates(viewModel, this@PlayerActivity).collect() }
                launch { PauseStateUpdates(viewModel, this@PlayerActivity).collect() }
                launch { OpenDoorStateUpdates(this@PlayerActivity).collect() }
            }
        }

        // Events are handled only while STARTED.
        viewModel.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { event ->
            provideEvent(event)
        }.launchIn(lifecycleScope)

        viewModel.eventShowErrorSnack.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            // A false value means a bad connection and puts up the indefinite top banner.
            if (!it) {
                showErrorSnackBar(R.string.bad_connection)
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Runs on every service connection: hands the SIP manager the two video views, then restarts
     * both flow collectors.
     */
    private fun provideCallChanges() {
        callService?.let {
            it.sipManager?.setVideoWindow(
                remote = binding.tvSipVideo,
                preview = binding.tvSipPreview,
            )

            it.sipManager?.callState?.apply {
                callStateJob?.cancel()
                callStateJob = flowWithLifecycle(
                    lifecycle = lifecycle,
                    minActiveState = Lifecycle.State.STARTED,
                ).onEach { state ->
                    if (viewModel.screenState.value != Call) return@onEach

                    // Every state is ignored unless the screen is in Call mode.
                    when (state) {
                        NoCall -> {
                            // With no call, only an admin sees the accept button.
                            binding.btnAcceptCall.isVisible = viewModel.isAdmin()
                            binding.btnEndCall.isVisible = false
                            binding.btnMic.isVisible = false
                        }

                        Incoming -> {
                            binding.btnAcceptCall.isVisible = true
                            binding.btnEndCall.isVisible = true
                            binding.btnMic.isVisible = false

                            // Hardware-key handling is started for Incoming and Accepted and
                            // stopped on Ended, Released and onDestroy.
                            hardwareManager.start()

                            // During an incoming call, opening the door sends the request without
                            // voice and then accepts the call.
                            binding.btnOpenDoor.setOnButtonClickListener {
                                viewModel.onOpenGateClick(
                                    isVoiceRequested = false,
                                    incomingCallId = callService?.currentCallId,
                                )
                                callService?.sipManager?.acceptCall()
                            }

                            binding.btnEndCall.setOnClickListener {
                                viewModel.reportEvent(21)
                                viewModel.onEndCall()
                            }
                        }

                        Accepted -> {
                            binding.btnAcceptCall.isVisible = false
                            binding.btnEndCall.isVisible = true
                            binding.btnMic.isVisible = true

                            binding.btnOpenDoor.setOnButtonClickListener {
                                viewModel.onOpenGateClick(
                                    isVoiceRequested = true,
                                    incomingCallId = callService?.currentCallId,
                                )
                            }

                            binding.btnEndCall.setOnClickListener { viewModel.onEndCall() }

                            hardwareManager.start()

                            // Mutes the stream player so only the call audio is heard.
                            streamPlayer?.volume = 0f

                            if (viewModel.isMicEnabled.value == null) { // значит до этого еще не спрашивали разрешения на микрофон
                                callPermissionsResultReceiver.launch(
                                    arrayOf(
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.CAMERA,
                                    ),
                                )
                            }
                        }

                        Ended -> {
                            // Set saved zoom
                            hardwareManager.stop()

                            // Restores the saved zoom on the stream view; a null value leaves the
                            // resize mode as it is.
                            setStreamCrop(it = viewModel.isVideoZoomed.value)

                            if (viewModel.screenState.value == Call) {
                                finish()
                            }
                        }

                        Released -> {
                            hardwareManager.stop()

                            if (viewModel.screenState.value == Call) {
                                finish()
                            }
                        }
                    }
                }.launchIn(lifecycleScope)
            }

            // SIP video replaces the stream view while loaded, and the stream comes back when it
            // unloads.
            it.sipManager?.isVideoLoaded?.apply {
                videoLoadedJob?.cancel()
                videoLoadedJob = flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .onEach { isLoaded ->
                        viewModel.onSipVideoLoaded(isLoaded)
                        if (isLoaded) {
                            // Stopping puts the player in STATE_IDLE, which is why the unload
                            // branch re-prepares only from IDLE, resuming the item it already
                            // holds.
                            streamPlayer?.stop()
                        } else if (streamPlayer?.playbackState == Player.STATE_IDLE) {
                            streamPlayer?.prepare()
                        }

                        // The crop is pushed to the SIP view on every emission, loaded or not.
                        setSipVideoCrop(viewModel.isVideoZoomed.value)
                        binding.tvSipVideo.isVisible = isLoaded
                        binding.vvStream.isVisible = !isLoaded
                    }
                    .launchIn(lifecycleScope)
            }
        }
    }

    private fun provideEvent(event: PlayerViewModel.Event) {
        when (event) {
            PlayerViewModel.Event.EndCall -> {
                callService?.stopRinging()
                callService?.sipManager?.endCall()
            }

            PlayerViewModel.Event.RefreshTime -> {
                if (isTimeDragging) return
                // Position in ms, or null when no player exists.
                viewModel.onStreamTimeReceived(streamPlayer?.currentPosition)
            }

            is PlayerViewModel.Event.SeekTo -> streamPlayer?.seekTo(event.time)
            is PlayerViewModel.Event.ShowMessage -> Snackbar.make(
                binding.contentRoot,
                event.message.getMessageText(this),
                Snackbar.LENGTH_SHORT,
            ).show()
            // Starts the snowflake confetti animation on the konfetti view.
            PlayerViewModel.Event.ShowConfetti -> binding.konfettiView.start(ConfettiUtils.snowflakeRain(resources))
        }
    }

    // Utils
    fun Long.withZero(): String {
        // Pads values that truncate to 0 when divided by 10: 7 becomes 07, while 12 stays 12.
        return if (this / 10 == 0L) "0$this" else this.toString()
    }

    /**
     * Clamps into the slider range before assigning: with 0..600, 700 is set as 600 and -5 as 0; a
     * null slider is ignored, and exceptions from the assignment are printed, not rethrown.
     */
    fun Slider?.provideSliderValue(value: Long) {
        if (this == null) return
        val minValue: Float = valueFrom
        val maxValue: Float = valueTo
        try {
            var newValue = value.toFloat()
            if (newValue < minValue) newValue = minValue
            else if (newValue > maxValue) newValue = maxValue

            this.value = newValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null leaves the mode untouched; true uses ZOOM, which fills the view and crops the edges,
     * and false uses FIT, which shows the whole frame.
     */
    private fun setStreamCrop(it: Boolean?) {
        it?.let {
            binding.vvStream.resizeMode =
                if (it)
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else
                    AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }

    private fun setSipVideoCrop(it: Boolean?) {
        // Passes the current orientation, the zoom flag and the remote SIP view to the manager.
        it?.let { callService?.sipManager?.setVideoCrop(currentOrientationLandscape(), it, binding.tvSipVideo) }
    }

    private fun setOpenActivityOnLockScreen() {
        when {
            // API 27 and newer use the activity methods to show over the lock screen and wake the
            // display; older versions set the equivalent window flags.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            else -> {
                @Suppress("DEPRECATION")
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                )
            }
        }
        when {
            // Keyguard dismissal is requested through KeyguardManager from API 26, so an API 26
            // device gets the window flags above plus this call.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                    .requestDismissKeyguard(this, null)
            }

            else -> {
                @Suppress("DEPRECATION")
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                )
            }
        }
    }

    private fun currentOrientationLandscape(): Boolean =
        resources.configuration.orientation == ORIENTATION_LANDSCAPE

    @SuppressLint("RestrictedApi")
    private fun showErrorSnackBar(@StringRes textRes: Int) {
        val viewTitle = layoutInflater.inflate(R.layout.snackbar_custom_attention, null)
        val bindingTitle = SnackbarCustomAttentionBinding.bind(viewTitle)

        // The text is empty because the inflated custom view carries the message.
        val snackbar = Snackbar.make(binding.contentRoot, "", Snackbar.LENGTH_INDEFINITE)
        val layoutSnack = snackbar.view as Snackbar.SnackbarLayout
        val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
        systemBars?.let {
            // Keeps the banner below the status bar; before any insets arrive it sits at the top
            // edge.
            params.topMargin = it.top
        }
        params.gravity = Gravity.TOP
        snackbar.view.layoutParams = params
        layoutSnack.setPadding(0, 0, 0, 0)
        // Inserted at index 0 so the custom view sits before the snackbar's own content.
        layoutSnack.addView(viewTitle, 0)
        snackbar.view.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_rounded_dialog_12dp, null)
        bindingTitle.run {
            clRoot.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            tvAttentionInfo.setText(textRes)
            btnBecomeSubscriber.setText(R.string.good)
            btnClose.isVisible = false
            tvAttentionTitle.isVisible = false
            btnBecomeSubscriber.setOnClickListener { snackbar.dismiss() }
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Any dismissal sets the flag, which stops further connection checks in onStart
                // and the receiver.
                viewModel.isBadConnBannerClosed.value = true
                super.onDismissed(transientBottomBar, event)
            }
        })
        snackbar.show()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Forces font scale 1 and derives density from the horizontal dpi times 1.2: xdpi 400.3
        // truncates to 400 and gives 480.
        val configOverride =
            Configuration(newBase?.resources?.configuration).apply {
                fontScale = 1.0f
                newBase?.resources?.displayMetrics?.let {
                    densityDpi = (it.xdpi.toInt() * 1.2).toInt()
                }
            }
        // Applied before super.attachBaseContext so the override is in place before resources are
        // first created.
        applyOverrideConfiguration(configOverride)
        super.attachBaseContext(newBase)
    }

    /**
     * Fades the overlay in or out over CONTROL_ANIMATION_DURATION and restarts the idle timer;
     * errors at any step are swallowed.
     */
    private fun provideOverlayState(isVisible: Boolean) {
        try {
            val animator: ViewPropertyAnimator = binding.overlay.animate()
            try {
                if (isVisible)
                    // When showing, the overlay is made visible first so the fade-in can be seen.
                    binding.overlay.isVisible = true
                animator.duration = CONTROL_ANIMATION_DURATION
                animator.alpha((if (isVisible) 1f else 0f))
            } catch (e: Exception) {
                /* NO OP */
            }
            // The listener captures this call's isVisible; a newer call replaces it on the shared
            // animator, so only the latest request decides whether the overlay ends gone.
            animator.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        try {
                            binding.overlay.clearAnimation()
                            if (isVisible.not())
                                binding.overlay.isGone = true
                        } catch (e: Exception) {
                            /* NO OP */
                        }
                    }
                },
            )
            keepControlButtons()
        } catch (e: Exception) {
        }
    }

    /**
     * Restarts the countdown: any pending hide is removed, then a new one is posted
     * CONTROL_HIDE_DELAY later.
     */
    private fun keepControlButtons() {
        controlHandler.removeCallbacks(controlRunnable)
        controlHandler.postDelayed(controlRunnable, CONTROL_HIDE_DELAY)
    }

    // Services
    private val callServiceConnection: ServiceConnection = object : ServiceConnection {
        // The binder is cast to CallService.CallBinder; ringing stops as soon as this screen is
        // attached, then the call flows are wired.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            callService = (service as CallService.CallBinder).service
            callService?.stopRinging()
            provideCallChanges()
        }

        // Nothing is reset here, so callService keeps its last value.
        override fun onServiceDisconnected(p0: ComponentName?) {}
    }

    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Runs on every connectivity broadcast while registered, but only until the banner has
            // been dismissed.
            if (viewModel.isBadConnBannerClosed.value == false) {
                viewModel.checkConnection(this@PlayerActivity)
            }
        }
    }

    companion object {

        /**
         * Both values are milliseconds: a 300 ms fade and a 3 s idle delay before the controls
         * hide.
         */
        private const val CONTROL_ANIMATION_DURATION: Long = 300
        private const val CONTROL_HIDE_DELAY: Long = 3000
    }
}
