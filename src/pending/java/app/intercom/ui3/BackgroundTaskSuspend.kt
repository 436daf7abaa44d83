/*
 * Runs one of several suspendable tasks chosen by caseId, taking its inputs from the three untyped
 * slots and casting each to the type that case expects. The return value depends on the case: Unit
 * for the side-effect cases, a Result for the file read and the token request, a Job for photo
 * saves on older platforms, and the decoder's output for any caseId outside 0 to 6.
 */
package app.intercom.ui3

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.intercom.photo.PhotoViewModel
import pushtoken2.PushToken
import com.vk.push.common.clientid.ClientId
import com.vk.push.core.filedatastore.FileDataSource
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import com.vk.push.core.network.http.HttpRequest
import com.vk.push.core.network.http.HttpResponse
import com.vk.push.core.network.model.ResponseError
import com.vk.push.core.network.utils.hasErrorBody
import com.vk.push.core.network.utils.hostInfo
import com.vk.push.core.network.utils.parseErrorResponse
import java.io.File
import kotlinx.coroutines.launch
import model.KeyItem
import model.KeysAction
import org.json.JSONObject
import push.TokenDataSource
import ru.dalravel.intercom.feature.call.impl.CallService
import sip.RegistrationOption

/**
 * What each slot holds depends on caseId; for example, case 6 expects the auth token in subject, a
 * nullable ClientId in second and a TokenDataSource in third.
 */
internal class BackgroundTaskSuspend(val caseId: Int, val subject: Any?, val second: Any?, val third: Any?) {
    
    suspend fun run(): Any? = when (caseId) {
        // An inactive key only invokes the callback from second; an active key sends a KeysAction
        // with its id and name to the view model in third.
        0 -> { val keyItem = subject as KeyItem
            if (!keyItem.isActive) {
                val callback = second as () -> Unit
                callback.invoke()
            } else {
                val viewModel = third as RfidKeysViewModel
                viewModel.onAction(KeysAction(keyItem.id, keyItem.name))
            }
            Unit
        }
        1 -> { val source = second as FileDataSource
            // Any exception from the read, including a failed cast of third, is returned inside
            // the Result instead of being thrown.
            runCatching { io.i.C(source.fileSource, third as String) }
        }
        2 -> { val prefs = subject as s4.a_2
            prefs.f(second as s4.c_2, third as Long)
            Unit
        }
        3 -> { val viewModel = subject as PhotoViewModel
            val bitmap = second as Bitmap
            // Android 9 and older save through the view model, newer versions insert into MediaStore
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // On this path the branch value is the launched Job, so run returns without
                // waiting for the save to finish.
                viewModel.viewModelScope.launch { viewModel.saveBitmap(bitmap) }
            } else {
                val context = third as Context?
                val appContext = context?.applicationContext
                val cv = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, PhotoViewModel.createFileName())
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES+File.separator+"\u041C\u043E\u0439 \u0434\u043E\u043C")
                }
                // A null context leaves resolver and outUri null, so nothing is written and the
                // case still returns Unit.
                val resolver = appContext?.contentResolver
                val outUri = resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                outUri?.let {
                    val os = resolver?.openOutputStream(it)
                    // use closes the stream even if compress throws, and 100 is the highest JPEG
                    // quality.
                    os?.use { stream -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream) }
                }
                Unit
            }
        }
        4 -> { val callService = subject as CallService
            // Registration runs only when a login is stored, and the core is started after
            // register. Any exception, including a failed cast of second or third, is printed and
            // swallowed, so the case still returns Unit.
            try {
                val login = callService.keyRepository.settings.getSipSettingsLogin()
                if (login != null) {
                    callService.sipClient?.register(
                        login,
                        callService.keyRepository.settings.getSipSettingsPassword(),
                        callService.keyRepository.settings.getSipSettingsRegExpire(),
                        second as RegistrationOption,
                        third as String
                    )
                    callService.sipClient?.core?.start()
                }
            } catch (e: Exception) { e.printStackTrace() }
            Unit
        }
        5 -> { val prefs = subject as s4.a_2
            val key = third as s4.c_2
            if (second != null) prefs.f(key, second) else prefs.e(key)
            Unit
        }
        6 -> { val authToken = subject as String
            val clientId = second as ClientId?
            val dataSource = third as TokenDataSource
            // putOpt skips null values, so client_id and client_id_type are left out when clientId
            // is null.
            val jsonBody = JSONObject().put("auth_token", authToken)
                .putOpt("client_id", clientId?.clientIdValue)
                .putOpt("client_id_type", clientId?.clientIdType)
                .toString()

            val url = Uri.Builder().hostInfo(dataSource.hostInfoProvider)
                .encodedPath("v1/projects/${dataSource.projectId}/token:new")
                .build().toString()

            val post = HttpRequest.Post(url, jsonBody)

            // The request call sits outside the try, so only failures after executeRequest returns
            // are turned into Result.failure.
            val responseResult = dataSource.httpClient.executeRequest(post)
            try {
                val response: HttpResponse = responseResult.getOrThrow()
                val responseBodyText = response.body
                // An error body takes precedence over the status code. A 500 with an error body
                // gives VkpnsRequestWithErrorBodyException, while a 404 without one gives
                // VkpnsRequestException with the response message, or an empty string if there is
                // none.
                if (responseBodyText.hasErrorBody()) {
                    val responseError: ResponseError = responseBodyText.parseErrorResponse()
                    Result.failure<PushToken>(VkpnsRequestWithErrorBodyException(responseError.toString(), responseError.code))
                } else if (response.code !in 200..299) {
                    Result.failure<PushToken>(VkpnsRequestException(response.message ?: "", response.code))
                } else {
                    // A 2xx body with no string token field makes getString throw, and the catch
                    // returns that as a failure.
                    val jsonObject = JSONObject(responseBodyText)
                    val token = PushToken(jsonObject.getString("token"))
                    Result.success(token)
                }
            } catch (e: Exception) {
                Result.failure<PushToken>(e)
            }
        }
        else -> { val channel = subject as io.ktor.utils.io.t_2
            // Decode the channel as a JSON sequence, array-wrapped or whitespace-separated
            val inputStream = hm.a_2(0, channel)
            val elementType = mi.a_2.d(second as em.a_2)
            val json = third as rp.d_2
            val serializer = com.bumptech.glide.c_2.A(json.b, elementType) as mp.a_2
            val reader = je.e_2(inputStream)
            val bufferSize = 16384
            val buffer = CharArray(bufferSize)
            val lexer = sp.r_2(reader, buffer)
            // If the first token the lexer reports is 8, it is consumed and the stream is read as
            // array-wrapped; any other token selects whitespace-separated mode.
            val mode = when (lexer.x()) { 8.toByte() -> { lexer.g(8.toByte()); rp.b_2.ARRAY_WRAPPED } else -> rp.b_2.WHITESPACE_SEPARATED }
            val iterator = when (mode) {
                rp.b_2.ARRAY_WRAPPED -> sp.k_2(json, lexer, serializer)
                rp.b_2.WHITESPACE_SEPARATED -> sp.l_2(json, lexer, serializer)
                else -> throw IllegalStateException("AbstractJsonLexer.determineFormat must be called beforehand.")
            }
            // The iterator is wrapped as a sequence and handed to uo.a_2, whose result becomes
            // run's return value.
            val sequence = sp.o_2(0, iterator)
            val result = uo.a_2(sequence)
            result
        }
    }
}
