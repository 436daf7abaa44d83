/*
 * Returns the held login fragment each time it is invoked as a no-argument function.
 */
package app.intercom.ui

import kotlin.jvm.internal.Lambda

class LoginFragmentHolder(private val fragment: LoginFragment, private val kind: Int) : Lambda<LoginFragment>(0),
    () -> LoginFragment {

    override fun invoke(): LoginFragment {
        return fragment
    }
}
