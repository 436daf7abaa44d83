package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.Flow
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding

/**
 * Scrolls the event list to its first position each time the flow emits true.
 */
suspend fun Flow<Boolean>.bindListScrollToTop(binding: FragmentPassLogBinding) {
    collect(BindListScrollToTopCollector(binding))
}
