/*
 * Moves rvEventLog back to its first item whenever a true value arrives.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding

class BindListScrollToTopCollector(
    private val binding: FragmentPassLogBinding,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // scrollToPosition jumps without animation; false values are ignored.
        if (value) binding.rvEventLog.scrollToPosition(0)
    }
}
