/*
 * Runs the camera scanner while the screen is resumed and hands each decoded QR text to the view
 * model, which answers once per scan with whether the apartment was added. The camera starts from
 * onResume only when permission is granted, either already or through the request callback. It
 * stops in onPause, so it is held only between those two calls. A link switches to login
 * registration; a true result leads home, and a false one leads to the request state screen with
 * the error state.
 */
package ru.dalravel.intercom.feature.familyaccess.add_address.scanqrcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.zxing.Result
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.familyaccess.R
import ui.binding.ScannerBinding

/**
 * Add an address: the camera scans an owner's QR code, whose text adds that apartment; the
 * registration login of the management company is the other way in.
 */
class ScanQRCodeFragment : Fragment(R.layout.fragment_scan_qr_code), ZXingScannerView.ResultHandler {

    private val binding by viewBinding { view: View -> ScannerBinding(view as ConstraintLayout, view.findViewById(R.id.scanner)) }
    private val viewModel: ScanQRCodeViewModel by viewModel()
    /**
     * Set before the first request so that the resume which follows the permission dialog does not
     * ask again after a denial. It lives only as long as this fragment instance.
     */
    private var permissionRequested = false

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) startScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvEnterLogin)!!.setOnClickListener {
            findNavController().navigateSafe(NavGraphDestinations.Action.toRegistration)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { isAdded ->
                    if (isAdded) {
                        findNavController().navigateSafe(NavGraphDestinations.Action.toHome)
                    } else {
                        findNavController().navigateSafe(NavGraphDestinations.Action.toRequestState, bundleOf("requestState" to "error"))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, since the permission can change while the app is in the
        // background.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanner()
        } else if (!permissionRequested) {
            permissionRequested = true
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.scanner.stopCamera()
    }

    private fun startScanner() {
        // The handler is attached before the camera starts so the first decoded frame has
        // somewhere to go.
        binding.scanner.setResultHandler(this)
        binding.scanner.startCamera()
    }

    /** The scanner's decoded QR code. */
    override fun handleResult(result: Result) {
        viewModel.onQrScanned(result.text)
    }
}
