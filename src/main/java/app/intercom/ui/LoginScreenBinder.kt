/*
 * Renders the login screen's observed values into the fragment's views, one branch per kind. The
 * policy branch also wires LoginActionHandler instances as click handlers for links that the
 * support view model builds. Every branch reads fragment.binding, so it may only run while the
 * fragment's view exists. The theme, version, policy and support branches do nothing on null.
 */
package app.intercom.ui

import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.domain.model.PolicyDto
import ru.dalravel.intercom.core.domain.model.SupportContactDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.login.LoginViewModel
import ru.dalravel.intercom.R

/**
 * A collector of an emitted value whose kind picks what it renders: 0 logo by theme, 1
 * navigation or message event, 2 version text, 3 policy links, any other the support contact.
 */
class LoginScreenBinder(private val fragment: LoginFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val currentTheme = value as AppTheme?
                currentTheme?.let { theme ->
                    fragment.binding.ivLogo.setImageDrawable(fragment.context?.let {
                        ContextCompat.getDrawable(
                            it,
                            when (theme) {
                                // Only NEW_YEAR switches to the holiday logo. Every other theme
                                // gets the standard one.
                                AppTheme.NEW_YEAR -> R.drawable.ic_logo_with_text_ng
                                else -> R.drawable.ic_logo_with_text
                            }
                        )
                    })

                }
                return Unit
            }

            1 -> {
                // Only the view model's events are accepted; any other value, including null,
                // throws ClassCastException.
                val event = value as LoginViewModel.Event
                when (event) {
                    is LoginViewModel.Event.NavigateToVerify -> {
                        fragment.findNavController().navigateSafe(NavGraphDestinations.Action.toVerify)
                    }
                    is LoginViewModel.Event.ShowMessage -> {
                        // event.message is a string resource name resolved at runtime, not display
                        // text.
                        Toast.makeText(
                            fragment.requireContext(),
                            event.message.getMessageText(fragment.requireContext()),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                return Unit
            }

            2 -> {
                val latestVersionState = value as String?

                fragment.context?.let {
                    // The installed version is read from the package manager on every emission.
                    val appVersion = it.packageManager.getPackageInfo(it.packageName, 0).versionName

                    // The latest-version suffix is appended only when the installed versionName
                    // equals the emitted string exactly. For example, installed "1.2.0" with
                    // emitted "1.2.0" adds it, while "1.2.1" or null appends an empty string.
                    fragment.binding.tvAppVersion.text =
                        fragment.resources.getString(R.string.app_version, appVersion) + when (appVersion) {
                            latestVersionState -> fragment.resources.getString(
                                R.string.latest_version
                            )

                            else -> ""
                        }
                }
                return Unit
            }

            3 -> {
                val policy = value as PolicyDto?
                if (policy != null) {
                    val textView = fragment.binding.tvPrivacyPolicy
                    val viewModel = fragment.supportViewModel
                    val supportLabel = fragment.getString(R.string.login_support)
                    val policyLabel = fragment.getString(R.string.login_support_policy)
                    val agreementLabel = fragment.getString(R.string.login_support_user_agreement)
                    val res = textView.resources
                    val linkColor = res.getColor(R.color.text_secondary, null)

                    // Делегаты для обработки кликов
                    val onPolicyClick = LoginActionHandler(fragment, 2)
                    // Handler kinds 2 and 3 start whatever Intent they receive, logging a distinct
                    // message for the policy and the agreement on failure.
                    val onAgreementClick = LoginActionHandler(fragment, 3)

                    // The view model builds the text from the three labels, the policy and the
                    // link color, and receives both handlers for the two links.
                    val spannable = viewModel.linkifyPolicy(supportLabel, policyLabel, agreementLabel, policy, linkColor, onPolicyClick, onAgreementClick)
                    textView.text = spannable
                    // Clickable spans only react to taps when the TextView has LinkMovementMethod.
                    // Without it, the links show but do nothing.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
                return Unit
            }

            else -> {
                (value as SupportContactDto?)?.let {
                    // The view's rows call, open Telegram and run the chat listener themselves.
                    fragment.binding.cvSupport.setContent(it) {}
                }
                // A null contact leaves the support card as it was.
                return Unit
            }
        }
    }
}
