/*
 * One TextWatcher serves several screens, and only afterTextChanged acts. It casts owner to the
 * type its kind expects and passes the new text to that screen. Kinds 0 to 4 each have a branch
 * and every other value goes to RegistrationFragment, so a kind and owner that don't match throw
 * ClassCastException on the first edit.
 */
package app.intercom.ui3

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.flow.update
import app.allerix.AlleRixFragment
import login.RegistrationFragment
import review.sheet.ReviewBottomSheet
import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment

/**
 * Слушатель ввода текста, общий для нескольких экранов; [kind] определяет, чем является [owner].
 */
class FieldTextWatcher(
    private val kind: Int,
    private val owner: Any,
) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(edit: Editable?) {
        when (kind) {
            0 -> {
                // Kind 0 repeats the check in RfidChangeNameDialog's listener: the trimmed length
                // sets nameState and the raw text goes to modeState.
                val vm = (owner as RfidChangeNameDialog).viewModel
                val text = edit.toString()
                val end = text.trim()
                vm.nameState.update {
                    when (end.length) {
                        0 -> RfidEventStatus.Empty
                        in 1..25 -> RfidEventStatus.Ok
                        else -> RfidEventStatus.TooLong
                    }
                }
                vm.modeState.update { text }
            }
            // For kind 1, owner is any function that takes the text.
            1 -> {
                (owner as (String) -> Unit).invoke(edit.toString())
            }
            2 -> {
                val viewModel = (owner as BaseVerifyFragment).viewModel
                viewModel.handle.setText(edit.toString())
            }
            // The button is enabled when the config turns rating off or the text is not blank. A
            // null config does not equal false, so then only non-blank text enables it.
            3 -> {
                val reviewBottomSheet: ReviewBottomSheet = owner as ReviewBottomSheet
                val btn = reviewBottomSheet.binding.button
                btn.setEnabled(
                    reviewBottomSheet.viewModel.config?.ratingEnabled == false ||
                        !edit.toString().isBlank()
                )
            }
            4 -> {
                (owner as AlleRixFragment).state.formattedPhoneState.value = edit.toString()
            }
            else -> {
                (owner as RegistrationFragment).viewModel.message.setText(edit.toString())
            }
        }
    }
}
