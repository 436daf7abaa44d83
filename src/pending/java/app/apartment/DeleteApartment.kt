/*
 * Sends a subscriber delete-apartment call and returns the decoded status reply. It builds the
 * request with JSON content type and the given body, records the body's type, executes it with the
 * session repository, then decodes and casts the reply.
 */
package app.apartment

import api.DeleteApartmentApi
import api.request.DeleteApartmentRequest
import api.responses.StatusResponse
import app.functions.CommonUtils
import network.appendApiPath
import network.setJsonContentType
import session.SessionRepository
import kotlin.reflect.typeOf

class DeleteApartment(val sessionRepository: SessionRepository) : DeleteApartmentApi {

    override suspend fun deleteApartment(request: DeleteApartmentRequest?): StatusResponse {
        val builder = nl.c_2()
        builder.c(rl.t_2.c)
        appendApiPath(builder, 2, "subscriber", "delete-apartment")
        setJsonContentType(builder)
        // A missing request is sent as the library's null body
        builder.d = request ?: vl.b_2.a
        // If the reflective type lookup throws, null is passed on and only the class describes the
        // body.
        val requestType = try {
            typeOf<DeleteApartmentRequest>()
        } catch (e: Throwable) {
            null
        }
        CommonUtils.scheduleNested<DeleteApartmentRequest>(DeleteApartmentRequest::class, requestType, builder)
        val statement = kotlin.jvm.internal.k_2.d(builder, rl.t_2.c, builder, sessionRepository)
        val httpResponse = statement.r()
        val responseType = try {
            typeOf<StatusResponse>()
        } catch (e: Throwable) {
            null
        }
        // The decoded body is cast, so a reply of another type throws ClassCastException.
        return httpResponse.b().a(
            em.a_2(StatusResponse::class, responseType)
        ) as StatusResponse
    }
}
