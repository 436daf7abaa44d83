/*
 * Backs the address picker. The stored buildings and the saved building id are combined into the
 * selected building, and search actions plus that id drive a paged building search. UI input
 * enters through accept, which emits into one action stream that is split into search and scroll
 * streams; those two also yield an AvailableHint. Construction starts a repository load and marks
 * the buildings state as loading.
 */
package app.passlog2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import domain.AddressSelector
import domain.BuildingsRepository
import domain.Dependencies
import app.intercom.sync.Navigator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.model.BuildingDto
import state.AvailableHint
import state.DataState

class SelectAddressViewModel(
    private val buildingsRepository: BuildingsRepository,

    private val addressSelector: AddressSelector,
    private val dependencies: Dependencies,
    private val navigator: Navigator,
    ) : ViewModel() {
    private val buildingsState = MutableStateFlow<DataState<List<BuildingDto>>>(DataState.Hidden)
    val buildings = buildingsState.asStateFlow()

    private val selectedBuildingState = MutableStateFlow<DataState<BuildingDto?>?>(null)
    val selectedBuildingStateFlow = selectedBuildingState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val errorStateFlow = errorState.asStateFlow()

    // Buildings stored in the local database
    private val buildingsFlow = dependencies.database.buildingDao().getAll()
        .map { entities -> entities.map { entity -> entity.toDto() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Seeded with the synchronously read id so selectedBuilding can resolve before the preference
     * flow first emits.
     */
    private val selectedBuildingIdFlow = dependencies.userPrefsSource.selectedBuildingIdFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, dependencies.userPrefsSource.getSelectedBuildingId())

    /**
     * Null both when the saved id matches no stored building and while the database list is still
     * empty, e.g. id 7 against buildings 3 and 5 gives null.
     */
    val selectedBuilding = combine(
        buildingsFlow,
        selectedBuildingIdFlow,
    ) { buildings, idBuilding ->
        buildings.firstOrNull { building -> building.id == idBuilding }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    var initialized: Boolean = false

    private val eventChannel = Channel<UiEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            buildingsState.value = DataState.Loading
            buildingsRepository.load()
        }
    }

    /**
     * Has no replay or buffer, so an action emitted while nothing collects is dropped.
     */
    private val actions = MutableSharedFlow<UiAction>()

    /**
     * Each collector first gets an empty query, so the combines below can produce a value before
     * anything is typed; repeated identical searches are skipped.
     */
    private val searchActions = actions
        .filterIsInstance<UiAction.Search>()
        .distinctUntilChanged()
        .onStart { emit(UiAction.Search(query = "")) }

    // Shared so that the last scroll position survives resubscription
    private val scrollActions = actions
        .filterIsInstance<UiAction.Scroll>()
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
        .onStart { emit(UiAction.Scroll(currentQuery = "")) }

    /**
     * flatMapLatest cancels the previous search when the query or selected id changes, and
     * cachedIn keeps loaded pages in the view model scope so a new collector reuses them.
     */
    val pagingDataFlow = combine(searchActions, selectedBuildingIdFlow) { search, selectedId ->
        search to selectedId
    }
        .flatMapLatest { (search, selectedId) -> buildingsRepository.search(search.query, selectedId) }
        .cachedIn(viewModelScope)

    /**
     * The flag is true when the typed query differs from the last scrolled one, e.g. search
     * "Lenina" with scroll "" gives true until a Scroll with currentQuery "Lenina" arrives.
     */
    val uiState =
        combine(searchActions, scrollActions) { search, scroll ->
            AvailableHint(
                search.query,
                scroll.currentQuery,
                search.query != scroll.currentQuery,
            )
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AvailableHint(null, null, false))

    val accept: (UiAction) -> Unit = { action ->
        viewModelScope.launch { actions.emit(action) }
    }

    fun selectAddress(buildingId: Int) {
        addressSelector.select(buildingId, null)
    }
}
