/*
 * Applies the allowed flag to the generate button after a 10 ms posted delay.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

class StateCollector(private val fragment: GenerateQrCodeFragment) {
    suspend fun emit(value: Boolean) {
        fragment.binding.apply {
            btnGenerateQrCode.postDelayed({ btnGenerateQrCode.isEnabled = value }, 10)
        }
    }
}
