package ru.dalravel.intercom.core.domain.model

/** Подъезд с вложенными квартирами. */
data class HallwayWithApartmentsDto(
    val hallway: HallwayDto,
    val apartments: List<ApartmentDto>
)
