/*
 * Draws the string passed under "qrCodeData" as a 512 by 512 black-and-white QR image. The close
 * button pops this screen. Root padding tracks the system bars so content stays clear of them.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import dev.androidbroadcast.vbpd.viewBinding

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentQrCodeBinding

class QrCodeFragment : Fragment(R.layout.fragment_qr_code) {

    val binding by viewBinding(FragmentQrCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(top = bars.top, bottom = bars.bottom)
            // The insets are returned, not consumed, so child views still receive them.
            insets
        }

        // With no arguments bundle, data is null.
        val data = if (arguments != null) requireArguments().getString("qrCodeData") else null
        val bitmap = try {
            // A zero margin drops the quiet zone, so the code fills the bitmap edge to edge.
            val hints = mapOf(EncodeHintType.MARGIN to 0)
            val qrCodeWriter = QRCodeWriter()
            val matrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, 512, 512, hints)
            // RGB_565 has no alpha channel, which is enough for two opaque colours.
            val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
            // Each of the 262,144 matrix cells becomes one pixel: black when set, white otherwise.
            for (x in 0 until 512) {
                for (y in 0 until 512) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (t: Exception) {
            t.stackTrace
            null
        }
        binding.ivQRCode.setImageBitmap(bitmap)
        binding.btnClose.setOnClickListener { findNavController().popBackStack() }
    }
}
