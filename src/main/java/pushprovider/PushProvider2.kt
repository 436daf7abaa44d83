package pushprovider

/**
 * The push services a token can come from; the constant's name is what the app passes around,
 * serviceKey what the server is sent.
 */
enum class PushProvider2(val serviceKey: String) {
    fcm("fcm"),
    hms("hms"),
    rustore("rustore"),
}
