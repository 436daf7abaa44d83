package app.core4

data class MigrationDto(
    val eventData: Map<*, *>,
    val uuid: String,
    val eventName: String
) {
    /**
     * Hash order is uuid, eventName, eventData, covering the same fields the generated equals
     * compares.
     */
    override fun hashCode(): Int = (uuid.hashCode() * 31 + eventName.hashCode()) * 31 + eventData.hashCode()

    // uuid is rendered as the wrapped event id it stands for
    override fun toString(): String =
        "MigrationDtoVer1(uuid=MetricsEventUuid(value=$uuid), eventName=$eventName, eventData=$eventData)"
}
