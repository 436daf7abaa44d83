/*
 * Rebuilds the horizontal filter row from each non-null list of pass types, with one styled,
 * clickable TextView per type. Clicking a type that is not yet selected reports an event carrying
 * that type, clears the paging adapter, shows the progress bar and asks the view model to select
 * it. Each view is tagged with its type's name, and SelectedPassTypeCollector matches that tag to
 * mark the active filter.
 */
package ru.dalravel.feature.pass_log

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto
import ru.dalravel.intercom.core.resources.dp

private class PassTypesCollector(
    private val binding: FragmentPassLogBinding,
    private val fragment: PassLogFragment
) : FlowCollector<List<PassLogTypeDto>?> {
    override suspend fun emit(value: List<PassLogTypeDto>?) {
        if (value != null) {
            // Old filter views are removed first so that repeated emissions do not pile up
            // duplicates.
            binding.llFilter.removeAllViews()
            value.forEachIndexed { index, passType ->
                val textView = TextView(fragment.context, null).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Items get 16dp at the row's outer edges and 8dp between them; a
                        // single-item list gets 16dp on both sides.
                        marginStart = if (index == 0) 16.dp else 8.dp
                        if (index == value.size - 1) {
                            marginEnd = 16.dp
                        }
                    }
                    background = ResourcesCompat.getDrawable(resources, R.drawable.bg_filter_item, null)
                    gravity = Gravity.CENTER
                    setPadding(16.dp, 10.dp, 16.dp, 10.dp)
                    text = passType.name

                    setTextAppearance(R.style.TextAppearance_Intercom_Primary13)
                    setTextColor(
                        ResourcesCompat.getColorStateList(
                            resources,
                            R.color.text_color_filter_item_state,
                            null
                        )
                    )

                    setOnClickListener {
                        // Tapping the type that is already selected does nothing, so no reload
                        // starts.
                        if (fragment.viewModel.selectedType.value != passType) {
                            fragment.viewModel.reportEvent(
                                50,
                                mapOf(
                                    "pass_type" to passType.type
                                )
                            )
                            // Submitting empty paging data clears the previous type's entries
                            // until the newly selected type's data is submitted.
                            fragment.passLogAdapter.submitData(fragment.lifecycle, PagingData.empty())
                            fragment.binding.progressBar.visibility = View.VISIBLE
                            fragment.viewModel.selectPassType(passType)
                        }
                    }
                    // SelectedPassTypeCollector compares this tag with the selected type's name to
                    // set each view's selected state.
                    tag = passType.name
                }
                binding.llFilter.addView(textView)
            }

            fragment.passLogAdapter.passLogTypes = value
        }
    }
}

internal suspend fun PassLogFragment.collectPassTypes(binding: FragmentPassLogBinding) {
    viewModel.passTypes.collect(PassTypesCollector(binding, this))
}
