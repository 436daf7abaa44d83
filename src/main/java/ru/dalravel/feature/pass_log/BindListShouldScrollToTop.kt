package ru.dalravel.feature.pass_log

/**
 * Yields true only when both flags are true, e.g. (true, false) gives false.
 */
object BindListShouldScrollToTop : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(isNotLoading: Boolean, isNotScrolled: Boolean) =
        isNotLoading and isNotScrolled
}
