/*
 * Paging actions: a scroll that carries the current type, or a switch of load type.
 */
package ru.dalravel.feature.pass_log.model

sealed class UiPagingAction {
    data class Scroll(val currentType: String?) : UiPagingAction()

    data class SwitchLoadType(
        val loadType: String?,
        val addresses: List<Int>? = null
    ) : UiPagingAction()
}
