/*
 * Marks the filter view whose tag equals the selected type's name and shows that type's empty
 * message. It then passes the selection, even when null, to the fragment's changePassType.
 */
package ru.dalravel.feature.pass_log

import androidx.core.view.children
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto

internal class SelectedPassTypeCollector(
    private val fragment: PassLogFragment
) : FlowCollector<PassLogTypeDto?> {
    override suspend fun emit(value: PassLogTypeDto?) {
        value?.name?.let { name ->
            fragment.binding.llFilter.children.forEach {
                it.isSelected = it.tag == name
            }
        }

        // A null message keeps the previous text.
        value?.emptyMessage?.let {
            fragment.binding.tvEmptyEventLogMessage.text = it
        }

        fragment.changePassType(fragment.binding, value)
    }
}
