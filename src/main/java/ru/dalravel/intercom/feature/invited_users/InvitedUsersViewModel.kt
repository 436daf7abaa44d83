/*
 * Backs the invited-users screen by turning the interactor's stream of apartments with guests into
 * one screen state and sending one-off UI events. Both the state and an auto-selection collector
 * combine the cached apartment list with the selected apartment id, so changing either one
 * rebuilds the state. User actions go through tryToRemove, which either asks for confirmation or
 * explains the refusal, and then removeGuest. Choosing an apartment also updates the selected
 * building in BuildingInteractor.
 */
package ru.dalravel.intercom.feature.invited_users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.model.ApartmentGuestsDto
import ru.dalravel.intercom.feature.invited_users.model.ApartmentItem
import ru.dalravel.intercom.feature.invited_users.model.GuestItem
import ru.dalravel.intercom.feature.invited_users.model.InvitedUsersEvent
import ru.dalravel.intercom.feature.invited_users.model.InvitedUsersState

internal class InvitedUsersViewModel(
    private val familyAccessInteractor: FamilyAccessInteractor,
    private val buildingInteractor: BuildingInteractor,
) : ViewModel() {

    /**
     * Starts the guest refresh in viewModelScope as soon as the object is built, before the flows
     * below are set up.
     */
    init {
        refreshGuestsList()
    }

    /**
     * Collected eagerly so that value always holds the latest list, which selectApartment reads
     * synchronously.
     */
    private val _apartmentsWithGuests: StateFlow<List<ApartmentGuestsDto>> =
        familyAccessInteractor.apartmentsWithGuestsFlow().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )
    private var _selectedBuildingId: Int = buildingInteractor.selectedBuildingId
    private val _selectedApartmentId: MutableStateFlow<Int?> = MutableStateFlow(null)

    init {
        // While no apartment is selected, pick the first one of the selected building
        viewModelScope.launch {
            // The suspending stateIn keeps collecting this combine until the scope ends. For
            // example, with building 5 selected and apartments A in building 3 and B in building
            // 5, it selects B. After that the id is non-null, so later emissions do nothing;
            // nothing happens while the id is -1.
            combine(_apartmentsWithGuests, _selectedApartmentId) { guests, selectedApartmentId ->
                if (selectedApartmentId == null && _selectedBuildingId != -1) {
                    guests.firstOrNull { it.buildingDto?.id == _selectedBuildingId }
                        ?.let { selectApartment(apartmentId = it.id) }
                }
            }.stateIn(viewModelScope)
        }
    }

    val state: StateFlow<InvitedUsersState> =
        combine(_apartmentsWithGuests, _selectedApartmentId) { apartments, selectedApartmentId ->
            val apartmentId = selectedApartmentId ?: apartments.firstOrNull()?.id
            val apartment = apartments.find { it.id == apartmentId }
            InvitedUsersState(
                apartments = apartments.map { it.toApartmentUser(apartmentId) },
                guests = apartment?.guestPhones?.map {
                    GuestItem(
                        phone = it,
                        apartmentId = apartment.id,
                        isMaster = apartment.isMaster,
                    )
                }.orEmpty(),
                selectedApartment = apartment?.toApartmentUser(apartmentId = apartment.id),
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = InvitedUsersState(
                apartments = null,
                guests = null,
            ),
        )

    /**
     * A buffered channel makes send suspend only when the buffer is full, and receiveAsFlow hands
     * each event to a single collector.
     */
    private val _events = Channel<InvitedUsersEvent>(Channel.BUFFERED)
    val events: Flow<InvitedUsersEvent> = _events.receiveAsFlow()

    fun tryToRemove(guestItem: GuestItem) {
        viewModelScope.launch {
            // Only guests of an apartment where the user is master can be removed; otherwise the
            // user sees an explanatory message.
            if (guestItem.isMaster) {
                _events.send(InvitedUsersEvent.ShowConfirmRemovalDialog(guestItem))
            } else {
                _events.send(
                    InvitedUsersEvent.ShowMessage(
                        title = R.string.invited_users_remove_unavailable_title,
                        description = R.string.invited_users_remove_unavailable_body,
                    )
                )
            }
        }
    }

    fun removeGuest(guestItem: GuestItem) {
        viewModelScope.launch {
            try {
                familyAccessInteractor.deleteGuest(
                    apartmentId = guestItem.apartmentId,
                    guestPhone = guestItem.phone,
                )
                _events.send(
                    InvitedUsersEvent.ShowDialog(
                        title = R.string.invited_users_remove_success,
                        button = R.string.good,
                    )
                )
            } catch (_: Exception) {
                // Any failure of the delete call leads to the request-state screen with "fail"
                // instead of the success dialog.
                _events.send(InvitedUsersEvent.NavigateToRequestStateScreen("fail"))
            }
        }
    }

    fun selectApartment(apartmentId: Int) {
        val currentApartments = _apartmentsWithGuests.value
        val buildingId = currentApartments.firstOrNull { it.id == apartmentId }?.buildingDto?.id
        // The building is switched only when the apartment is found and lies in a different
        // building. An unknown id is still stored as the selection.
        if (buildingId != null && buildingId != _selectedBuildingId) {
            _selectedBuildingId = buildingId
            buildingInteractor.selectBuilding(buildingId)
        }
        _selectedApartmentId.value = apartmentId
    }

    private fun refreshGuestsList() {
        viewModelScope.launch {
            try {
                // Failures are ignored, so the screen keeps whatever the apartments flow last
                // emitted.
                familyAccessInteractor.refreshGuestsList()
            } catch (_: Exception) {
            }
        }
    }

    private fun ApartmentGuestsDto.toApartmentUser(
        apartmentId: Int?
    ): ApartmentItem {
        return ApartmentItem(
            id = id,
            apartmentName = address,
            remainingInvites = remainingInvites,
            isSelected = apartmentId != null && id == apartmentId,
            isMaster = isMaster,
            buildingId = buildingDto?.id,
            buildingAddress = buildingDto?.address,
        )
    }
}
