package ru.dalravel.intercom.core.domain.interactors

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.model.responses.StatusWithMessageResponse
import ru.dalravel.intercom.core.data.remote.source.AuthRemote

/**
 * Log in by phone: an SMS code is sent, and the confirmed code gives the access token.
 */
class AuthInteractor(
    private val userPrefs: UserPrefsSource,
    private val remote: AuthRemote,
    private val dispatchers: AppCoroutineDispatchers,
) {

    val phone: String?
        get() = userPrefs.getPhoneNumber()

    /**
     * Keeps the phone for the code check that follows.
     */
    suspend fun sendSms(phone: String) = withContext(dispatchers.io) {
        val response = remote.sendSms(phone, userPrefs.getDeviceId())
        if (response.isSuccess != true) throw IllegalStateException(response.errorText ?: "SMS was not sent")
        userPrefs.setPhoneNumber(phone)
    }

    /**
     * Stores the token the server gives for the code; a code it refuses throws.
     */
    suspend fun confirmSms(code: String) = withContext(dispatchers.io) {
        val phone = userPrefs.getPhoneNumber() ?: throw IllegalStateException("No phone to confirm")
        val token = remote.confirmSms(phone, code, userPrefs.getDeviceId()).token
        if (token.isNullOrEmpty()) throw IllegalStateException("No token for this code")
        userPrefs.setToken(token)
    }

    suspend fun addApartmentByQrToken(token: String) = withContext(dispatchers.io) {
        if (remote.addApartmentByQrToken(token).isSuccess != true) throw IllegalStateException("Address was not added")
    }

    /** A login the server refuses throws with the server's text. */
    suspend fun registerAdditionalApartment(login: String) = withContext(dispatchers.io) {
        val isSuccess = try {
            remote.registerAdditionalApartment(login).isSuccess
        } catch (e: ResponseException) {
            throw IllegalStateException(e.response.body<StatusWithMessageResponse>().errorText ?: "Address was not added")
        }
        if (isSuccess != true) throw IllegalStateException("Address was not added")
    }

    suspend fun getQrCode(apartmentId: Int): String = withContext(dispatchers.io) {
        remote.getQrCode(apartmentId).qrToken
    }
}
