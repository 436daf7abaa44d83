package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

/**
 * Update displayed Data when selected day changed
 */
internal fun DownloadDialog.renderSelectedDay(dayId: Int) {
    val days = downloadViewModel.archiveDayNames.value
    // An out-of-range id, such as -1, leaves the previous date text unchanged.
    if (dayId >= 0 && dayId < days.size) {
        binding.tvSelectDate.text = days[dayId]
    }
}

/**
 * Collect current selected day
 */
internal suspend fun DownloadDialog.collectSelectedDay() {
    downloadViewModel.selectedDayId.collect { dayId -> renderSelectedDay(dayId) }
}

/**
 * Collect events
 */
internal suspend fun DownloadDialog.collectEvents() {
    downloadViewModel.events.collect { event -> provideEvent(event) }
}

/**
 * Update displayed time when it has changed
 */
internal fun DownloadDialog.renderStartTime(startTime: Long?) {
    // A null start time leaves the displayed time as it was.
    startTime?.let {
        binding.tvSelectStartTime.text = downloadViewModel.convertTimeToPattern(it)
    }
}
