/*
 * Defines the one-shot UI events for the favorites feature.
 */
package ru.dalravel.intercom.feature.favorites

sealed interface Event {
    data object ShowConfetti : Event
}
