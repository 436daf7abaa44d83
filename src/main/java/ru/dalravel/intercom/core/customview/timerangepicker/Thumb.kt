/*
 * Two-value enum naming START and END, one per range endpoint.
 */
package ru.dalravel.intercom.core.customview.timerangepicker

internal enum class Thumb {
    START,
    END
}
