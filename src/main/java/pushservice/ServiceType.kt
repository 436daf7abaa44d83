package pushservice

/** The push service a message came through. */
typealias ServiceType = pushprovider.PushProvider2
