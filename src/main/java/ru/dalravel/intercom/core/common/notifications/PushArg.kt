/*
 * Key names for entries in a push message's data payload: type, category, text, link, SIP call
 * details, log token and uuid.
 */
package ru.dalravel.intercom.core.common.notifications

object PushArg {
    const val TYPE = "type"
    const val CATEGORY = "category"
    const val TITLE = "title"
    const val BODY = "body"
    const val URL_STRING = "url_string"
    const val SIP_CALL_ID = "sip_call_id"
    const val SIP_ADDRESS = "sip_address"
    const val SIP_PORT = "sip_port"
    const val SIP_TRANSPORT = "sip_transport"
    const val TECH_LOG_TOKEN = "token"
    const val UUID = "uuid"
}
