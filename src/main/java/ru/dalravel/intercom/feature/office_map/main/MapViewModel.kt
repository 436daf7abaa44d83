package ru.dalravel.intercom.feature.office_map.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.OfficeInteractor
import ru.dalravel.intercom.core.domain.model.OfficeDto

/**
 * The sales offices of the map and the list, filtered by the chosen services: an office stays
 * when it offers each of them.
 */
class MapViewModel(private val officeInteractor: OfficeInteractor) : ViewModel() {

    private val offices = MutableStateFlow<List<OfficeDto>?>(null)
    private val selectedServiceIds = MutableStateFlow(emptySet<Int>())

    val officeList: StateFlow<List<OfficeDto>?> = combine(offices, selectedServiceIds) { offices, selected ->
        offices?.filter { office -> selected.all { id -> office.services.orEmpty().any { it.id == id } } }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Every service some office offers, once each. */
    val servicesList: StateFlow<List<OfficeService>?> = combine(offices, selectedServiceIds) { offices, selected ->
        offices?.flatMap { it.services.orEmpty() }?.mapNotNull { service ->
            service.id?.let { id -> service.name?.let { OfficeService(id, it, id in selected, selected.size) } }
        }?.distinctBy { it.id }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _eventSelectOffice = Channel<OfficeDto>(Channel.BUFFERED)
    val eventSelectOffice = _eventSelectOffice.receiveAsFlow()

    private val _eventShowFilter = Channel<Boolean>(Channel.BUFFERED)
    val eventShowFilter = _eventShowFilter.receiveAsFlow()

    private val _eventLoadFailed = Channel<Unit>(Channel.BUFFERED)
    val eventLoadFailed = _eventLoadFailed.receiveAsFlow()

    var currentLat: Double? = null
    var currentLng: Double? = null
    var permissionGranted = false
    var permissionRequested = false

    /** The markers on the map, each tagged with its office's id, and the selected one's tag. */
    val googleMarkers = mutableListOf<Marker?>()
    var currentSelectedMarker: Any? = null

    init {
        loadOffices()
    }

    /** A failed load is reported on eventLoadFailed; the map offers to load again. */
    fun loadOffices() {
        viewModelScope.launch {
            runCatching { officeInteractor.getOfficeList() }.onSuccess { offices.value = it.orEmpty() }
                .onFailure { _eventLoadFailed.send(Unit) }
        }
    }

    fun onServiceItemClick(service: OfficeService) =
        selectedServiceIds.update { if (service.id in it) it - service.id else it + service.id }

    fun onFilterClick() = _eventShowFilter.trySend(true)

    fun selectOffice(office: OfficeDto) = _eventSelectOffice.trySend(office)

    fun officeOf(tag: Any?): OfficeDto? = officeList.value?.firstOrNull { it.id == tag }
}
