/*
 * Pairs a snack's kind, VIEW or DELETE, with a pass type that may be null.
 */
package ru.dalravel.feature.pass_log.model

data class ShowSnackEvent(
    val snackType: Type,
    val passType: String?
) {
    enum class Type {
        VIEW, DELETE
    }
}
