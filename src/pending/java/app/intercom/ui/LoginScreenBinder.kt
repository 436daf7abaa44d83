@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.intercom.ui

import android.text.method.LinkMovementMethod
import android.widget.Toast
import app.core.ThemeMode
import app.dto.Policy
import app.dto.SupportContactDto
import app.di.ModuleLambda
import app.textutil.TextViewHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.functions.CommonUtils
import bundles.BundleUtils
import kotlin.NoWhenBranchMatchedException
import ru.dalravel.intercom.R
import navhost.NavigationHelper

/**
 * Two-argument coroutine block whose kind picks the value it renders: 0 logo by theme, 1
 * navigation or message event, 2 version text, 3 policy links, any other the support contact.
 */
class LoginScreenBinder(private val fragment: LoginFragment, continuation: Continuation<Any?>?, private val kind: Int) :
    SuspendLambda(2, continuation), (Any?, Continuation<Any?>) -> Any? {

    var value: Any? = null

    /**
     * Each call gets a fresh instance holding the emitted value, while fragment and kind carry
     * over.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val binder = LoginScreenBinder(fragment, completion as Continuation<Any?>, kind)
        binder.value = value
        return binder
    }

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        val binder = create(p1, p2) as LoginScreenBinder
        // The body has no suspension points, so it runs to completion here and Unit is returned.
        binder.invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit

        when (kind) {
            0 -> {
                // A null theme leaves the current logo unchanged.
                val currentTheme = value as ThemeMode?
                currentTheme?.let { theme ->
                    fragment.binding.logoView.setImageDrawable(fragment.context?.let {
                        com.bumptech.glide.f_2.o(
                            it,
                            when (theme) {
                                ThemeMode.NG -> R.drawable.ic_logo_with_text_ng
                                else -> R.drawable.ic_logo_with_text
                            }
                        )
                    })

                }
                return unit
            }

            1 -> {
                val r = value
                // Only NavBackStack and DownloadViewModel are accepted; any other value, including
                // null, throws NoWhenBranchMatchedException.
                when (r) {
                    is NavBackStack -> {
                        BundleUtils.navigate(NavigationHelper.findNavController(fragment), null, null, ModuleLambda(1))
                    }
                    is DownloadViewModel -> {
                        // r.message is a string resource name resolved at runtime, not display
                        // text.
                        Toast.makeText(
                            fragment.requireContext(),
                            TextViewHelper.getStringResourceByName(fragment.requireContext(), r.message),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return unit
            }

            2 -> {
                val latestVersionState = value as String?

                fragment.context?.let {
                    val appVersion = it.packageManager.getPackageInfo(it.packageName, 0).versionName

                    fragment.binding.versionText.text = CommonUtils.concatTwo(
                        fragment.resources.getString(R.string.app_version, appVersion), when (appVersion) {
                            latestVersionState -> fragment.resources.getString(
                                R.string.latest_version
                            )

                            else -> ""
                        }
                    )
                }
                return unit
            }

            3 -> {
                val policy = value as Policy?
                if (policy != null) {
                    val textView = fragment.binding.supportText
                    val viewModel = fragment.viewModel
                    val model = policy
                    val supportLabel = fragment.getString(R.string.login_support)
                    val policyLabel = fragment.getString(R.string.login_support_policy)
                    val agreementLabel = fragment.getString(R.string.login_support_user_agreement)
                    val res = textView.resources
                    val linkColor = res.getColor(R.color.text_secondary, null)

                    // Делегаты для обработки кликов
                    val onPolicyClick = LoginActionHandler(fragment, 2)
                    val onAgreementClick = LoginActionHandler(fragment, 3)

                    val spannable = viewModel.linkifyPolicy(supportLabel, policyLabel, agreementLabel, model, linkColor, onPolicyClick, onAgreementClick)
                    textView.text = spannable
                    // Without LinkMovementMethod, taps on the clickable spans would not reach the
                    // handlers.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
                return unit
            }

            else -> {
                (value as SupportContactDto?)?.let {
                    fragment.binding.supportContactView.setContact(
                        fragment.viewModel.phoneOrDefault(it, fragment.getString(R.string.support_contact)),
                        fragment.viewModel.findTelegram(it),
                        fragment.viewModel.findCallPhone(it),
                        false
                    )
                }
                return unit
            }
        }
    }
}
