/*
 * Room relation result that loads a pass log together with its matching gate, apartment and
 * apartment service rows.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * intercom matches gateId to the log's intercomId, while services shares the apartmentId match
 * with apartment.
 */
data class PassLogsWithIntercomAndApartment(
    @Embedded val passLog: PassLogEntity,

    @Relation(
        parentColumn = "intercomId",
        entityColumn = "gateId"
    )
    val intercom: GateEntity?,

    @Relation(
        parentColumn = "apartmentId",
        entityColumn = "apartmentId"
    )
    val apartment: ApartmentEntity?,

    @Relation(
        parentColumn = "apartmentId",
        entityColumn = "apartmentId"
    )
    val services: List<ApartmentServicesEntity>?
)
