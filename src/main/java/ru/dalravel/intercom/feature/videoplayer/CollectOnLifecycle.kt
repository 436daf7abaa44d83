/*
 * Suspends while collecting, handing each emitted value to the lambda in order.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.flow.Flow

private suspend fun <T> Flow<T>.collectOnLifecycle(lambda: (T) -> Unit) {
    collect { value -> lambda(value) }
}
