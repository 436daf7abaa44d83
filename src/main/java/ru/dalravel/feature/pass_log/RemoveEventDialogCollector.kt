/*
 * Opens the fragment's remove-event dialog for each collected item; null emissions are skipped and
 * show nothing.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem

internal class RemoveEventDialogCollector(
    private val fragment: PassLogFragment
) : FlowCollector<PassLogItem?> {
    override suspend fun emit(item: PassLogItem?) {
        item?.let { fragment.showRemoveEventDialog(it) }
    }
}
