package ru.dalravel.intercom.core.data.remote.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse

class AvailableGatesResponseTest {

    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesNestedApartmentsGatesBuildingsAndHallways() {
        val body = """
            {"success": true, "mute": false,
             "apartments": [{"id": 7, "name": "Lenina 1, apt 12", "sip_login": "sip7", "door_code": 1234,
                             "hallway_id": 3, "services": [{"id": 1, "name": "video", "active": true}]}],
             "gates": [{"gate_id": 42, "gate_name": "Entrance", "gate_type_id": 2,
                        "buildings": [{"building_id": 5, "building_address": "Lenina 1"}, null],
                        "is_favorite": true, "intercom_id": 9, "stream_url": "http://stream/42",
                        "hallways": [{"hallway_id": 3, "hallway_name": "Hall A", "is_exit": false}],
                        "moana_enabled": true},
                       null]}
        """.trimIndent()

        val response = json.decodeFromString(AvailableGatesResponse.serializer(), body)

        assertEquals(true, response.isSuccess)
        assertEquals(false, response.areMuted)
        val apartment = response.apartments!!.single()
        assertEquals("Lenina 1, apt 12", apartment.address)
        assertEquals(1234, apartment.doorCode)
        assertEquals(3, apartment.hallwayId)
        assertEquals(AvailableGatesResponse.Service(1, "video", true), apartment.services!!.single())
        val gate = response.gates!!.first()!!
        assertEquals(42, gate.id)
        assertEquals("Entrance", gate.name)
        assertEquals(true, gate.isFavorite)
        assertEquals(AvailableGatesResponse.Building(5, "Lenina 1"), gate.buildings!!.first())
        assertNull(gate.buildings!![1])
        assertEquals(AvailableGatesResponse.Hallway(3, "Hall A", false), gate.hallways!!.single())
        assertEquals(true, gate.moanaEnabled)
        assertEquals(false, gate.moanaAnalyticsEnabled)
        assertNull(response.gates!![1])
    }
}
