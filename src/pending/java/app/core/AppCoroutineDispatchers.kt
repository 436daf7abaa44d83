/*
 * Bundles three CoroutineDispatcher values and two c_2 values into one data class.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import zo.c_2

data class AppCoroutineDispatchers(
    val io: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val main: c_2,
    val immediate: c_2,
    val unconfined: CoroutineDispatcher,
)
