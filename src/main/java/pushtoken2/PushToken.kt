package pushtoken2

/**
 * @property value represents token itself
 */
data class PushToken(val value: String)
