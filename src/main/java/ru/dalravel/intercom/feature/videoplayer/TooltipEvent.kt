/*
 * Three data-object variants with no payload; being sealed, an exhaustive when covers them all.
 */
package ru.dalravel.intercom.feature.videoplayer

sealed class TooltipEvent {
    data object TimelineTooltip : TooltipEvent()

    data object SmartEventsTooltip : TooltipEvent()

    data object TimelineSmartEventsTooltip : TooltipEvent()
}
