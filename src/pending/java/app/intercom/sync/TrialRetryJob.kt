package app.intercom.sync

import app.core.MoscowTimeUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * Отзывает временный код; при успехе стирает сохранённый код.
 */
suspend fun revokeMiveNor(repo: ApartmentRepository, intercomId: Int): Boolean {
        val response = repo.remote.revokeMiveNor(intercomId)
        // A null response or a failed one leaves the stored code untouched.
        if (response?.success != true) {
            return false
        }
        repo.setDoorCode(
            intercomId = intercomId,
            doorCode = null,
            codeSetMillis = null,
        )
        return true
}

/**
 * Запрашивает новый временный код и сохраняет его вместе со временем получения в секундах.
 */
suspend fun refreshMiveNor(repo: ApartmentRepository, intercomId: Int) {
        delay(300)
        val response = repo.remote.requestMiveNor(intercomId)
        // This runs even when the response is null, which stores a null code with a fresh
        // timestamp.
        repo.setDoorCode(
            intercomId = intercomId,
            doorCode = response?.intercomMiveNor,
            codeSetMillis = TimeUnit.MILLISECONDS.toSeconds(
                MoscowTimeUtils.currentMoscowCalendar().timeInMillis
            ),
        )
}
