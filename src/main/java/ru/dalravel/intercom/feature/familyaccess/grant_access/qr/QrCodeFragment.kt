package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import dev.androidbroadcast.vbpd.viewBinding
import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentQrCodeBinding

/** Shows the address's QR code (the server's token in "qrCodeData") for the guest to scan. */
class QrCodeFragment : Fragment(R.layout.fragment_qr_code) {

    private val binding by viewBinding(FragmentQrCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireArguments().getString("qrCodeData").orEmpty()
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(SIZE * SIZE) { if (matrix[it % SIZE, it / SIZE]) Color.BLACK else Color.WHITE }
        binding.ivQRCode.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888))
        binding.btnClose.setOnClickListener { findNavController().navigateUp() }
    }

    private companion object {
        const val SIZE = 512
    }
}
