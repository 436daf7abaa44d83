/*
 * Runs the pass log screen: it holds the screen state, the pass types, the building list with the
 * selected building marked, a paged list of pass log items, and one-shot UI events. UI actions go
 * into `actionSharedFlow` through `accept`. The load type from those actions is combined with the
 * selected building id, and each new pair restarts the interactor's paging stream. Scroll actions
 * only feed `state`. Messages, video opens, remove dialogs and snackbars are sent through buffered
 * channels, and `init` selects the first building when buildings arrive and none is selected (id
 * -1).
 */
package ru.dalravel.feature.pass_log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.feature.pass_log.model.ScreenState
import ru.dalravel.feature.pass_log.model.ShowSnackEvent
import ru.dalravel.feature.pass_log.model.UiPagingAction
import ru.dalravel.feature.pass_log.model.UiPagingState
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.PassLogInteractor
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto

@OptIn(ExperimentalCoroutinesApi::class)
class PassLogViewModel(
    private val passLogInteractor: PassLogInteractor,
    private val logInteractor: LogInteractor,
    private val buildingInteractor: BuildingInteractor,
    val configInteractor: ConfigInteractor
) : ViewModel() {

    /**
     * Set to true only when a video open event is sent; nothing in this class sets it back to
     * false.
     */
    var isOpen = false

    private val _screenState: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    private val _passTypes: MutableStateFlow<List<PassLogTypeDto>?> = MutableStateFlow(null)
    val passTypes: StateFlow<List<PassLogTypeDto>?> = _passTypes.asStateFlow()

    private val _selectedType: MutableStateFlow<PassLogTypeDto?> = MutableStateFlow(null)
    val selectedType: StateFlow<PassLogTypeDto?> = _selectedType.asStateFlow()

    val buildingList: StateFlow<List<BuildingDto>> = buildingInteractor.buildingsFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The initial value is read synchronously from the interactor, so the id is known before the
     * flow emits. The value -1 is treated as "no building selected" both in `init` and in
     * `pagingDataFlow`.
     */
    private val _selectedBuildingId: StateFlow<Int> = buildingInteractor.selectedBuildingIdFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, buildingInteractor.selectedBuildingId)

    /**
     * Null only until the first combination; `refreshPassTypes` treats null as an empty list.
     */
    val buildingListWithSelection: StateFlow<List<BuildingDto>?> =
        buildingList.combine(_selectedBuildingId) { list, selectedId ->
            list.map {
                // Only the building whose id matches is copied with the flag set; all others pass
                // through unchanged. For example, ids [3, 5] with selected id 5 give the second
                // entry `isSelected = true`.
                if (it.id == selectedId) it.copy(isSelected = true) else it
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _passImage: MutableStateFlow<String?> = MutableStateFlow(null)
    val passImage: StateFlow<String?> = _passImage

    /**
     * BUFFERED keeps events sent while no one is collecting. `receiveAsFlow` hands each event to
     * just one collector, so a second collector would split the events rather than see every one.
     */
    private val _eventShowMessage: Channel<String?> = Channel(Channel.BUFFERED)
    val eventShowMessage: Flow<String?> = _eventShowMessage.receiveAsFlow()

    private val _eventOpenVideo: Channel<PassLogItem> = Channel(Channel.BUFFERED)
    val eventOpenVideo: Flow<PassLogItem> = _eventOpenVideo.receiveAsFlow()

    private val _eventShowRemoveDialog: Channel<PassLogItem> = Channel(Channel.BUFFERED)
    val eventShowRemoveDialog: Flow<PassLogItem> = _eventShowRemoveDialog.receiveAsFlow()

    private val _eventShowSnack: Channel<ShowSnackEvent> = Channel(Channel.BUFFERED)
    val eventShowSnack: Flow<ShowSnackEvent> = _eventShowSnack.receiveAsFlow()

    /**
     * --- PAGING ---
     */
    // New value received from the UI for pass types.
    private val actionSharedFlow: MutableSharedFlow<UiPagingAction> = MutableSharedFlow()

    /**
     * An action equal to the previous one is dropped, so re-selecting the same load type does not
     * restart paging.
     */
    private val searches: Flow<UiPagingAction.SwitchLoadType> = actionSharedFlow
        .filterIsInstance<UiPagingAction.SwitchLoadType>()
        .distinctUntilChanged()
        // Starts with an unset load type so paging begins before any user action.
        .onStart { emit(UiPagingAction.SwitchLoadType(null)) }

    /**
     * `replay = 1` gives a later subscriber the last scroll. The outer `onStart` still emits
     * `Scroll(null)` first for each subscriber, so `combine` in `state` can produce a value before
     * any real scroll.
     */
    private val queriesScrolled: Flow<UiPagingAction.Scroll> = actionSharedFlow
        .filterIsInstance<UiPagingAction.Scroll>()
        .distinctUntilChanged()
        /**
         * It is important to share this flow inside onStart because the onStart block might get
         * executed every time a subscriber subscribes to it. By sharing it, collection will only
         * be started from the top when switching between pass type searches.
         */
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            replay = 1
        )
        .onStart { emit(UiPagingAction.Scroll(null)) }


    /**
     * A change of either the load type or the building id builds a new action. Id 7 gives
     * addresses [7], while id -1 gives null, which `switchDataType` turns into an empty list.
     */
    val pagingDataFlow: Flow<PagingData<PassLogItem>> = searches
        .combine(_selectedBuildingId) { loadType, selectedId ->
            UiPagingAction.SwitchLoadType(loadType.loadType, listOf(selectedId).takeIf { it[0] != -1 })
        }.flatMapLatest {
            // `flatMapLatest` cancels the previous paging stream when a new action arrives.
            // `cachedIn` keeps the loaded pages in `viewModelScope`, so collectors that
            // re-subscribe get the cached pages instead of a reload.
            switchDataType(it)
        }.cachedIn(viewModelScope)

    /**
     * Both sources start at null, so `hasNotScrolledForCurrentSearch` starts false. After
     * switching to type A, it stays true until a `Scroll` with `currentType` A arrives.
     */
    val state: StateFlow<UiPagingState> = searches
        .combine(queriesScrolled) { type, scroll ->
            UiPagingState(
                dataLoadType = type.loadType,
                lastLoadType = scroll.currentType,
                hasNotScrolledForCurrentSearch = type.loadType != scroll.currentType,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UiPagingState()
        )

    init {
        viewModelScope.launch {
            buildingList.collect {
                // The check for -1 means an existing selection is never overridden; a building is
                // picked only when none is selected and the list is non-empty.
                if (it.isNotEmpty() && _selectedBuildingId.value == -1) {
                    selectBuilding(it.firstOrNull()?.id ?: -1)
                }
            }
        }
    }

    /**
     * The exception callback launches a coroutine because `send` suspends. The UI receives a
     * message key rather than the exception itself.
     */
    private fun switchDataType(loadType: UiPagingAction.SwitchLoadType): Flow<PagingData<PassLogItem>> =
        passLogInteractor.getSearchResultStream(
            dataLoadType = loadType.loadType,
            addressList = loadType.addresses ?: emptyList(),
            onExceptionListener = {
                viewModelScope.launch {
                    _eventShowMessage.send("something_went_wrong")
                }
            }
        )

    /**
     * With no replay or buffer, an action emitted while `searches` and `queriesScrolled` have no
     * subscribers is dropped. Launching makes `accept` callable from non-suspending UI code.
     */
    val accept: (UiPagingAction) -> Unit = { action ->
        viewModelScope.launch { actionSharedFlow.emit(action) }
    }

    /**
     * --- end of PAGING ---
     */

    fun onEventSelected(item: PassLogItem) {
        // The analytics event is reported before the availability check, so it is sent even when
        // the stream is unavailable.
        reportEvent(19, mapOf(Pair("pass_type", item.passType)))
        viewModelScope.launch {
            if (item.isStreamAvailable) {
                isOpen = true
                _eventOpenVideo.send(item)
            } else {
                _eventShowSnack.send(ShowSnackEvent(ShowSnackEvent.Type.VIEW, item.passType))
            }
        }
    }

    fun onEventImageSelected(item: PassLogItem) {
        viewModelScope.launch {
            try {
                // A null response sets the image to null. A failure message may also be null,
                // which the nullable channel type allows.
                val response = passLogInteractor.getImage(item.id.toInt())
                _passImage.value = response?.image
            } catch (e: Exception) {
                _eventShowMessage.send(e.localizedMessage)
            }
        }
    }

    fun reportEvent(buttonId: Int, params: Map<String, Any?>? = null) {
        logInteractor.reportEvent(buttonId, params)
    }

    fun showRemoveEventDialog(item: PassLogItem) {
        viewModelScope.launch {
            if (item.isRemoveAvailable) {
                _eventShowRemoveDialog.send(item)
            } else {
                _eventShowSnack.send(ShowSnackEvent(ShowSnackEvent.Type.DELETE, item.passType))
            }
        }
    }

    /**
     * The removal runs in the caller's coroutine. The analytics event is reported first, so a null
     * `passType` returns after reporting without sending any message.
     */
    suspend fun removeEvent(item: PassLogItem, fromEveryone: Boolean) {
        reportEvent(if (fromEveryone) 52 else 51, mapOf(Pair("pass_type", item.passType)))
        try {
            passLogInteractor.removePassLog(item.id, item.passType ?: return, fromEveryone)
            _eventShowMessage.send("success")
        } catch (e: Exception) {
            _eventShowMessage.send("something_went_wrong")
        }
    }

    /**
     * The default is read at call time; an empty or still-null building list shows
     * `EmptyAddresses` without a request. The fetched types only go into the screen state, while
     * `_passTypes` changes only through `updatePassTypes`.
     */
    fun refreshPassTypes(buildings: List<BuildingDto> = buildingListWithSelection.value ?: listOf()) {
        viewModelScope.launch {
            if (buildings.isEmpty()) {
                _screenState.value = ScreenState.EmptyAddresses
                return@launch
            }
            _screenState.value = ScreenState.Loading
            try {
                val passTypes = passLogInteractor.getPassTypes()
                _screenState.value = when {
                    passTypes == null -> ScreenState.Error
                    passTypes.isEmpty() -> ScreenState.Empty
                    else -> ScreenState.Loaded(passTypes)
                }
            } catch (e: Exception) {
                _screenState.value = ScreenState.Error
            } catch (e: Throwable) {
                _screenState.value = ScreenState.Error
                throw e
            }
        }
    }

    fun updatePassTypes(types: List<PassLogTypeDto>, requestedType: String? = null) {
        // The list is always replaced, but an existing selection is kept even if the new list does
        // not contain it.
        _passTypes.value = types
        // The requested type, or else the first, is picked only when nothing is selected yet. An
        // empty list leaves the selection null.
        if (_selectedType.value == null) selectPassType(types.firstOrNull { it.type == requestedType } ?: types.firstOrNull())
    }

    fun selectPassType(eventType: PassLogTypeDto?) {
        _selectedType.value = eventType
    }

    fun selectBuilding(id: Int) {
        // `_selectedBuildingId` changes only when the interactor's flow emits, so the new id
        // reaches paging and the building list through that flow.
        buildingInteractor.selectBuilding(id)
    }

}
