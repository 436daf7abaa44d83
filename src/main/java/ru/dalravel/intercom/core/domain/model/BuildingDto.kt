/*
 * Building id and nullable address, plus an isSelected flag that defaults to false.
 */
package ru.dalravel.intercom.core.domain.model

import ru.dalravel.intercom.core.data.local.entity.BuildingEntity

data class BuildingDto(
    val id: Int,
    val address: String?,
    val isSelected: Boolean = false
){
    companion object{
        /**
         * Copies only the id and address from the entity, so isSelected is always false.
         */
        fun fromEntity(buildingEntity: BuildingEntity): BuildingDto {
            return  BuildingDto(buildingEntity.buildingId, buildingEntity.address)
        }
    }
}
