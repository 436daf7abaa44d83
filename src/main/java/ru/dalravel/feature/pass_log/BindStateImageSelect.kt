/*
 * Wraps PassLogViewModel.onEventImageSelected as a plain (PassLogItem) -> Unit function that can
 * be passed where a lambda is expected.
 */
package ru.dalravel.feature.pass_log

import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem

class BindStateImageSelect(
    private val viewModel: PassLogViewModel,
) : (PassLogItem) -> Unit {

    override fun invoke(item: PassLogItem) = viewModel.onEventImageSelected(item)
}
