/*
 * Apartment guest data; only guestPhones is var, so it can be reassigned.
 */
package ru.dalravel.intercom.core.domain.model

data class ApartmentGuestsDto(val id: Int, val address: String,  var guestPhones:List<String>, val remainingInvites:Int, val isMaster:Boolean,  val buildingDto: BuildingDto?)
