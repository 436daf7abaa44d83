/*
 * Passes each selected pass type emitted by the view model to SelectedPassTypeCollector.
 */
package ru.dalravel.feature.pass_log

internal suspend fun PassLogFragment.observeSelectedType() {
    viewModel.selectedType.collect(SelectedPassTypeCollector(this))
}
