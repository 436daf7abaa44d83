/*
 * Reformats the phone field as the user types: it pulls the digits out of the text, trims them to
 * the mask's ten '#' slots and writes them back as "### ###-##-##" with the cursor at the end.
 * Because setText fires onTextChanged again, the early returns on text that already fits the mask
 * stop that re-entry from looping. Deletions that leave ten or fewer digits are kept as edited, so
 * separators can be erased without coming back.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView

class PhoneMaskTextWatcher(
    private val editText: CustomEditTextView,
) : TextWatcher {
    private val mMask = "### ###-##-##"
    private val mMaskLength = mMask.length
    /**
     * Counts the '#' slots, ten for this mask, which is the most digits the field keeps.
     */
    private val digitCount = mMask.count { it == '#' }

    override fun onTextChanged(
        phoneString: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        val phoneNumber = StringBuilder()

        // Извлекаем только цифры из введенной строки
        for (c in phoneString) {
            if (c in '0'..'9') {
                phoneNumber.append(c)
            }
        }

        // Проверяем, не превышает ли количество цифр допустимый предел
        val phoneNumberLength = phoneNumber.length
        // With more than ten digits, the number is first cut to eleven so that a leading country
        // digit can still be found, and then the tail is trimmed to ten.
        if (phoneNumberLength > digitCount) {
            // Удаление лишних символов
            for (i in phoneNumber.length -1 downTo 0) {
                if (phoneNumber.length > 11) {
                    phoneNumber.deleteCharAt(i)
                } else {
                    break
                }
            }
            // Проверяем, нужно ли удалить первые цифры "7" или "8" при вводе с начала строки
            if (start == 0) {
                when(phoneNumber.length) {
                    11 -> {
                        if(digitCount == 9) {
                            if( phoneNumber.length >= 2 &&
                                phoneNumber[0] in '7'..'8' &&
                                phoneNumber[1] == '9'
                            ) {
                                // Удаляем первую цифру "7" или "8" вместе со следующей "9"
                                phoneNumber.delete(0, 2)
                            }
                        }
                        if(digitCount == 10) {
                            // A number pasted as "+7 912 345-67-89" arrives at start 0 as
                            // 79123456789, and dropping the 7 leaves 9123456789.
                            if( phoneNumber[0] in '7'..'8' ) {
                                //Удаляем 7 или 8
                                phoneNumber.deleteCharAt(0)
                            }
                        }
                    }
                    10 -> {
                        if(digitCount == 9) {
                            if( phoneNumber[0] == '9' ) {
                                //Удаляем 9
                                phoneNumber.deleteCharAt(0)
                            }
                        }
                    }
                }
            }
            // Убираем лишние символы с конца
            while (phoneNumber.length > digitCount) {
                phoneNumber.deleteCharAt(phoneNumber.lastIndex)
            }
        }

        // Сохраняем исходное количество цифр
        val thresholdBeforeMask = phoneNumberLength

        // Если ничего не вставлено или текст уже соответствует маске, а лишних цифр нет, ничего не делаем
        if(count > 0) {
            val phoneStr = phoneString.toString()
            val isMask = run isMask@{
                // Text matches only if it is no longer than the mask and fits it position by
                // position, with a digit on every '#'.
                phoneStr.length > mMaskLength && return@isMask false
                phoneStr.forEachIndexed { index, char ->
                    when {
                        mMask[index] == '#' -> if (char !in '0'..'9') return@isMask false
                        mMask[index] != char -> return@isMask false
                        // Text ending on a separator, such as "912 ", counts as unmatched, so it
                        // is rebuilt and the separator is dropped.
                        mMask[index] == char && index == phoneStr.length - 1 -> return@isMask false
                    }
                }
                return@isMask true
            }
            // The text written by setText below always matches, so the re-entered call stops here.
            if(isMask && thresholdBeforeMask <= digitCount) {
                return
            }
        } else if (thresholdBeforeMask <= digitCount) {
            // count is zero on deletion, and with ten or fewer digits the text is left as edited.
            return
        }

        // Удаляем лишние цифры, если номер превышает допустимую длину
        if (phoneNumber.length > digitCount) {
            phoneNumber.delete(digitCount, phoneNumber.length)
        }

        // Строим строку, соответствующую маске
        val phone = StringBuilder()
        var j = 0

        for (i in 0 until mMaskLength) {
            // The loop stops once the digits run out, so the result never ends on a separator:
            // three digits give "912", four give "912 4".
            if (j > phoneNumber.length - 1){
                break
            }
            if (mMask[i] == '#') {
                phone.append(phoneNumber[j])
                j++
            } else {
                phone.append(mMask[i])
            }
        }

        // Устанавливаем текст и позицию курсора
        editText.setText(phone.toString())
        editText.setSelection(editText.length())

    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }
}
