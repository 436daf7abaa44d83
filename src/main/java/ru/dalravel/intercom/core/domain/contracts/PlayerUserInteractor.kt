package ru.dalravel.intercom.core.domain.contracts

/**
 * What the video player and the archive download ask of the signed-in user; UserInteractor is it.
 */
interface PlayerUserInteractor
