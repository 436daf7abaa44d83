package ru.dalravel.intercom.feature.home.screens.home

import ru.dalravel.intercom.feature.home.model.HomeItem

/**
 * Toggles the favorite status of a home item: gates through the gate interactor,
 * cameras through the user interactor. Failures are reported as a message.
 */
class HomeViewModelFavoritesClickLambda(
    private val stream: HomeItem,
    private val model: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            // The requested status is the inverse of the current one, so favorites are removed and
            // others added.
            val shouldAddToFavorites = !stream.isFavorite
            if (stream.type != HomeItem.Type.CAMERA) {
                // A non-camera item with a null gateId changes nothing and shows no message.
                stream.gateId?.let { gateId ->
                    model.gateInteractor.changeFavoriteStatus(gateId, shouldAddToFavorites)
                }
            } else {
                model.userInteractor.changeStreamFavoriteStatus(stream.url, shouldAddToFavorites)
            }
        } catch (e: Exception) {
            model._eventShowMessage.send("something_went_wrong")
        }
    }
}
