// Stand-in for the intercom backend API, which commands door controllers and can't be had here.
// A small HTTP server on loopback that answers each endpoint the app's remotes call, from its own
// state: subscribers and tokens, addresses, gates, cameras and their streams, archive exports,
// favourites, pass log and timeline, guests, codes.
// A write shows in the next read. Start it with `BackendStub(port).start()` or its main().
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class BackendStub(private var port: Int = 0) {

    class Gate(
        val id: Int, val name: String, val typeId: Int, val intercomId: Int?, val sipLogin: String?,
        val buildingId: Int, val hallwayId: Int, var isFavorite: Boolean, val controllerOnline: Boolean = true,
    )

    class Apartment(val id: Int, val name: String, val buildingId: Int, val hallwayId: Int, val sipLogin: String)

    class Camera(val name: String, val buildingId: Int, val source: String, var isFavorite: Boolean)

    /** An event of the pass log; deleting it for one subscriber hides it from that phone only. */
    class PassEvent(
        val id: String, val type: String, val time: Long, val intercomId: Int?, val apartmentId: Int?,
        val hiddenFor: MutableSet<String> = mutableSetOf(),
    )

    /** An archive export: ready, with its file, once its status has been asked twice. */
    class Export(val source: String, val startTime: Long, val length: Long, var progress: Int = 0)

    class Subscriber(val phone: String, val apartments: MutableList<Int>, var muted: Boolean = false, var firstName: String? = null)

    /** An ad of the home sheet; its picture and icon are PNG files sent as Base64. */
    class Adv(
        val id: Long, val title: String, val description: String, val buttonText: String, val type: String,
        val url: String?, val screen: String?, val picture: ByteArray, var isRead: Boolean,
        val selectedServices: List<Int> = emptyList(),
    )

    class Office(val id: Int, val name: String, val address: String, val lat: Double, val lng: Double, val phone: String, val services: List<Int>, val onSaturday: Boolean)

    /** The video-service trial a subscriber is offered, until it is started. */
    class Trial(val id: Int, val expireDays: Int, var isActive: Boolean = false)

    class ChatMessage(val from: String, val text: String, var isRead: Boolean)

    class RfidKey(val id: Int, var name: String, val apartmentId: Int, var notifications: Boolean)

    class Lead(val phone: String, val name: String, val services: List<Int>, val entityScreen: String?, val entityId: Long?)

    val buildings = linkedMapOf(1 to "ул. Ленина, 1", 2 to "ул. Мира, 15", 3 to "ул. Садовая, 3")
    val apartments = mutableListOf(
        Apartment(101, "кв. 12", buildingId = 1, hallwayId = 11, sipLogin = "apt101"),
        Apartment(201, "кв. 7", buildingId = 2, hallwayId = 21, sipLogin = "apt201"),
        Apartment(301, "кв. 5", buildingId = 3, hallwayId = 31, sipLogin = "apt301"),
    )
    val gates = mutableListOf(
        Gate(1, "Подъезд 1", typeId = 1, intercomId = 501, sipLogin = "gate1", buildingId = 1, hallwayId = 11, isFavorite = false),
        Gate(2, "Калитка", typeId = 2, intercomId = null, sipLogin = null, buildingId = 1, hallwayId = 11, isFavorite = true),
        Gate(3, "Шлагбаум", typeId = 3, intercomId = 503, sipLogin = null, buildingId = 1, hallwayId = 11, isFavorite = false, controllerOnline = false),
        Gate(4, "Подъезд 2", typeId = 1, intercomId = 502, sipLogin = "gate4", buildingId = 2, hallwayId = 21, isFavorite = false),
        Gate(5, "Подъезд 3", typeId = 1, intercomId = 504, sipLogin = "gate5", buildingId = 3, hallwayId = 31, isFavorite = false),
    )
    val cameras = mutableListOf(
        Camera("Двор", buildingId = 1, source = "cam-yard", isFavorite = false),
        Camera("Парковка", buildingId = 2, source = "cam-parking", isFavorite = false),
    )
    val subscribers = ConcurrentHashMap(mapOf(
        "79000000001" to Subscriber("79000000001", mutableListOf(101, 201)),
        "79000000003" to Subscriber("79000000003", mutableListOf(301)),
    ))

    /** The registration logins the management company hands out, each for its apartment. */
    val registrationLogins = ConcurrentHashMap(mapOf("uk-301" to 301))
    val guests = ConcurrentHashMap<Int, MutableList<String>>(mapOf(101 to mutableListOf("79000000002"), 201 to mutableListOf()))
    private var lastEventId = 2
    /** Newest first: a call to the first address an hour ago and a key pass at the second a day ago. */
    val passLog = CopyOnWriteArrayList(listOf(
        PassEvent("1", "call", System.currentTimeMillis() / 1000 - 3_600, intercomId = 1, apartmentId = 101),
        PassEvent("2", "key_pass", System.currentTimeMillis() / 1000 - 86_400, intercomId = 4, apartmentId = 201),
    ))

    /** When the intercoms last changed their temporary codes: a day before the stand-in started. */
    var doorCodesUpdatedAt = System.currentTimeMillis() / 1000 - 86_400

    /** Whether the config turns the app's remote log on. */
    var remoteLogging = false

    /** Each subscriber's push tokens by push service, as the app sent them. */
    val pushTokens = ConcurrentHashMap<String, MutableMap<String, String>>()

    /** The pushes sent, by uuid, and the uuids the app acknowledged. */
    val sentPushes = ConcurrentHashMap<String, Map<String, String>>()
    val pushCallbacks = mutableListOf<String>()

    /** The tokens of the send_logs pushes, the logs the app sent with them, and the campaign events. */
    private val logsTokens = mutableSetOf<String>()
    val remoteLogs = mutableListOf<JsonObject>()
    val campaignEvents = mutableListOf<JsonObject>()

    /** Delivers a push to the device holding the token, as the push service would. */
    var pushSender: ((token: String, data: Map<String, String>) -> Unit)? = null

    /** Sends a push with its uuid to the subscriber's FCM token; false when the app sent none. */
    fun sendPush(phone: String, data: Map<String, String>): Boolean {
        val token = pushTokens[phone]?.get("fcm") ?: return false
        val uuid = UUID.randomUUID().toString()
        sentPushes[uuid] = data
        // With no pushSender set, no push reaches any device, yet the call still returns true and
        // the uuid stays in sentPushes as if it had been sent.
        pushSender?.invoke(token, data + ("uuid" to uuid))
        return true
    }

    /** Asks the subscriber's app for its logs: a send_logs push with a token the log upload must carry. */
    fun requestLogs(phone: String): Boolean {
        val token = UUID.randomUUID().toString()
        synchronized(this) { logsTokens += token }
        return sendPush(phone, mapOf("category" to "send_logs", "token" to token))
    }
    val leadServices = linkedMapOf(1 to "Видеонаблюдение", 2 to "Умный шлагбаум", 3 to "Домашний интернет")
    val officeServices = linkedMapOf(1 to "Домофонные ключи", 2 to "Подключение услуг", 3 to "Замена СИМ-карты")
    val leads = mutableListOf<Lead>()

    /** The sales offices, each with the services it offers (officeServices); the first also works on Saturday. */
    val offices = listOf(
        Office(1, "Офис на Ленина", "ул. Ленина, 10", 55.7558, 37.6173, "+74950000001", listOf(1, 2, 3), onSaturday = true),
        Office(2, "Офис на Мира", "пр. Мира, 40", 55.7800, 37.6330, "+74950000002", listOf(1, 3), onSaturday = false),
        Office(3, "Офис у парка", "ул. Садовая, 7", 55.7400, 37.5900, "+74950000003", listOf(2), onSaturday = false),
    )

    /** The newest version of the app the stand-in names. */
    var latestVersion = "2.3.3"

    /** The pages of the privacy policy and the user agreement. */
    val policyUrl = "https://example.org/policy"
    val userAgreementUrl = "https://example.org/agreement"
    val exports = ConcurrentHashMap<String, Export>()
    val advs = mutableListOf(
        Adv(1, "Видеонаблюдение у дома", "Камеры на парковке и во дворе", "Подробнее", type = "url",
            url = "https://example.org/cameras", screen = null, picture = solidPng(0x1565C0), isRead = true),
    )
    private val smsCodes = ConcurrentHashMap<String, String>()

    val rfidKeys = mutableListOf(RfidKey(7001, "Ключ 1", 101, false), RfidKey(7002, "Брелок", 201, true))

    /** The support chat's threads, by the subscriber's phone. */
    val chats = ConcurrentHashMap<String, MutableList<ChatMessage>>()

    /** Support's operator answers in the subscriber's thread. */
    fun operatorReply(phone: String, text: String) = synchronized(this) {
        chats.getOrPut(phone) { mutableListOf() } += ChatMessage("operator", text, isRead = false)
    }

    val trials = ConcurrentHashMap(mapOf("79000000001" to Trial(7, expireDays = 14)))

    /** The temporary door codes, each apartment's with the time it was made (s). */
    val tempCodes = ConcurrentHashMap<Int, Pair<Int, Long>>()

    /** The QR tokens issued, each for its apartment. */
    val qrTokens = ConcurrentHashMap<String, Int>()
    private val tokens = ConcurrentHashMap<String, String>()
    private lateinit var server: HttpServer

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The last code sent by SMS to this phone, as the subscriber would read it. */
    fun smsCodeFor(phone: String): String? = smsCodes[phone]

    /** Every token issued so far stops being valid, as after their lifetime. */
    fun expireTokens() = tokens.clear()

    fun start(): BackendStub {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        // A start after stop() serves at the same address again.
        port = server.address.port
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private class Reply(val status: Int, val body: JsonElement, val headers: Map<String, String> = emptyMap())

    private fun ok(body: JsonElement = buildJsonObject { put("success", true) }) = Reply(200, body)

    private fun fail(status: Int, text: String) = Reply(status, buildJsonObject {
        put("success", false)
        put("error_code", status)
        put("error_text", text)
    })

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.map {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }
            ?.let { Json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())
        // An export's file, as the download manager fetches it.
        exports[path.removePrefix("/files/").removeSuffix(".mp4")]?.takeIf { path.startsWith("/files/") && it.progress >= 100 }?.let {
            // The export is served as one short line of text under a video/mp4 type, not an MP4
            // container, so only its arrival can be checked here; a player cannot decode it as a
            // real exported recording.
            val file = "export ${it.source} ${it.startTime} ${it.length}".encodeToByteArray()
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            exchange.sendResponseHeaders(200, file.size.toLong())
            exchange.responseBody.write(file)
            return
        }
        // A stream's archive as HLS (the path the call screen's archive mode builds): a playlist whose
        // one segment is the recording of that span, a silent WAV of its length, as the stand-in has no
        // camera to record.
        Regex("/video/([^/]+)/archive-(\\d+)-(\\d+)\\.fmp4\\.m3u8").matchEntire(path)?.let { match ->
            val (_, start, length) = match.destructured
            val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$length\n#EXT-X-PLAYLIST-TYPE:VOD\n" +
                "#EXTINF:$length.0,\nrecording-$start-$length.wav\n#EXT-X-ENDLIST\n"
            return sendFile(exchange, "application/vnd.apple.mpegurl", playlist.encodeToByteArray())
        }
        Regex("/video/([^/]+)/recording-(\\d+)-(\\d+)\\.wav").matchEntire(path)?.let { match ->
            return sendFile(exchange, "audio/wav", silentWav(match.groupValues[3].toInt()))
        }
        val reply = synchronized(this) {
            when (path) {
                "/v2/auth/send-sms" -> sendSms(body)
                "/v2/auth/confirm-sms" -> confirmSms(body)
                // What the app shows before a log-in needs no token.
                "/v2/feature-flags/list", "/v2/support/contacts", "/v2/support/policy", "/v2/subscriber/last-version" ->
                    route(path, query, body, Subscriber("", mutableListOf()))
                // The campaign platform's tracking, which needs no subscriber.
                "/campaign/track" -> ok().also { campaignEvents += body }
                else -> {
                    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                    val subscriber = token?.let { tokens[it] }?.let { subscribers[it] }
                    if (subscriber == null) fail(401, "Unauthorized") else route(path, query, body, subscriber)
                }
            }
        }
        val bytes = reply.body.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply.headers.forEach { (key, value) -> exchange.responseHeaders.add(key, value) }
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sendFile(exchange: HttpExchange, contentType: String, file: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(200, file.size.toLong())
        exchange.responseBody.write(file)
    }

    /** [seconds] of silence: 8 kHz, 8-bit mono PCM in a WAV file. */
    private fun silentWav(seconds: Int): ByteArray {
        val samples = 8000 * seconds
        val header = ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".encodeToByteArray()).putInt(36 + samples).put("WAVE".encodeToByteArray())
            .put("fmt ".encodeToByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".encodeToByteArray()).putInt(samples)
        return header.array() + ByteArray(samples) { 0x80.toByte() }
    }

    private fun route(path: String, query: List<Pair<String, String>>, body: JsonObject, subscriber: Subscriber): Reply {
        fun param(name: String) = query.firstOrNull { it.first == name }?.second
        return when (path) {
            "/v2/subscriber/gates" -> ok(gatesOf(subscriber))
            "/v2/subscriber/streams" -> ok(streamsOf(subscriber))
            "/v2/subscriber/service-codes" -> ok(buildJsonObject {
                put("success", true)
                putJsonArray("gates") {
                    gatesFor(subscriber).forEach { addJsonObject { put("gate_id", it.id); put("door_code_updated_at", doorCodesUpdatedAt) } }
                }
            })
            "/v2/subscriber/last-version" -> ok(buildJsonObject { put("success", true); put("last_version", latestVersion) })
            "/v2/subscriber/sip-settings" -> ok(buildJsonObject {
                put("sip_login", "sub${subscriber.phone}")
                put("sip_password", subscriber.phone.reversed())
                put("reg_expire_time", 3600)
            })
            "/v2/subscriber/get-config" -> ok(buildJsonObject {
                put("success", true)
                putJsonObject("data") { put("feat_remote_logging", remoteLogging); put("open_door_lock_timeout", "5") }
                putJsonObject("subscriber") { put("firstEnter", false); put("phone", subscriber.phone); put("firstName", subscriber.firstName) }
                trials[subscriber.phone]?.let { trial ->
                    putJsonObject("trial") {
                        put("id", trial.id); put("isAvailable", !trial.isActive); put("isActive", trial.isActive); put("expireDays", trial.expireDays)
                    }
                }
            })
            "/v2/gate/open-door" -> openDoor(body, subscriber)
            "/v2/subscriber/set-favorite-gate" -> {
                val gate = gatesFor(subscriber).firstOrNull { it.id == body["gate_id"]?.jsonPrimitive?.intOrNull }
                    ?: return fail(404, "Gate not found")
                gate.isFavorite = body["is_favorite"]?.jsonPrimitive?.boolean == true
                ok()
            }
            "/v2/subscriber/set-favorite-stream" -> {
                val camera = camerasFor(subscriber).firstOrNull { it.source == body["stream"]?.jsonPrimitive?.content }
                    ?: return fail(404, "Camera not found")
                camera.isFavorite = body["is_favorite"]?.jsonPrimitive?.boolean == true
                ok()
            }
            "/v2/subscriber/enable-do-not-disturb" -> ok().also { subscriber.muted = true }
            "/v2/subscriber/disable-do-not-disturb" -> ok().also { subscriber.muted = false }
            "/v2/subscriber/qr-code" -> {
                val token = "apt-${body["apartment_id"]}-${UUID.randomUUID()}"
                qrTokens[token] = body["apartment_id"]?.jsonPrimitive?.intOrNull ?: return fail(400, "No apartment")
                ok(buildJsonObject { put("qr_token", token) })
            }
            "/v2/subscriber/add-apartment-by-qr" -> {
                val apartmentId = qrTokens[body["qr_token"]?.jsonPrimitive?.content] ?: return fail(404, "QR-код недействителен")
                if (apartmentId !in subscriber.apartments) subscriber.apartments.add(apartmentId)
                ok()
            }
            "/v2/subscriber/registration-additional-apartment" -> {
                val apartmentId = registrationLogins[body["registration_token"]?.jsonPrimitive?.content] ?: return fail(404, "Логин не найден")
                if (apartmentId !in subscriber.apartments) subscriber.apartments.add(apartmentId)
                ok()
            }
            "/v2/subscriber/generate-door-code" -> {
                val apartmentId = body["apartment_id"]?.jsonPrimitive?.intOrNull?.takeIf { it in subscriber.apartments }
                    ?: return fail(404, "Apartment not found")
                val code = (10000..99999).random()
                tempCodes[apartmentId] = code to System.currentTimeMillis() / 1000
                ok(buildJsonObject { put("apartment_id", apartmentId); put("door_code", code) })
            }
            "/v2/subscriber/delete-door-code" -> {
                val removed = tempCodes.remove(body["apartment_id"]?.jsonPrimitive?.intOrNull)
                if (removed != null) ok() else fail(404, "No code")
            }
            // The chat server: the subscriber's thread, read by the app as its client.
            "/chat/messages", "/chat/unread" -> {
                if (param("client_id") != subscriber.phone) return fail(403, "Another client")
                val thread = chats.getOrPut(subscriber.phone) { mutableListOf() }
                when {
                    path == "/chat/unread" -> ok(buildJsonObject { put("count", thread.count { it.from == "operator" && !it.isRead }) })
                    body["text"] != null -> ok().also { thread += ChatMessage("client", body["text"]!!.jsonPrimitive.content, isRead = true) }
                    else -> ok(buildJsonObject {
                        putJsonArray("messages") { thread.forEach { addJsonObject { put("from", it.from); put("text", it.text) } } }
                    }).also { thread.forEach { it.isRead = true } }
                }
            }
            "/v2/trial-period/start" -> {
                val trial = trials[subscriber.phone]?.takeIf { it.id == body["id"]?.jsonPrimitive?.intOrNull && !it.isActive }
                    ?: return fail(404, "No trial")
                trial.isActive = true
                ok()
            }
            "/v2/sales-offices/index" -> ok(buildJsonArray {
                offices.forEach { office ->
                    addJsonObject {
                        put("id", office.id)
                        put("name", office.name)
                        put("address", office.address)
                        putJsonObject("lat_long") { put("lat", office.lat); put("long", office.lng) }
                        putJsonArray("services") { office.services.forEach { id -> addJsonObject { put("id", id); put("name", officeServices[id]) } } }
                        fun hours(key: String, open: Int, close: Int) = putJsonObject(key) {
                            put("open", open); put("close", close); put("open_text", "$open:00"); put("close_text", "$close:00")
                        }
                        hours("work_weekday", 9, 20)
                        if (office.onSaturday) hours("work_saturday", 10, 17)
                        putJsonArray("contacts") { addJsonObject { put("name", office.name); put("phone", office.phone) } }
                    }
                }
            })
            "/v2/subscriber-rfid-key/settings" -> ok(buildJsonObject {
                put("success", true)
                putJsonArray("data") {
                    rfidKeys.filter { it.apartmentId in subscriber.apartments }.forEach { key ->
                        addJsonObject {
                            put("rfidId", key.id)
                            put("rfidName", key.name)
                            put("apartmentId", key.apartmentId)
                            put("snapshot", null as String?)
                            put("isNotificationsEnabled", key.notifications)
                        }
                    }
                }
            })
            "/v2/subscriber-rfid-key/set-name" -> {
                val key = rfidKeys.firstOrNull { it.id == body["rfidId"]?.jsonPrimitive?.intOrNull && it.apartmentId in subscriber.apartments }
                    ?: return fail(404, "Key not found")
                key.name = body["rfidName"]?.jsonPrimitive?.content ?: return fail(400, "No name")
                ok()
            }
            "/v2/subscriber-rfid-key/set-notification" -> {
                val key = rfidKeys.firstOrNull { it.id == body["rfid_key_id"]?.jsonPrimitive?.intOrNull && it.apartmentId in subscriber.apartments }
                    ?: return fail(404, "Key not found")
                key.notifications = body["notification_enabled"]?.jsonPrimitive?.boolean == true
                ok()
            }
            "/v2/subscriber/delete-apartment" -> {
                val removed = subscriber.apartments.remove(body["apartment_id"]?.jsonPrimitive?.intOrNull)
                if (removed) ok() else fail(404, "Apartment not found")
            }
            "/v2/guest/list" -> ok(buildJsonObject {
                putJsonArray("apartments") {
                    apartmentsOf(subscriber).forEach { apartment ->
                        val phones = guests.getOrPut(apartment.id) { mutableListOf() }
                        addJsonObject {
                            put("id", apartment.id)
                            put("address", "${buildings[apartment.buildingId]}, ${apartment.name}")
                            putJsonArray("guests") { phones.forEach { addJsonObject { put("phone", it) } } }
                            put("remaining_invites", 5 - phones.size)
                            put("is_master", subscriber.phone !in phones)
                        }
                    }
                }
            })
            "/v2/guest/send-sms" -> {
                val phone = body["guest_phone"]?.jsonPrimitive?.content ?: return fail(400, "No phone")
                smsCodes[phone] = newCode()
                ok()
            }
            "/v2/guest/register" -> {
                val phone = body["guest_phone"]?.jsonPrimitive?.content ?: return fail(400, "No phone")
                val apartmentId = body["apartment_id"]?.jsonPrimitive?.intOrNull
                if (smsCodes[phone] != body["sms_code"]?.jsonPrimitive?.content) return fail(400, "Неверный код")
                val phones = guests[apartmentId] ?: return fail(404, "Apartment not found")
                smsCodes.remove(phone)
                phones.add(phone)
                // The guest gets an account with the shared apartment, so they can log in with it.
                subscribers.getOrPut(phone) { Subscriber(phone, mutableListOf()) }.apartments.add(apartmentId!!)
                ok()
            }
            "/v2/guest/delete" -> {
                val apartmentId = body["apartment_id"]?.jsonPrimitive?.intOrNull
                val guestPhone = body["guest_phone"]?.jsonPrimitive?.content
                val removed = guests[apartmentId]?.remove(guestPhone) == true
                if (removed) subscribers[guestPhone]?.apartments?.remove(apartmentId)
                if (removed) ok() else fail(404, "Guest not found")
            }
            "/v2/pass-log/types" -> ok(buildJsonObject {
                put("success", true)
                putJsonArray("data") {
                    addJsonObject { put("type", "all"); put("name", "Все") }
                    addJsonObject { put("type", "open_door"); put("name", "Открытия") }
                    addJsonObject { put("type", "call"); put("name", "Звонки") }
                    addJsonObject { put("type", "key_pass"); put("name", "Ключи") }
                }
            })
            "/v2/pass-log/index" -> passLogPage(
                param("page")?.toIntOrNull() ?: 1, param("type") ?: "all",
                query.filter { it.first == "building_ids[]" }.map { it.second.toInt() },
                query.filter { it.first == "dates" }.map { it.second }, subscriber,
            )
            "/v1/subscriber/call-image" -> {
                val event = visiblePassLog(subscriber).firstOrNull { it.id == param("call_id") && it.type == "call" }
                if (event == null) fail(404, "Call not found")
                else ok(buildJsonObject { put("image", Base64.getEncoder().encodeToString(solidPng(0x2E7D32, 64))) })
            }
            "/v2/pass-log/delete-for-user", "/v2/pass-log/delete-for-all-users" -> {
                val event = visiblePassLog(subscriber).firstOrNull { it.id == body["id"]?.jsonPrimitive?.content }
                when {
                    event == null -> fail(404, "Event not found")
                    path.endsWith("delete-for-user") -> ok().also { event.hiddenFor += subscriber.phone }
                    else -> ok().also { passLog.remove(event) }
                }
            }
            "/v2/feature-flags/list" -> ok(buildJsonObject { put("success", true); put("app_theme", "default") })
            "/v2/rating/settings" -> ok(buildJsonObject {
                put("success", true)
                putJsonObject("data") {
                    put("rating_enabled", true); put("counter_threshold", 5); put("randomizer_enabled", false); put("rating_available", true)
                }
            })
            "/v2/remote-log/log" -> {
                if (!logsTokens.remove(body["token"]?.jsonPrimitive?.contentOrNull)) return fail(403, "Unknown logs token")
                body["log"]?.jsonArray?.forEach { remoteLogs += it.jsonObject }
                ok()
            }
            "/v2/subscriber/update-push-token" -> ok().also {
                pushTokens.getOrPut(subscriber.phone) { mutableMapOf() }[body["push_service"]!!.jsonPrimitive.content] =
                    body["push_token"]!!.jsonPrimitive.content
            }
            "/v2/subscriber/update-push-tokens" -> ok().also {
                body["tokens"]!!.jsonArray.map { it.jsonObject }.forEach { token ->
                    pushTokens.getOrPut(subscriber.phone) { mutableMapOf() }[token["push_service"]!!.jsonPrimitive.content] =
                        token["push_token"]!!.jsonPrimitive.content
                }
            }
            "/v2/push-callback/receive-push" -> {
                val uuid = body["srid"]?.jsonPrimitive?.contentOrNull
                if (uuid == null || !sentPushes.containsKey(uuid)) return fail(404, "Push not found")
                ok().also { pushCallbacks += uuid }
            }
            "/v2/rating/submit", "/v2/subscriber/device-info" -> ok()
            "/v2/lead/services" -> ok(buildJsonObject {
                putJsonArray("services") {
                    leadServices.forEach { (id, name) -> addJsonObject { put("id", id); put("name", name); put("is_selected", false) } }
                }
            })
            "/v2/lead/create" -> {
                val phone = body["phone"]?.jsonPrimitive?.content.orEmpty()
                val name = body["name"]?.jsonPrimitive?.content.orEmpty()
                val services = body["service"]?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull }.orEmpty()
                if (phone.length != 11 || name.isBlank() || services.isEmpty() || !leadServices.keys.containsAll(services)) {
                    return fail(400, "Invalid request")
                }
                val data = body["data"]?.jsonObject
                leads += Lead(phone, name, services, data?.get("entity_screen")?.jsonPrimitive?.contentOrNull, data?.get("entity_id")?.jsonPrimitive?.longOrNull)
                ok()
            }
            "/v2/adv/read" -> {
                advs.firstOrNull { it.id == body["id"]?.jsonPrimitive?.longOrNull }?.isRead = true
                ok()
            }
            "/v2/adv/bottom-sheet" -> ok(buildJsonObject {
                put("success", true)
                advs.firstOrNull()?.let { adv ->
                    val picture = Base64.getEncoder().encodeToString(adv.picture)
                    putJsonObject("data") {
                        put("id", adv.id); put("is_read", adv.isRead)
                        put("end_date", System.currentTimeMillis() / 1000 + 86_400)
                        put("title", adv.title); put("description", adv.description); put("button_text", adv.buttonText)
                        put("type", adv.type)
                        putJsonObject("type_data") {
                            put("url", adv.url); put("screen", adv.screen)
                            putJsonArray("selected_services") { adv.selectedServices.forEach { add(it) } }
                        }
                        put("image", picture); put("icon", picture)
                        // A design for each theme, with no colour of its own: the app's theme colours apply.
                        putJsonObject("bottom_data") { putJsonObject("light") {}; putJsonObject("dark") {} }
                    }
                }
            })
            "/v2/support/contacts" -> ok(buildJsonObject {
                put("success", true)
                put("title", "Поддержка")
                putJsonArray("data") {
                    addJsonObject { put("name", "phone"); put("description", "Телефон"); put("value", "88000000000"); put("is_enabled", true) }
                    addJsonObject { put("name", "chat"); put("description", "Чат"); put("value", "open-chat"); put("is_enabled", true) }
                }
            })
            "/v2/support/policy" -> ok(buildJsonObject { put("url", policyUrl); put("user_agreement_url", userAgreementUrl) })
            "/v2/flussonic-stream/live", "/v2/flussonic-stream/archive" -> {
                // A camera is named by its source, an intercom by its gate's stream.
                val source = camerasFor(subscriber).firstOrNull { it.source == param("source") }?.source
                    ?: gatesFor(subscriber).firstOrNull { gateStream(it) == param("source") }?.let { "gate-${it.id}" }
                val start = param("start_time")
                when {
                    source == null -> fail(404, "Stream not found")
                    // Nothing in handle serves this live URL, or the gate stream URLs that
                    // gateStream builds in the same form. Only the HLS playlist and WAV recording
                    // paths are matched, so a fetch of the URL falls through to route: with no
                    // Bearer token it gets 401, and with one it gets 404 "No such endpoint".
                    path.endsWith("live") -> ok(buildJsonObject { put("stream_url", "$url/video/$source/live.mp4") })
                    // The archive URL built here (archive-<start>.mp4) does not match the
                    // archive-<start>-<length>.fmp4.m3u8 pattern that handle serves, so fetching
                    // it also ends in 401 or 404 rather than a recording.
                    start == null -> fail(400, "start_time is required")
                    else -> ok(buildJsonObject { put("stream_url", "$url/video/$source/archive-$start.mp4") })
                }
            }
            "/v2/flussonic-stream/archive-download-start" -> {
                // As for the archive, a camera is named by its source, an intercom by its gate's stream.
                val source = camerasFor(subscriber).firstOrNull { it.source == body["source"]?.jsonPrimitive?.contentOrNull }?.source
                    ?: gatesFor(subscriber).firstOrNull { gateStream(it) == body["source"]?.jsonPrimitive?.contentOrNull }?.let { "gate-${it.id}" }
                if (source == null) fail(404, "Stream not found")
                else {
                    val location = UUID.randomUUID().toString()
                    exports[location] = Export(source, body["start_time"]!!.jsonPrimitive.content.toLong(), body["length"]!!.jsonPrimitive.content.toLong())
                    ok(buildJsonObject { put("type", "flussonic"); put("location", location) })
                }
            }
            "/v2/flussonic-stream/archive-download-status" -> {
                val export = exports[body["location"]?.jsonPrimitive?.content]
                if (export == null) fail(404, "Export not found")
                else {
                    export.progress = minOf(100, export.progress + 50)
                    ok(buildJsonObject {
                        put("loading", export.progress.toDouble())
                        put("url", if (export.progress >= 100) "$url/files/${body["location"]!!.jsonPrimitive.content}.mp4" else "")
                    })
                }
            }
            "/v2/moana/types" -> ok(buildJsonObject {
                put("success", true)
                putJsonArray("data") {
                    addJsonObject { put("object", "open_door"); put("name", "Открытие двери") }
                    addJsonObject { put("object", "call"); put("name", "Звонок") }
                }
            })
            // A gate's events of a Moscow day: its opened doors and calls, thirty seconds each.
            "/v2/moana/events", "/v2/timeline/events" -> {
                val day = java.text.SimpleDateFormat("yyyy-MM-dd").apply { timeZone = java.util.TimeZone.getTimeZone("Europe/Moscow") }
                val gateId = param("gate_id")?.toIntOrNull()
                ok(buildJsonObject {
                    put("success", true)
                    putJsonArray("events") {
                        visiblePassLog(subscriber).filter { it.intercomId == gateId && day.format(java.util.Date(it.time * 1000)) == param("date") }
                            .forEach { event ->
                                addJsonObject {
                                    put(if (path.startsWith("/v2/moana")) "object" else "event_type", event.type)
                                    put("time", event.time); put("duration", 30); put("max_count", 1)
                                }
                            }
                    }
                })
            }
            else -> fail(404, "No such endpoint: $path")
        }
    }

    private fun sendSms(body: JsonObject): Reply {
        val phone = body["phone"]?.jsonPrimitive?.content
        if (phone == null || !subscribers.containsKey(phone)) return fail(404, "Абонент не найден")
        smsCodes[phone] = newCode()
        // The code is not sent as an SMS. It is printed to standard output and kept in smsCodes,
        // where tests read it through smsCodeFor.
        println("SMS to $phone: ${smsCodes[phone]}")
        return ok()
    }

    private fun confirmSms(body: JsonObject): Reply {
        val phone = body["phone"]?.jsonPrimitive?.content
        val code = body["code"]?.jsonPrimitive?.content
        if (phone == null || code == null || smsCodes[phone] != code) return fail(400, "Неверный код")
        smsCodes.remove(phone)
        val token = UUID.randomUUID().toString()
        tokens[token] = phone
        return ok(buildJsonObject { put("access_token", token) })
    }

    private fun openDoor(body: JsonObject, subscriber: Subscriber): Reply {
        val gate = gatesFor(subscriber).firstOrNull { it.id == body["gate_id"]?.jsonPrimitive?.intOrNull }
            ?: return fail(404, "Gate not found")
        if (!gate.controllerOnline) return fail(503, "Контроллер не отвечает")
        val apartment = apartmentsOf(subscriber).firstOrNull { it.buildingId == gate.buildingId }
        passLog.add(0, PassEvent((++lastEventId).toString(), "open_door", System.currentTimeMillis() / 1000, gate.id, apartment?.id))
        return ok()
    }

    private fun visiblePassLog(subscriber: Subscriber) =
        passLog.filter { it.apartmentId in subscriber.apartments && subscriber.phone !in it.hiddenFor }

    /** Dates are Moscow calendar days, as the app sends them. */
    private fun passLogPage(page: Int, type: String, buildingIds: List<Int>, dates: List<String>, subscriber: Subscriber): Reply {
        val day = java.text.SimpleDateFormat("yyyy-MM-dd").apply { timeZone = java.util.TimeZone.getTimeZone("Europe/Moscow") }
        val events = visiblePassLog(subscriber).filter { event ->
            (type == "all" || event.type == type) &&
                (buildingIds.isEmpty() || apartments.first { it.id == event.apartmentId }.buildingId in buildingIds) &&
                (dates.isEmpty() || day.format(java.util.Date(event.time * 1000)) in dates)
        }
        val pageSize = 10
        val pageCount = maxOf(1, (events.size + pageSize - 1) / pageSize)
        val items = events.drop((page - 1) * pageSize).take(pageSize)
        return Reply(200, buildJsonObject {
            put("success", true)
            putJsonArray("data") {
                items.forEach { event ->
                    addJsonObject {
                        put("id", event.id); put("type", event.type); put("time", event.time)
                        put("intercom_id", event.intercomId); put("apartment_id", event.apartmentId)
                        put("is_blurred", false); put("can_delete", true)
                        put("snapshot", Base64.getEncoder().encodeToString(solidPng(if (event.type == "call") 0x2E7D32 else 0x1565C0)))
                    }
                }
            }
        }, mapOf(
            "x-pagination-current-page" to page.toString(),
            "x-pagination-page-count" to pageCount.toString(),
            "x-pagination-total-count" to events.size.toString(),
            "x-pagination-per-page" to pageSize.toString(),
        ))
    }

    /** An intercom's camera: the gates with an intercom stream their picture. */
    private fun gateStream(gate: Gate) = gate.intercomId?.let { "$url/video/gate-${gate.id}/live.mp4" }

    private fun apartmentsOf(subscriber: Subscriber) = apartments.filter { it.id in subscriber.apartments }

    private fun gatesFor(subscriber: Subscriber): List<Gate> {
        val buildingIds = apartmentsOf(subscriber).map { it.buildingId }
        return gates.filter { it.buildingId in buildingIds }
    }

    private fun camerasFor(subscriber: Subscriber): List<Camera> {
        val buildingIds = apartmentsOf(subscriber).map { it.buildingId }
        return cameras.filter { it.buildingId in buildingIds }
    }

    private fun gatesOf(subscriber: Subscriber) = buildJsonObject {
        put("success", true)
        put("mute", subscriber.muted)
        putJsonArray("apartments") {
            apartmentsOf(subscriber).forEach { apartment ->
                addJsonObject {
                    put("id", apartment.id)
                    put("name", apartment.name)
                    put("sip_login", apartment.sipLogin)
                    put("hallway_id", apartment.hallwayId)
                    tempCodes[apartment.id]?.let { (code, time) -> put("door_code", code); put("door_code_updated_at", time) }
                    // Service ids are unique across apartments; the second address has also bought archive download.
                    putJsonArray("services") {
                        addJsonObject { put("id", apartment.id * 10 + 1); put("name", "intercom-archive-7d"); put("active", true) }
                        if (apartment.id == 201) addJsonObject { put("id", apartment.id * 10 + 2); put("name", "intercom-video-download"); put("active", true) }
                    }
                }
            }
        }
        putJsonArray("gates") {
            gatesFor(subscriber).forEach { gate ->
                addJsonObject {
                    put("gate_id", gate.id)
                    put("gate_name", gate.name)
                    put("gate_type_id", gate.typeId)
                    putJsonArray("buildings") {
                        addJsonObject { put("building_id", gate.buildingId); put("building_address", buildings[gate.buildingId]) }
                    }
                    put("sip_login", gate.sipLogin)
                    put("is_favorite", gate.isFavorite)
                    put("intercom_id", gate.intercomId)
                    if (gate.intercomId != null) put("door_code_updated_at", doorCodesUpdatedAt)
                    put("stream_url", gateStream(gate))
                    put("mute", subscriber.muted)
                    putJsonArray("hallways") { addJsonObject { put("hallway_id", gate.hallwayId); put("hallway_name", "Холл"); put("is_exit", false) } }
                }
            }
        }
    }

    private fun streamsOf(subscriber: Subscriber) = buildJsonObject {
        putJsonArray("buildings") {
            camerasFor(subscriber).groupBy { it.buildingId }.forEach { (buildingId, cameras) ->
                addJsonObject {
                    put("building_id", buildingId)
                    put("building_address", buildings[buildingId])
                    putJsonArray("streams") {
                        cameras.forEach { camera ->
                            addJsonObject {
                                put("type", "flussonic"); put("name", camera.name); put("source", camera.source)
                                put("is_favorite", if (camera.isFavorite) 1 else 0)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun newCode() = (100000 + Random.nextInt(900000)).toString()

    /** A square PNG of one colour, as the pictures an ad carries. */
    private fun solidPng(rgb: Int, size: Int = 16): ByteArray {
        val png = ByteArrayOutputStream()
        val out = DataOutputStream(png)
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            out.writeInt(data.size); out.write(type.toByteArray()); out.write(data); out.writeInt(crc.value.toInt())
        }
        // Each row is the filter byte 0 and then the red, green and blue of every pixel.
        val row = ByteArray(1 + size * 3) { if (it == 0) 0 else (rgb shr (8 * (2 - (it - 1) % 3))).toByte() }
        val pixels = ByteArrayOutputStream().apply { repeat(size) { write(row) } }.toByteArray()
        out.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(pixels) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return png.toByteArray()
    }
}

fun main(args: Array<String>) {
    val stub = BackendStub(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Backend stand-in on ${stub.url}")
}
