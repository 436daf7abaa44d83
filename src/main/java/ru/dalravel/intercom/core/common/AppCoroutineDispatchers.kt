/*
 * Bundles IO, computation and main dispatchers so they can be injected as one value.
 */
package ru.dalravel.intercom.core.common

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val io: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val main: CoroutineDispatcher
)
