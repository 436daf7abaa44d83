/*
 * States a door-open button can show: idle, loading, opened and locked, or error.
 */
package ru.dalravel.intercom.core.customview

enum class OpenDoorButtonState {
    DEFAULT,
    LOADING,
    OPENED_AND_LOCKED,
    ERROR;
}
