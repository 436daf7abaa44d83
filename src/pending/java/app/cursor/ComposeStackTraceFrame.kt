package app.cursor

/**
 * Frame of a composition stack trace. The source info passed to the constructor is not retained,
 * so it is reported as null and never takes part in equality.
 */
class ComposeStackTraceFrame(val groupKey: Int, sourceInfo: aa.g_2?, val groupOffset: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeStackTraceFrame) return false
        if (groupKey != other.groupKey) return false
        if (groupOffset != other.groupOffset) return false
        return true
    }

    /**
     * The zero term takes the place of the source info, which is never kept, so frames equal by
     * key and offset always hash alike.
     */
    override fun hashCode(): Int = (groupKey.hashCode() * 31 + 0) * 31 + (groupOffset?.hashCode() ?: 0)

    override fun toString(): String =
        "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=null, groupOffset=$groupOffset)"
}
