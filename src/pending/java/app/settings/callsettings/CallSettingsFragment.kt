/*
 * Shows the call-settings ringtone list, lets the user pick an audio file or use the system
 * default ringtone, and previews the choice with a MediaPlayer. onViewCreated wires the toolbar,
 * the list adapter and two flow collectors from SettingsViewModel, while CallSettingsAction and
 * CallSettingsResultHandler call back into pickRingtone, playRingtone and viewModel.setRingtone.
 * The fragment owns at most one MediaPlayer at a time in player: playRingtone replaces it, and
 * stopRingtone releases it, including from onStop. requestAudioPermission picks the permission by
 * SDK level, then either runs the action directly, builds a rationale dialog, or launches the
 * matching permission request.
 */
package app.settings.callsettings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import androidx.lifecycle.w0_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.SingletonFactory
import app.meldano.LazyFactory
import app.intercom.ui.DialogButtonListener
import app.intercom.ui3.DialogActionListener
import app.navigation.ToolbarConfigurator
import app.pushtoken.cleanup.DeletePushTokenCoroutine
import app.ui.FocusStateChangeRef
import ui.binding3.FragmentBindingProperty
import app.ui.binding4.RecyclerBinding
import app.utils.AppHelpers
import app.viewmodel.ViewModelInitializer
import talranex.list.SelectableListAdapter
import ru.dalravel.intercom.R

class CallSettingsFragment : Fragment(R.layout.fragment_call_settings) {
    /**
     * Built by CallSettingsBindingFactory type 0, so this is a RecyclerBinding of the list and
     * toolbar, and the layout must contain both ids.
     */
    private val binding: RecyclerBinding by FragmentBindingProperty(8, CallSettingsBindingFactory(0))
    /**
     * Public because CallSettingsAction and CallSettingsResultHandler call setRingtone on it; the
     * NONE mode requests no locking, so access is expected from a single thread.
     */
    val viewModel: SettingsViewModel by LazyFactory.lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(2, this, SingletonFactory(25, this))
    )
    /**
     * Null whenever no preview exists; only playRingtone assigns it and only stopRingtone clears
     * it.
     */
    private var player: MediaPlayer? = null
    /**
     * Assigned in onViewCreated and read by CallSettingsFlowCollector action 0, so the ringtone
     * collector must be launched only after this assignment, as it is below.
     */
    lateinit var mAdapter: SelectableListAdapter

    /**
     * Results go to CallSettingsResultHandler action 2, which stores and plays the picked URI. All
     * three launchers are created in property initializers, during construction, since
     * registerForActivityResult must be called before the fragment is started.
     */
    private val ringtonePickerLauncher =
        registerForActivityResult(e1_2(5), CallSettingsResultHandler(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = binding

        // Setup toolbar navigation
        val navController = ud.c_2.g(this)
        val topLevelDestinations = ud.c_2.g(this).b
            .g()
            .let { y ->
                val set = HashSet<Any>()
                val h1 = q7.y_2.h
                set.add(LazyFactory.findStartDestination(y).b.a)
                set
            }
        // Type 0 makes a() always return false, and equality is based on the callSettingsFallback
        // delegate.
        val falseBinaryCondition = FalsePredicateAdapter(0)
        androidx.media3.common.audio.i.u(
            viewBinding.toolbar,
            navController,
            ToolbarConfigurator(28, topLevelDestinations, falseBinaryCondition)
        )

        // Setup adapter
        mAdapter = SelectableListAdapter(
            context,
            FocusStateChangeRef(2, this, CallSettingsFragment::class.java, "onRingtoneClick", "onRingtoneClick(Lru/dalravel/intercom/feature/settings/impl/RingtoneItem;I)V", 0, 8)
        )

        val recyclerView = viewBinding.list
        recyclerView.adapter = mAdapter
        val context = recyclerView.getContext()
        // Orientation 1 is vertical and reverseLayout is false, so ringtones appear top to bottom
        // in list order.
        recyclerView.layoutManager = LinearLayoutManager(context, 1, false)
        recyclerView.addItemDecoration(androidx.recyclerview.widget.y_2(recyclerView.getContext()))

        // Collect view model state
        AppHelpers.launchStartedViewLifecycle(
            this,
            viewModel.eventFlow,
            CallSettingsFlowCollector(this, 1)
        )
        // Like the eventFlow collector above, which uses action 1 to turn each string into a
        // toast, this one uses action 0 to submit each emitted list to mAdapter.
        AppHelpers.launchStartedViewLifecycle(
            this,
            viewModel.ringtoneOptions,
            CallSettingsFlowCollector(this, 0)
        )
    }

    /**
     * Action 1: when granted, the handler calls pickRingtone; a denial does nothing.
     */
    private val pickRingtonePermissionLauncher =
        registerForActivityResult(e1_2(4), CallSettingsResultHandler(this, 1))

    /**
     * Action 0: when granted, the handler stores and plays the system default ringtone URI.
     */
    private val defaultRingtonePermissionLauncher =
        registerForActivityResult(e1_2(4), CallSettingsResultHandler(this, 0))

    /**
     * Opens a picker over external audio media, and the chosen item arrives in
     * CallSettingsResultHandler action 2. No permission is checked here; requestAudioPermission
     * with any type other than 1 routes its grant to this method.
     */
    fun pickRingtone() {
        try {
            // Launch ringtone picker
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            ringtonePickerLauncher.launch(intent)
        } catch (e: Exception) {
            // Show error if no app can handle the intent
            val model = viewModel
            val message = getString(R.string.no_audio_pick_app)
            // An exception while launching, such as no app answering ACTION_PICK, is not rethrown;
            // instead the no_audio_pick_app text is passed with the view model into
            // DeletePushTokenCoroutine.
            yo.c0_2.y(w0_2.i(model), null, null, DeletePushTokenCoroutine(model, message, null, 26), 3)
        }
    }

    /**
     * Previews a ringtone given as a URI string, from the picker or the default ringtone; any
     * earlier player is released first, so only one plays at a time.
     */
    fun playRingtone(ringtoneUri: String) {
        var newPlayer: MediaPlayer? = null
        try {
            // Stop any currently playing ringtone
            if (player != null) {
                stopRingtone()
            }

            // Create and start new player
            newPlayer = MediaPlayer()
            // player is assigned only after setDataSource, prepare and start all succeed; if any
            // of them throws, player is left unchanged and the catch releases newPlayer, so the
            // half-built instance does not linger.
            player = newPlayer.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                // prepare is synchronous, so start runs only once the data source is ready.
                setDataSource(requireContext(), Uri.parse(ringtoneUri))
                prepare()
                start()
            }
        } catch (e: Exception) {
            newPlayer?.release()
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when player is null, so repeated calls, for example from playRingtone and then
     * onStop, have no further effect.
     */
    fun stopRingtone() {
        try {
            // Stop and release player
            if (player != null) {
                // stop is skipped when nothing is playing, but reset and release still run; a
                // released player cannot be reused, hence the null afterwards.
                if (player!!.isPlaying) player?.stop()
                player?.reset()
                player?.release()
                player = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * type 1 routes a grant to the default-ringtone handler and any other type to the picker
     * handler. action runs only when the permission is already held; after a later grant the
     * handlers do the equivalent work instead of action.
     */
    fun requestAudioPermission(type: Int, action: () -> Unit) {
        // Below Android 13 (TIRAMISU), audio access uses READ_EXTERNAL_STORAGE; from 13 on,
        // READ_MEDIA_AUDIO is requested.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_AUDIO
        }
        // Check if we already have permission
        if (r3.c_2.a(requireContext(), permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Already have permission, perform the action
            action.invoke()
            // Returning here skips both the rationale and the launchers, so action runs once for
            // this call.
            return
        }
        // Explain why the permission is needed
        if (p3.c_2.g(
                requireActivity(),
                permission
            )
        ) {
            // Show rationale
            val rationale = if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                // The rationale text matches whichever permission was chosen above.
                R.string.give_read_external_storage_permission
            } else {
                R.string.give_read_media_audio_permission
            }
            // In this branch only the dialog is built and no launcher runs, so neither action nor
            // a result handler is called from here.
            val builder = pe.b_2(
                requireContext(),
                R.style.ThemeOverlay_Intercom_MaterialAlertDialog
            )
            builder.c(rationale)
            builder
                .e(R.string.setting, DialogActionListener(this, 3))
                .d(R.string.cancel, DialogButtonListener(14))
                .b()
        } else {
            // Request permission
            when (type) {
                // For example, type 1 launches defaultRingtonePermissionLauncher, whose grant
                // stores and plays the default ringtone, while type 0 or 2 launches the picker
                // permission.
                1 -> defaultRingtonePermissionLauncher
                else -> pickRingtonePermissionLauncher
            }.launch(permission)
        }
    }

    /**
     * Stopping here keeps the preview from playing on after the fragment leaves the started state.
     */
    override fun onStop() {
        super.onStop()
        // Stop any playing ringtone when fragment stops
        stopRingtone()
    }
}
