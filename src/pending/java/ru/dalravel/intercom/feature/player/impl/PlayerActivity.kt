/*
 * Runs an intercom call screen with a video container, an ExoPlayer-backed info view, a seek bar
 * and buttons whose taps go to CallViewModel. Most state flows one way, from the view model's
 * LiveData and flows into view visibility, selection and seek bar values, all wired once in
 * onCreate. onStart binds CallService, whose session updateZoom needs, and registers a network
 * monitor that reports back to the view model; onStop undoes both. onDestroy cancels the pending
 * hide and releases the audio controller and the player.
 */
package ru.dalravel.intercom.feature.player.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.e1_2
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.max
import kotlinx.coroutines.launch
import lifecycleflow.collectInLifecycle
import network.NetworkMonitor
import org.koin.androidx.viewmodel.ext.android.viewModel
import playback.TitleConfig
import app.intercom.call.CallAudioController
import app.intercom.call.CallViewModel
import app.intercom.call.PlayerScaleListener
import app.intercom.call.PlayerSeekBarListener
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.call.impl.CallService
import ru.dalravel.intercom.feature.player.impl.databinding.ActivityPlayerBinding
import seekbar.SliderLabelFormatter
import snackbar.SnackbarCompat

class PlayerActivity : AppCompatActivity(R.layout.activity_player) {

	private val binding by viewBinding(ActivityPlayerBinding::bind)
	private val viewModel by viewModel<CallViewModel>()
	private lateinit var activityResultLauncher: ActivityResultLauncher<*>
	private lateinit var zoomGestureDetector: ScaleGestureDetector
	private lateinit var hardwareManager: CallAudioController
	/**
	 * Built in onCreate and handed to llInfo.
	 */
	private var player: ExoPlayer? = null
	/**
	 * Set only between onServiceConnected and onServiceDisconnected; while it is null, updateZoom
	 * does nothing.
	 */
	private var callService: CallService? = null
	private var isServiceBound = false
	private lateinit var networkMonitor: NetworkMonitor
	private var snackbar: SnackbarCompat? = null
	private var playbackHelper: TitleConfig? = null
	private val mainHandler = Handler(Looper.getMainLooper())
	/**
	 * Hides the control bar if it is shown; every viewModel.event emission and onDestroy remove
	 * any pending post of it.
	 */
	private val hideControlsRunnable = Runnable {
		if (binding.llControls.isVisible) binding.llControls.isVisible = false
	}
	private val serviceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
			// A binder of any other type leaves the service null while the bound flag is still
			// set.
			callService = (service as? CallService.LocalBinder)?.getService()
			isServiceBound = true
		}

		override fun onServiceDisconnected(name: ComponentName?) {
			callService = null
			isServiceBound = false
		}
	}

	/**
	 * Pins font scale at 1.0 so the system text size does not change this screen, and derives
	 * densityDpi from the horizontal physical dpi times 1.2: an xdpi of 400.7 becomes 400, then
	 * 480. The override is applied before delegating to super.
	 */
	override fun attachBaseContext(newBase: Context?) {
		val newOverride = Configuration(newBase?.resources?.configuration)
		newOverride.fontScale = 1.0f
		newBase?.resources?.displayMetrics?.let { displayMetrics ->
			newOverride.densityDpi = (displayMetrics.xdpi.toInt() * 1.2).toInt()
		}
		applyOverrideConfiguration(newOverride)

		super.attachBaseContext(newBase)
	}

	/**
	 * While any view has focus, each touch hides the soft keyboard, then passes the event on
	 * unchanged.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		currentFocus?.let {
			val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(it.windowToken, 0)
		}
		return super.dispatchTouchEvent(ev)
	}

	/**
	 * Leaves the current zoom as it is when enabled is null or when there is no bound service,
	 * session or current call.
	 */
	private fun updateZoom(enabled: Boolean?) {
		if (enabled == null) return
		val service = callService ?: return
		val session = service.callSession ?: return
		val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
		val container = binding.videoContainer
		val call = session.core.currentCall ?: return

		// Устанавливаем "Заполнить" (смаштабировать просторно) при включенном zoom
		val zoom = if (!enabled) {
			1f
		} else {
			val h = container.height.toFloat()
			val w = container.width.toFloat()
			// Целевое соотношение сторон:
			// Portrait: 1080:1920 (9:16)
			// Landscape: 1920:1080 (16:9)
			val targetW = if (isLandscape) 16f else 9f
			val targetH = if (isLandscape) 9f else 16f
			// Scales the container against the target aspect in each direction and keeps the
			// larger value; for a 1080x1920 portrait container the values are 1920*16/(9*1080) ≈
			// 3.16 and 1080*16/(9*1920) = 1, so the zoom is about 3.16.
			max(h / (targetW * w / targetH), w / (targetW * h / targetH))
		}
		// Zooms about the centre of the frame on both axes.
		call.zoom(zoom, 0.5f, 0.5f)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		enableEdgeToEdge()

		with(binding) {
			// Pads main by the system bar insets so content stays clear of the bars under
			// edge-to-edge, and returns the insets so children still receive them.
			ViewCompat.setOnApplyWindowInsetsListener(main) { view, insets ->
				val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
				view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
				insets
			}
			onBackPressedDispatcher.addCallback {
				finish()
			}

			// Runs in lifecycleScope, so initialization is cancelled if the activity is destroyed
			// first.
			lifecycleScope.launch {
				viewModel.initialize()
			}

			activityResultLauncher = registerForActivityResult(e1_2(3)) { }

			// The controller's callback mirrors the speaker state into the selection of
			// callOutput.
			hardwareManager = CallAudioController(
				this@PlayerActivity
			) { speaker ->
				binding.callOutput.isSelected = speaker
			}

			zoomGestureDetector = ScaleGestureDetector(
				this@PlayerActivity,
				PlayerScaleListener(this@PlayerActivity)
			)

			val renderersFactory = DefaultRenderersFactory(this@PlayerActivity).apply { c = true }
			player = ExoPlayer.Builder(this@PlayerActivity)
				.setRenderersFactory(renderersFactory)
				.build()
				.also { exo_player ->
					exo_player.y0(true)
					exo_player.addListener(object : Player.Listener {
						override fun onPlaybackStateChanged(playbackState: Int) {
							// Shows the progress bar only while buffering and hides it in every
							// other state.
							progressBar.isVisible = playbackState == Player.STATE_BUFFERING
						}
					})
				}

			exoPlayer?.setAspectRatio(16f / 9f)
			WindowCompat.setDecorFitsSystemWindows(window, false)
			// Shows the exit icon in landscape and the enter icon in portrait, read from the
			// configuration at creation.
			ivFullscreen.setImageResource(
				if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
					R.drawable.ic_fullscreen_exit
				else
					R.drawable.ic_fullscreen
			)
			ivFullscreen.setOnClickListener {
				// Requests the opposite of the current orientation.
				requestedOrientation =
					if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					else
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			}

			callSettings.setOnClickListener {
				viewModel.onSettingsClick()
			}

			callMic.setOnClickListener {
				viewModel.toggleMicro()
			}

			callOutput.setOnClickListener {
				viewModel.toggleSpeaker()
			}

			seekBar.n.add(PlayerSeekBarListener(this@PlayerActivity))
			seekBar.setLabelFormatter(SliderLabelFormatter(this@PlayerActivity))

			llHangup?.setOnClickListener {
				viewModel.cancelCall()
			}
			iRestart.setOnClickListener {
				viewModel.restart()
			}

			iStart.setOnClickListener {
				viewModel.startPause()
			}

			rlHangupContainer.setOnClickListener {
				viewModel.hangup()
			}
			llInfo.setPlayer(player)

			// Cancels any pending hide before applying visibility, so an earlier scheduled hide
			// cannot undo this value.
			collectInLifecycle(viewModel.event) { visible ->
				mainHandler.removeCallbacks(hideControlsRunnable)
				llControls.isVisible = visible
			}

			viewModel.micro.observe(this@PlayerActivity) {
				callMic.isSelected = it
			}

			viewModel.camera.observe(this@PlayerActivity) {
				callCamera.isEnabled = it
			}

			viewModel.outgoingCall.observe(this@PlayerActivity) {
				llHangup?.isVisible = it
			}

			viewModel.zoom.observe(this@PlayerActivity) {
				updateZoom(it)
			}

			// This flow sets the seek bar's upper bound, and the next one sets its current
			// position.
			viewModel.progressTimeLineFlow.observe(this@PlayerActivity) { time ->
				seekBar.valueTo = time.toFloat()
			}

			viewModel.intercomTimeLineFlow.observe(this@PlayerActivity) { value ->
				seekBar.value = value.toFloat()
			}

			viewModel.eventsCallFlow.observe(this@PlayerActivity) { value ->
				llInfo.isVisible = value
			}

			viewModel.stateCamerEnabledFlow.observe(this@PlayerActivity) {
				callCamera.isSelected = it
			}

			collectInLifecycle(viewModel.timerState) { value ->
				tvTimer.isVisible = value
			}

			// Position 0 shows the first view and 1 the second; any other value hides both.
			collectInLifecycle(viewModel.interCallFlow) { pos ->
				internalUrlLinearLayouReference.isVisible = pos == 0
				internalUrl.isVisible = pos == 1
			}

			// An empty title or address hides its view, while the text is still assigned.
			collectInLifecycle(viewModel.intercomInfoStateFlow) { info ->
				tvIntercomTitle.isVisible = info.title.isNotEmpty()
				tvIntercomAddress.isVisible = info.address.isNotEmpty()
				tvIntercomTitle.text = info.title
				tvIntercomAddress.text = info.address
			}

			collectInLifecycle(viewModel.errorFlow) { isError ->
				errorStateContainer.isVisible = isError
			}

			// Finishes on any emission, whatever its value.
			collectInLifecycle(viewModel.closeFlow) {
				finish()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Removes the pending hide so the runnable cannot reach the binding after destruction.
		mainHandler.removeCallbacks(hideControlsRunnable)
		hardwareManager.release()
		player?.t0()
	}

	override fun onStart() {
		super.onStart()
		// BIND_AUTO_CREATE starts the service if needed; the connection arrives later, so
		// callService stays null until then.
		Intent(this, CallService::class.java).also { intent ->
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
		}
		val onNetworkChanged: (Boolean) -> Unit = { isConnected ->
			viewModel.onNetworkUpdated(isConnected)
		}
		// Creates a fresh monitor on each start and pushes the current state once right away, so
		// the view model does not wait for the first network change.
		val monitor = NetworkMonitor(applicationContext, onNetworkChanged)
		monitor.connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback)
		onNetworkChanged(monitor.isConnected())
		networkMonitor = monitor
	}

	override fun onStop() {
		super.onStop()
		// Mirrors onStart, unregistering the callback of the monitor created by the latest start.
		unbindService(serviceConnection)
		networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Feeds every touch that reaches the activity to the scale detector and always reports it
		// as handled.
		zoomGestureDetector.onTouchEvent(event)
		return true
	}

	companion object {
		/**
		 * Pads values below 10 with a leading zero: 7 becomes "07", while 12 stays "12".
		 */
		private fun Long.formatTwoDigits(): String =
			if (this / 10 == 0L) "0$this" else this.toString()
	}
}
