/*
 * Forwards each image URL emitted by a flow to the pass log adapter's onImageLoaded.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector

internal class ImageLoadedCollector(
    private val fragment: PassLogFragment
) : FlowCollector<String> {
    override suspend fun emit(url: String) {
        fragment.passLogAdapter.onImageLoaded(url)
    }
}
