/*
 * Represents a building row in the favourites camera list, registered with CameraListEntry as type
 * BUILDING with key id.toString(), so id 42 gives key "42".
 */
package app.favorite

data class FavoriteBuilding(
    val title: String?,
    val id: Int,
    val isCollapsed: Boolean,
) : CameraListEntry(FavoriteType.BUILDING, id.toString()) {

    // id comes first in the hash and the text form
    override fun hashCode(): Int {
        // equals is still generated from all three properties, which agrees with this hash. For id
        // 5, a null title and isCollapsed false the result is (5*31+0)*31+1237 = 6042.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + isCollapsed.hashCode()
        return result
    }

    override fun toString(): String =
        "FavoriteBuilding(id=$id, title=$title, isCollapsed=$isCollapsed)"
}
