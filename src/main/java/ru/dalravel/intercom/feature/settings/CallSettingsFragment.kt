/*
 * Shows the ringtone list from SettingsViewModel, stores the choice the user taps through
 * onRingtoneSelected, and plays it once through a MediaPlayer as a preview. Taps on the last two
 * positions first pass through a storage or audio permission check. After that they either open an
 * audio picker or use the device default ringtone. Any other position is selected directly.
 * Permission results come back through the launchers into checkPermission, which runs the action
 * that matches the request code. The adapter has to exist before the ringtone flow is collected,
 * and the preview player is released when the fragment stops.
 */
package ru.dalravel.intercom.feature.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dev.androidbroadcast.vbpd.viewBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.settings.databinding.FragmentCallSettingsBinding

class CallSettingsFragment : Fragment(R.layout.fragment_call_settings) {

    private val binding by viewBinding(FragmentCallSettingsBinding::bind)
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Holds at most one preview player, because startPlayer releases the previous one before it
     * creates another.
     */
    private var player: MediaPlayer? = null
    /**
     * Assigned in setUi; if provideUiChanges collected ringtones before that, submitList would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: RingtoneAdapter

    /**
     * The launchers are registered in property initializers because the Activity Result API
     * requires registration before the fragment is created.
     */
    private val systemRingtoneRequestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean -> checkPermission(isGranted, SELECT_SYSTEM_RINGTONE_REQUEST_CODE) }

    private val ownRingtoneRequestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            checkPermission(
                isGranted,
                SELECT_OWN_RINGTONE_REQUEST_CODE
            )
        }

    /**
     * Only RESULT_OK with a non-null data URI is saved and previewed; a cancelled or empty pick
     * leaves the current selection unchanged.
     */
    private val pickRingtoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.dataString?.let {
                viewModel.onRingtoneSelected(it)
                startPlayer(it)
            }
        }
    }

    private fun checkPermission(
        isGranted: Boolean,
        actionCode: Int
    ) {
        // A denied permission does nothing, and a code other than the two constants is ignored.
        if (isGranted) {
            when (actionCode) {
                SELECT_SYSTEM_RINGTONE_REQUEST_CODE -> selectSystemRingtone()
                SELECT_OWN_RINGTONE_REQUEST_CODE -> openRingtoneSelection()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setUi creates mAdapter, which the collectors in provideUiChanges use.
        setUi()
        provideUiChanges()
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched when
            // it returns, so toasts and list updates only run while the view is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.eventShowMessage.collect {
                        Toast.makeText(
                            requireContext(),
                            it.getMessageText(requireContext()),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                launch {
                    viewModel.ringtones.collect {
                        mAdapter.submitList(it)
                    }
                }
            }
        }
    }

    private fun setUi() {
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        )

        with(binding.rvRingtone) {
            mAdapter = RingtoneAdapter(this@CallSettingsFragment.context, this@CallSettingsFragment::onRingtoneClick)
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onStop() {
        super.onStop()
        stopPlayer()
    }

    private fun onRingtoneClick(ringtone: RingtoneItem, position: Int) {
        // Positions are measured against ringtonePaths, not the adapter list. For example, with
        // size 5, position 4 opens the picker, position 3 selects the system default, and
        // positions 0 to 2 select their own path.
        val size = viewModel.ringtonePaths.value.size
        when (position) {
            size - 1 -> {
                withStoragePermission(SELECT_OWN_RINGTONE_REQUEST_CODE) {
                    openRingtoneSelection()
                }
            }

            size - 2 -> {
                withStoragePermission(SELECT_SYSTEM_RINGTONE_REQUEST_CODE) {
                    selectSystemRingtone()
                }
            }

            else -> {
                viewModel.onRingtoneSelected(ringtone.path)
                startPlayer(ringtone.path)
            }
        }
    }

    /**
     * prepare is synchronous. Any failure, such as an unreadable URI, is printed, the half-built
     * player is released, and player becomes null, so the next call starts clean.
     */
    private fun startPlayer(ringtone: String) {
        try {
            if (player != null) {
                stopPlayer()
            }
            player = MediaPlayer()
            player?.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                setDataSource(requireContext(), ringtone.toUri())
                prepare()
                start()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            player?.release()
            player = null
        }
    }

    private fun stopPlayer() {
        try {
            // A player that is playing is stopped first; any existing player is then released and
            // the reference cleared.
            if (player != null) {
                if (player?.isPlaying == true) {
                    player?.stop()
                }
                // reset runs before release on every existing player, whether or not it was
                // playing.
                player?.reset()
                player?.release()
                player = null
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so onStop and startPlayer continue even if the player
            // is in an invalid state.
            e.printStackTrace()
        }
    }

    private fun selectSystemRingtone() {
        // getDefaultUri returns the URI of the device's default ringtone setting, and its string
        // form is stored just like a picked path.
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString().let {
            viewModel.onRingtoneSelected(it)
            startPlayer(it)
        }
    }

    private fun openRingtoneSelection() {
        try {
            // ACTION_PICK over external audio media; when no app handles it, launch throws, and
            // the error is reported through viewModel.onError instead of crashing.
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            pickRingtoneLauncher.launch(intent)
        } catch (e: Exception) {
            viewModel.onError(getString(R.string.no_audio_pick_app))
        }
    }

    private fun withStoragePermission(code: Int, method: (() -> Unit)) {
        // From API 33 (TIRAMISU), audio access uses READ_MEDIA_AUDIO instead of
        // READ_EXTERNAL_STORAGE, so the permission checked depends on the running SDK.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_AUDIO
        }

        // When the permission is already granted, the action runs at once without going through a
        // launcher.
        if (ContextCompat.checkSelfPermission(requireContext(), permission)
            == PackageManager.PERMISSION_GRANTED
        ) {
            method.invoke()
            return
        }

        // When a rationale should be shown, a dialog sends the user to the app's system settings
        // page instead of requesting again; the requested action is not run in that case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
            val dialogMessageId =
                if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    R.string.give_read_external_storage_permission
                } else {
                    R.string.give_read_media_audio_permission
                }

            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.ThemeOverlay_Intercom_MaterialAlertDialog
            )
                .setMessage(dialogMessageId)
                .setPositiveButton(R.string.setting) { _, _ ->
                    val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI built from the activity's package name opens this app's
                    // details screen.
                    i.data = Uri.fromParts("package", activity?.packageName, null)
                    startActivity(i)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.cancel()
                }
                .show()
        } else {
            // The code picks the launcher whose callback will run the matching action once the
            // permission is granted; any other code falls back to the own-ringtone launcher.
            when (code) {
                SELECT_SYSTEM_RINGTONE_REQUEST_CODE ->
                    systemRingtoneRequestPermissionLauncher.launch(permission)

                SELECT_OWN_RINGTONE_REQUEST_CODE ->
                    ownRingtoneRequestPermissionLauncher.launch(permission)

                else ->
                    ownRingtoneRequestPermissionLauncher.launch(permission)
            }
        }
    }

    companion object {
        /**
         * These codes only route actions inside this fragment and are never passed to the system.
         */
        const val SELECT_SYSTEM_RINGTONE_REQUEST_CODE = 1
        const val SELECT_OWN_RINGTONE_REQUEST_CODE = 2
    }
}
