package ru.dalravel.intercom

enum class AppIcon(
    val id: String
) {
    DEFAULT(id = "Default"),
    NEW_YEAR(id = "NewYear");

    /**
     * The id is appended unchanged, so NEW_YEAR yields
     * "ru.dalravel.intercom.MainActivityNewYear".
     */
    fun getComponentName(): String {
        return "ru.dalravel.intercom.MainActivity$id"
    }
}
