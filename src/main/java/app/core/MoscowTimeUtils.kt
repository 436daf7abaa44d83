/*
 * Supplies the Europe/Moscow time zone and a ru-RU locale, plus calendars and SimpleDateFormat
 * instances preset to both, so formatted dates read in Moscow time.
 */
package app.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object MoscowTimeUtils {
    val moscowZone: TimeZone = TimeZone.getTimeZone("Europe/Moscow")
    val russianLocale: Locale = Locale.Builder().setLanguage("ru").setRegion("RU").build()

    fun currentMoscowCalendar(): Calendar = Calendar.getInstance(moscowZone)
    fun createMoscowFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, russianLocale).apply { timeZone = moscowZone }
}
