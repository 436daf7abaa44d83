package app.download

/**
 * Supplies the owner for a lazily resolved view model:
 * the hosting activity for id 0, otherwise the dialog itself.
 */
class FragmentProvider(
    private val fragment: SelectItemDialog,
    private val id: Int,
) : Function0<Any?> {
    /**
     * Id 0 calls requireActivity, which throws if the dialog is not attached to an activity.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val fragmentActivity = fragment.requireActivity()
                fragmentActivity
            }

            else -> fragment
        }
    }
}
