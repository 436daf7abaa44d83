/*
 * Returns the wrapped ProfileFragment for every type value.
 */
package app.dispatch2

class FragmentProvider(
    private val fragment: ProfileFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> fragment
            else -> fragment
        }
    }
}
