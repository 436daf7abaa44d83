/*
 * Two singleton states, Camera and Intercom; an exhaustive when needs no else branch.
 */
package ru.dalravel.intercom.feature.videoplayer

sealed class PlayerState {

    data object Camera : PlayerState()

    data object Intercom : PlayerState()

}
