/*
 * Compares list items for several lists in one class. variant picks the item type. a compares
 * whole items by equality, and b compares only the fields that identify an item. Both methods cast
 * both arguments to the variant's type, so an item of another type throws ClassCastException.
 * Variants 9 and 10 both compare ClickEvent the same way. Any variant outside 0 to 16 falls back
 * to the Services rules of variant 12.
 */
package app.navigation2

import androidx.recyclerview.widget.d_2
import app.dto.BuildingDto
import app.dto.OfficeDto
import app.dto.Services
import app.favorite.CameraListEntry
import app.favorite.FavoriteBuilding
import app.favorite.FavoriteItem
import app.gate.adapters.ClickEvent
import app.home.HomeItem
import app.invite.state.ApartmentItem
import app.invite.state.GuestItem
import app.list.ListEntry
import app.passlog.PassLogItem
import app.player.PlayerEvent
import app.player.ui.SpeedPlayback
import app.settings.callsettings.RingtoneItem
import app.mivenor.MiveNorItem
import ru.dalravel.intercom.core.data.local.entity.GateEntity

// Diff callbacks of several lists merged into one class; [variant] selects the item type.
class TipDiffCallback(@JvmField val variant: Int) : d_2<Any>() {

    // Same contents: full equality.
    override fun a(old: Any, new: Any): Boolean {
        return when (variant) {
            0 -> (old as TipDto) == (new as TipDto)
            1 -> (old as BuildingDto) == (new as BuildingDto)
            2 -> (old as HomeItem) == (new as HomeItem)
            3 -> (old as MiveNorItem) == (new as MiveNorItem)
            4 -> (old as OfficeDto) == (new as OfficeDto)
            // Two camera entries have the same contents only when both are the same subtype and
            // equal. A FavoriteItem against a FavoriteBuilding, or any other pair of subtypes, is
            // always false.
            5 -> {
                val oldEntry = old as CameraListEntry
                val newEntry = new as CameraListEntry
                when {
                    oldEntry is FavoriteItem && newEntry is FavoriteItem -> oldEntry == newEntry
                    oldEntry is FavoriteBuilding && newEntry is FavoriteBuilding -> oldEntry == newEntry
                    else -> false
                }
            }
            6 -> (old as PlayerEvent) == (new as PlayerEvent)
            7 -> (old as ListEntry) == (new as ListEntry)
            8 -> (old as GateEntity) == (new as GateEntity)
            9 -> (old as ClickEvent) == (new as ClickEvent)
            10 -> (old as ClickEvent) == (new as ClickEvent)
            11 -> (old as RingtoneItem) == (new as RingtoneItem)
            12 -> (old as Services) == (new as Services)
            13 -> (old as GuestItem) == (new as GuestItem)
            14 -> (old as ApartmentItem) == (new as ApartmentItem)
            15 -> (old as SpeedPlayback) == (new as SpeedPlayback)
            16 -> (old as PassLogItem) == (new as PassLogItem)
            else -> (old as Services) == (new as Services)
        }
    }

    // Same item: identifying fields only.
    override fun b(old: Any, new: Any): Boolean {
        return when (variant) {
            // Tips are matched by name, so two tips with one name count as the same item even with
            // different images.
            0 -> (old as TipDto).name == (new as TipDto).name
            1 -> (old as BuildingDto).id == (new as BuildingDto).id
            2 -> (old as HomeItem).key == (new as HomeItem).key
            3 -> (old as MiveNorItem).apartmentId == (new as MiveNorItem).apartmentId
            4 -> (old as OfficeDto).id == (new as OfficeDto).id
            // The key is read on the base type, so a FavoriteItem and a FavoriteBuilding with
            // equal keys are the same item here, yet always differ in a.
            5 -> (old as CameraListEntry).key == (new as CameraListEntry).key
            6 -> (old as PlayerEvent).id == (new as PlayerEvent).id
            7 -> (old as ListEntry).key == (new as ListEntry).key
            8 -> (old as GateEntity).gateId == (new as GateEntity).gateId
            9 -> (old as ClickEvent).id == (new as ClickEvent).id
            10 -> (old as ClickEvent).id == (new as ClickEvent).id
            11 -> (old as RingtoneItem).id == (new as RingtoneItem).id
            12 -> (old as Services).id == (new as Services).id
            // Guests are matched by phone, not by an id.
            13 -> (old as GuestItem).phone == (new as GuestItem).phone
            14 -> (old as ApartmentItem).id == (new as ApartmentItem).id
            // Speeds are matched by their value.
            15 -> (old as SpeedPlayback).value == (new as SpeedPlayback).value
            16 -> {
                val oldItem = old as PassLogItem
                val newItem = new as PassLogItem
                // Both fields must match. Entries with the same passId but a different passType
                // are different items.
                oldItem.passType == newItem.passType && oldItem.passId == newItem.passId
            }
            else -> (old as Services).id == (new as Services).id
        }
    }
}
