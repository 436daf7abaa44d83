/*
 * Runs one no-argument HomeFragment action picked by the kind fixed at construction. Most kinds
 * call into the fragment's viewModel, but kind 4 builds and returns a dialog instead of Unit, so
 * callers using the result must know which kind they hold.
 */
package ui.home

import app.intercom.ui.DialogButtonListener

import app.intercom.ui2.ContactsInviteViewModel

import ru.dalravel.intercom.R

import app.intercom.sync.TooltipType

/**
 * Действия экрана [HomeFragment] без аргументов; нужный вариант выбирается по [kind].
 */
class FragmentActionLambda(
    @JvmField val fragment: HomeFragment,
    @JvmField val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                fragment.viewModel.showNotification(27)
                return Unit
            }
            1 -> {
                fragment.viewModel.showNotification(128)
                return Unit
            }
            2 -> {
                // The escaped \$1 to \$5 reach the regex as group references, laying the number
                // out as +$1 ($2) $3-$4-$5, and without a match the string comes back unchanged.
                val formatted = ContactsInviteViewModel.PHONE_PATTERN.replace("+70000000000", "+\$1 (\$2) \$3-\$4-\$5")

                fragment.launchAction("+70000000000", formatted, null)
                return Unit
            }
            3 -> {
                fragment.viewModel.showNotification(25)
                return Unit
            }
            4 -> {
                val builder = pe.b_2(fragment.requireContext(), 0).f(fragment.getString(R.string.chat_unavailable_title))
                builder.a.f = fragment.getString(
                    R.string.chat_unavailable_message_no_link,
                    ContactsInviteViewModel.PHONE_PATTERN.replace("+70000000000", "+\$1 (\$2) \$3-\$4-\$5")
                )
                // The call_support text is paired with PermissionDialogListener kind 2 and the
                // good text with DialogButtonListener kind 10, all set on builder.a before
                // create().
                val positiveText = fragment.getString(R.string.call_support)
                val positiveListener = PermissionDialogListener(fragment, 2)
                val params = builder.a
                params.g = positiveText
                params.h = positiveListener
                val negativeText = fragment.getString(R.string.good)
                val negativeListener = DialogButtonListener(10)
                params.i = negativeText
                params.j = negativeListener
                return builder.create()
            }

            5 -> {
                val viewModel = fragment.viewModel
                val tooltip = TooltipType.BTN_GENERATE_CODE
                val subscriptionRepository = viewModel.subscriptionRepository
                // Marks BTN_GENERATE_CODE true in the stored tooltip JSON and writes the whole
                // object back as a string.
                val jSONObject = subscriptionRepository.getTooltips()
                jSONObject.put("BTN_GENERATE_CODE", true)

                subscriptionRepository.remoteConfigPrefs.setTooltips(jSONObject.toString())
                return Unit
            }
            6 -> {
                val gateLoading = fragment.viewModel.gateLoading
                gateLoading.k(null, true)
                return Unit
            }
            7 -> {
                // Kind 7 and every other kind dismiss the popup returned by getShownPopup.
                HomeFragment.getShownPopup(fragment).dismiss()
                return Unit
            }
            else -> {
                HomeFragment.getShownPopup(fragment).dismiss()
                return Unit
            }
        }
    }
}
