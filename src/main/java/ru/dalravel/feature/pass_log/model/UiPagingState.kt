/*
 * Paging state in which every field has a default, so an empty constructor gives null types and
 * false.
 */
package ru.dalravel.feature.pass_log.model

data class UiPagingState(
    val dataLoadType: String? = null,
    val lastLoadType: String? = null,
    val hasNotScrolledForCurrentSearch: Boolean = false
)
