package ru.dalravel.intercom.feature.favorites.model

/**
 * What the favourites tab shows: a first load, no address at all, addresses without favourites,
 * or the favourites grouped under their addresses.
 */
sealed class FavoritesState {
    data object Loading : FavoritesState()
    data object EmptyAddresses : FavoritesState()
    data object EmptyFavorites : FavoritesState()
    data class Success(val favorites: List<FavItem>) : FavoritesState()
}
