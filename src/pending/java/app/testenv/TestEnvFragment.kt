/*
 * Screen for changing the API endpoint and resetting stored hints and the push token.
 * onViewCreated fills the endpoint field from prefs and wires buttons that write prefs or launch
 * token deletion. It collects view model events only while the view is at least STARTED.
 */
package app.testenv

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.audio.i
import app.di.EmitDispatcher
import app.dispatch2.SingletonFactory
import app.intercom.sync.DownloadStateReady
import app.intercom.sync.RfidKeysRepositoryImpl
import app.player.ui.LazyDispatcher
import app.pushtoken.cleanup.DeletePushTokenCoroutine
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.profile.impl.databinding.FragmentTestEnvBinding
import ui.binding3.FragmentBindingProperty

class TestEnvFragment : Fragment(R.layout.fragment_test_env) {

    private val binding: FragmentTestEnvBinding by FragmentBindingProperty { v -> FragmentTestEnvBinding.bind(v) }

    /**
     * The lazy is unsynchronized and is first read inside onViewCreated or a click listener.
     */
    private val viewModel: ApiEndpointViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyDispatcher(
            this,
            SingletonFactory(
                this,
            ),
        ),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        i.v(binding.toolbar, NavigationHelper.findNavController(this))
        // Shows the stored endpoint; an edited value is persisted only when saveButton is pressed.
        binding.endpointInput.setText(viewModel.apiPrefs.endpointPrefs.getApiEndpoint())

        // Сохранить endpoint
        binding.saveButton.setOnClickListener {
            // Trimming keeps leading and trailing spaces out of the stored endpoint.
            val endpoint = binding.endpointInput.text.toString().trim()
            viewModel.apiPrefs.endpointPrefs.setApiEndpoint(endpoint)
        }

        // Сбросить к дефолтному
        binding.restoreDefault.setOnClickListener {
            // This only fills the field; the default is persisted only after saveButton is
            // pressed.
            binding.endpointInput.setText("https://intercom.example")
        }

        // Сбросить подсказки онбординга
        binding.resetTooltips.setOnClickListener {
            // Сбросим все tooltips
            DownloadStateReady.entries.forEach { keyEnum ->
                val tooltips = viewModel.configRepository.tooltipsJson()
                // Every DownloadStateReady entry name is set to false, and the JSON is saved after
                // each put.
                tooltips.put(keyEnum.name, false)
                viewModel.configRepository.remoteConfigPrefs.setTooltips(tooltips.toString())
            }
            viewModel.apiPrefs.onboardingPrefs.setSamsungOnboardingShown(false)

            // Также сбросить RFID tooltips
            val rfidPrefs = (viewModel.rfidKeysRepository as RfidKeysRepositoryImpl).rfidPrefs
            rfidPrefs.setClueShown(false)
            rfidPrefs.setRenameTooltipShown(false)
            rfidPrefs.setNotificationTooltipShown(false)
        }

        // Сбросить просмотренные подсказки
        binding.resetEnvPreferencesTips.setOnClickListener {
            viewModel.tutorialPrefs.setAllTipsViewed(false)
        }

        binding.deleteDeviceToken.setOnClickListener {
            // Because it is launched in viewModelScope, deletion can outlive this view; context is
            // null if the fragment is detached.
            viewModel.viewModelScope.launch(block = DeletePushTokenCoroutine(viewModel, context?.applicationContext))
        }

        // Подписаться на результаты
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so no
            // events are handled while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect(EmitDispatcher(this@TestEnvFragment))
            }
        }
    }
}
