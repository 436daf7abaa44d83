/*
 * Building entry keyed by its id as text, e.g. 42 gives "42".
 */
package ru.dalravel.intercom.feature.favorites.model

data class FavoriteBuilding(
    val id: Int,
    val title: String?,
    val isCollapsed: Boolean,

) : FavItem(Type.BUILDING, id.toString())
