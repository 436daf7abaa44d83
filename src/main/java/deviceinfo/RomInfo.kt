/*
 * Holds a ROM name and an optional version; equality, hash and text form are built from both
 * fields.
 */
package deviceinfo

class RomInfo {
    /**
     * Must be set before equals, hashCode or toString runs, since reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var name: String
    @JvmField
    var version: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RomInfo) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RomInfo(name=$name, version=$version)"
    }
}
