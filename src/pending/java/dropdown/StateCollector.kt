package dropdown

class StateCollector(private val fragment: GenerateQrCodeFragment) {
    suspend fun emit(value: Boolean) {
        fragment.binding.apply {
            // Enabling is posted to run 10 ms later rather than set at once.
            button.postDelayed({ button.isEnabled = value }, 10)
        }
    }
}
