/*
 * Handles one kind of value for the login fragment, picked by kind: 0 toggles the progress
 * overlay, 1 checks the phone text and styles its field, and 2 or any other kind starts an Intent
 * for the policy or agreement. Each branch casts the value to its expected type, so a mismatched
 * value throws ClassCastException.
 */
package app.intercom.ui

import android.content.Intent
import android.util.Log
import android.view.View
import ru.dalravel.intercom.R

class LoginActionHandler(private val fragment: LoginFragment, private val kind: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean
                fragment.binding.clProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
                return Unit
            }

            1 -> {
                val phone = value as String
                // 0: number not complete yet, 1: valid number, -1: complete number with a wrong first digit
                val phoneState = when {
                    // Only a 13-character string counts as complete. For example, 12 characters
                    // give 0, which sets neither flag and keeps the primary text color.
                    phone.length != 13 -> 0
                    phone[0] == '9' -> 1
                    else -> -1
                }
                val phoneView = fragment.binding.etPhoneNumber
                // The activated and selected flags are posted to apply 50 ms later, while the text
                // color below changes at once.
                phoneView.postDelayed({
                    phoneView.isActivated = phoneState == 1
                    phoneView.isSelected = phoneState == -1
                }, 50)
                phoneView.setTextColor(
                    when {
                        // Both the incomplete state (0) and the valid state (1) use the primary
                        // color. Only a complete number with a wrong first digit turns negative.
                        phoneState != -1 -> fragment.resources.getColor(
                            R.color.text_primary,
                            null
                        )

                        else -> fragment.resources.getColor(
                            R.color.text_negative,
                            null
                        )
                    }
                )
                return Unit
            }

            2 -> {
                // Обработчик для перехода на политику
                val intent = value as Intent
                // Any exception from startActivity, such as no app able to open the URI, is logged
                // and swallowed so the screen keeps running.
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("Login", "Невалидный URI политики конфиденциальности")
                }
                return Unit
            }

            else -> {
                // Обработчик для перехода на пользовательское соглашение
                val intent = value as Intent
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("Login", "Невалидный URI пользовательского соглашения")
                }
                return Unit
            }
        }
    }
}
