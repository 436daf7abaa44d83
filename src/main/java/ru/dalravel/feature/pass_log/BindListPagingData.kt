/*
 * Pushes each PagingData snapshot into the fragment's pass log adapter; collectLatest cancels an
 * unfinished submitData when a newer snapshot arrives.
 */
package ru.dalravel.feature.pass_log

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem

suspend fun Flow<PagingData<PassLogItem>>.bindListPagingData(fragment: PassLogFragment) {
    collectLatest { fragment.passLogAdapter.submitData(it) }
}
