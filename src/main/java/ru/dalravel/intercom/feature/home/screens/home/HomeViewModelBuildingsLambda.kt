package ru.dalravel.intercom.feature.home.screens.home

import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.domain.model.BuildingWithGatesAndStreamsDto

/**
 * Builds a list of [BuildingDto] from the raw DTO list and a given [buildingId].
 *
 * Behaviour:
 *  - Returns `null` if the source list is null.
 *  - For each [BuildingWithGatesAndStreamsDto], extracts the inner [BuildingDto].
 *  - Sets `isSelected = true` on the building whose `id == buildingId`,
 *    and `false` on all others.
 *  - Items with a null building are silently dropped (`mapNotNull`).
 */
class HomeViewModelBuildingsLambda {
    /**
     * If no building has an id equal to buildingId, every returned item comes back unselected.
     */
    suspend operator fun invoke(dtoList: List<BuildingWithGatesAndStreamsDto>?, buildingId: Int): List<BuildingDto>? {
        // The result can be shorter than dtoList, since entries without a building are dropped.
        return dtoList?.mapNotNull { dto ->
            dto.building?.let { building -> building.copy(isSelected = building.id == buildingId) }
        }
    }
}
