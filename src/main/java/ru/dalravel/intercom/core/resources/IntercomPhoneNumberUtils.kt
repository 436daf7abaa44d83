package ru.dalravel.intercom.core.resources

object IntercomPhoneNumberUtils {

    /** 79001234567 reads +7 900 123-45-67; anything else stays as it is. */
    fun formatPhoneNumber(phone: String): String =
        Regex("^(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})$").replace(phone, "+$1 $2 $3-$4-$5")
}
