/*
 * A HomeState holding banner visibility, an optional trial and the screen data.
 */
package app.home

import app.dto.TrialDto

data class OldUser(
    val isBannerVisible: Boolean,
    val trialDto: TrialDto?,
    val screenData: HomeDataState,
) : HomeState()
