/*
 * Drives a favorites screen. A database flow of buildings with their gates and streams becomes a
 * flat list of building headers and items. User-collapsed buildings are applied, each gate item
 * gets an open-door button state, and the result is reduced to a FavoritesState. Each stage is a
 * StateFlow started eagerly in viewModelScope, so the chain runs from creation even with no
 * collectors. User actions either change the collapsed-id, loading-id and error-id flows, which
 * feed back through the chain, or call interactors. One-off results leave through buffered
 * channels and shared flows.
 */
package ru.dalravel.intercom.feature.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.customview.OpenDoorButtonState
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.domain.model.EmergencyCodeWithAddressDto
import ru.dalravel.intercom.feature.favorites.model.FavItem
import ru.dalravel.intercom.feature.favorites.model.FavoriteBuilding
import ru.dalravel.intercom.feature.favorites.model.FavoriteItem
import ru.dalravel.intercom.feature.favorites.model.FavoritesState
import ru.dalravel.intercom.feature.home.model.OpenStreamEvent
import ru.dalravel.intercom.feature.favorites.model.toFavList

class FavoritesViewModel(
  buildingInteractor: BuildingInteractor,
  private val gateInteractor: GateInteractor,
  private val lockGateInteractor: LockGateInteractor,
  private val userInteractor: UserInteractor,
  private val logInteractor: LogInteractor,
  val configInteractor: ConfigInteractor,
  private val featureFlagsInteractor: FeatureFlagsInteractor,
) : ViewModel() {

  /**
   * A buffered channel holds messages sent while no collector is attached, and each message
   * reaches only one collector.
   */
  private val _eventShowMessage = Channel<String>(capacity = Channel.BUFFERED)
  val eventShowMessage = _eventShowMessage.receiveAsFlow()

  /**
   * There is no replay or extra buffer, so an event emitted while nobody subscribes is lost.
   */
  private val _eventOpenStream = MutableSharedFlow<OpenStreamEvent>()
  val eventOpenStream: SharedFlow<OpenStreamEvent> = _eventOpenStream.asSharedFlow()

  private val _events = Channel<Event>(capacity = Channel.BUFFERED)
  val events: Flow<Event> = _events.receiveAsFlow()
  private val _eventShowEmergencyCode =
    Channel<EmergencyCodeWithAddressDto>(capacity = Channel.BUFFERED)
  val eventShowEmergencyCode = _eventShowEmergencyCode.receiveAsFlow()

  /**
   * The flat list is paired with the size of the upstream building collection. The initial (null,
   * null), or a null upstream value, is what screenState treats as loading.
   */
  private val _screenDataFromDb: StateFlow<Pair<List<FavItem>?, Int?>> =
    buildingInteractor
      .buildingsWithGatesAndStreamsFlow
      .map { it?.toFavList() to it?.size }
      .stateIn(viewModelScope, SharingStarted.Eagerly, (null to null))

  private val _collapsedBuildingIds = MutableStateFlow<List<Int>>(emptyList())
  private val _isError = MutableStateFlow(false)
  /**
   * Collapse toggles are applied to a mutable copy, so the database list itself is never modified.
   */
  private val _collapsedBuildings =
    _screenDataFromDb
      .combine(_collapsedBuildingIds) { screenData, collapsedAddressIds ->
        withContext(viewModelScope.coroutineContext) {
          // For example, with [B1, I, I, B2, I] and collapsed [1], B1 flips, both following items
          // become collapsed, and the walk breaks at B2 because its id differs.
          screenData.first?.toMutableList()?.let { favList ->
            collapsedAddressIds.forEach { buildingId ->
              val index = favList.indexOfFirst { (it as? FavoriteBuilding)?.id == buildingId }
              // Walks from the building header through its items until the next building
              for (i in index until favList.size) {
                // When no header matches, index is -1. That position is skipped, and the walk goes
                // on from position 0 until it reaches a header.
                if (i < 0) continue
                val item = favList[i]
                if (item is FavoriteItem) {
                  favList[i] = item.copy(isCollapsed = true)
                } else {
                  // The header's flag is flipped relative to its database value rather than set.
                  // This relies on each id appearing once in the collapsed list, which
                  // onBuildingClick guarantees.
                  if (item !is FavoriteBuilding || item.id != buildingId) break
                  favList[i] = item.copy(isCollapsed = !item.isCollapsed)
                }
              }
            }
            // A null list makes the whole let return null, which is why the stages below read this
            // value with safe calls.
            favList.toList() to screenData.second
          }
        }
      }
      .stateIn(viewModelScope, SharingStarted.Eagerly, (null to null))

  private val _lockGateStatuses = lockGateInteractor.lockGateStatusesFlow
  private val _loadingGateIds = MutableStateFlow<List<Int>>(emptyList())
  private val _errorGateIds = MutableStateFlow<List<Int>>(emptyList())

  /**
   * The 100 ms debounce merges quick successive changes into one emission, such as a gate id
   * entering and leaving the loading list.
   */
  @OptIn(FlowPreview::class)
  private val _buildings =
    combine(
        _collapsedBuildings,
        _lockGateStatuses,
        _loadingGateIds,
        _errorGateIds,
      ) { pair, lockStatuses, loadingIds, errorIds ->
        val items =
          pair?.first?.map { item ->
            if (item is FavoriteItem && item.gateId != null) {
              val gateId = item.gateId
              val lockGateStatus = lockStatuses.find { it.gateId == gateId }
              // This is null when the gate has no lock status, so such gates fall through to
              // DEFAULT.
              val isGateLocked = lockGateStatus?.let { lockGateInteractor.isGateLocked(it.date) }
              val isLoading = loadingIds.any { it == gateId }
              val isError = errorIds.any { it == gateId }
              item.copy(
                openDoorButtonState =
                  when {
                    // Loading takes priority over error, and error over locked.
                    isLoading -> OpenDoorButtonState.LOADING
                    isError -> OpenDoorButtonState.ERROR
                    isGateLocked == true -> OpenDoorButtonState.OPENED_AND_LOCKED
                    else -> OpenDoorButtonState.DEFAULT
                  },
              )
            } else {
              item
            }
          }
        items to pair?.second
      }
      .debounce(100)
      .stateIn(viewModelScope, SharingStarted.Eagerly, (null to null))

  val screenState: StateFlow<FavoritesState> =
    combine(_buildings, _isError) { pair, isError ->
        val isLoading = pair.first == null
        // An empty list only counts as having no apartment when the building count is null or not
        // positive. An empty list with buildings present falls to EmptyFavorites.
        val hasNoApartment = pair.first?.isEmpty() == true && pair.second.let { it == null || it <= 0 }
        val isEmptyFavorites = pair.first?.isEmpty() == true
        // Headers are filtered before collapsed items are removed, so a collapsed building keeps
        // its header because its hidden items still follow it.
        val items =
          pair.first
            ?.filter { item ->
              if (item is FavoriteBuilding) {
                // A header is kept only if the next element is not a header. With [B1, B2, I], B1
                // is dropped and B2 kept, and a header at the end of the list is dropped because
                // index + 2 exceeds size.
                val buildingIndex = pair.first!!.indexOf(item)
                buildingIndex + 2 <= pair.first!!.size &&
                  pair.first!![buildingIndex + 1] !is FavoriteBuilding
              } else {
                true
              }
            }
            ?.filterNot { it is FavoriteItem && it.isCollapsed }
        when {
          // The checks run in order, so loading wins over both empty states.
          isLoading -> FavoritesState.Loading
          hasNoApartment -> FavoritesState.EmptyAddresses
          isEmptyFavorites -> FavoritesState.EmptyFavorites
          else -> FavoritesState.Success(items.orEmpty())
        }
      }
      .stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Loading)

  private val _eventShowReview = MutableSharedFlow<Int>()
  val eventShowReview: SharedFlow<Int> = _eventShowReview

  fun onBuildingClick(building: FavoriteBuilding) {
    // Clicking adds the id if it is absent and removes it if present, which keeps the list free of
    // duplicates.
    _collapsedBuildingIds.update { it.toMutableList().apply { if (building.id in this) remove(building.id) else add(building.id) }.toList() }
  }

  fun onOpenGateClick(gate: FavoriteItem?) {
    viewModelScope.launch {
      // A null gate or gate id ends the coroutine without any state change.
      val gateId = gate?.gateId ?: return@launch
      try {
        // Adding the id switches this gate's button to LOADING through the _buildings combine.
        _loadingGateIds.update { it + gateId }
        gateInteractor.openDoor(gateId, GateInteractor.Screen.Favorite)
        delay(500)
        _eventShowMessage.send("door_opened")
        if (featureFlagsInteractor.getAppTheme() == AppTheme.NEW_YEAR) {
          _events.send(Event.ShowConfetti)
        }
        // With no subscriber at this moment, the value is dropped.
        _eventShowReview.emit(15)
      } catch (e: Exception) {
        _errorGateIds.update { it + gateId }
        // This child coroutine clears the error state after one second while the parent goes on to
        // fetch the emergency code.
        launch {
          try {
            delay(1000)
            _errorGateIds.update { it - gateId }
          } catch (e: Exception) {
            // do nothing
          }
        }
        // If this call throws, the finally block below still runs.
        _eventShowEmergencyCode.send(gateInteractor.getEmergencyCodeWithAddress(gateId))
      } finally {
        // This runs after both success and failure. Once LOADING ends, the error state becomes
        // visible if the id is still in the error list.
        _loadingGateIds.update { it.filter { id -> id != gateId } }
      }
    }
  }

  fun onFavoriteClick(favItem: FavoriteItem) {
    viewModelScope.launch {
      try {
        // Camera types toggle the stream's favorite status by url. All other types toggle by gate
        // id, and nothing happens when the gate id is null.
        when {
          favItem.type == FavItem.Type.CAMERA_LARGE ||
            favItem.type == FavItem.Type.CAMERA_SMALL -> {
            if (favItem.isFavorite) {
              userInteractor.changeStreamFavoriteStatus(favItem.url, false)
            } else {
              userInteractor.changeStreamFavoriteStatus(favItem.url, true)
            }
          }

          else -> {
            favItem.gateId?.let { gateId ->
              gateInteractor.changeFavoriteStatus(gateId, !favItem.isFavorite)
            }
          }
        }
      } catch (_: Exception) {
        // Any failure from either interactor call produces this single generic message key.
        _eventShowMessage.send("something_went_wrong")
      }
    }
  }

  fun onStreamClick(favItem: FavoriteItem) {
    val isGate = favItem.type == FavItem.Type.GATE_SMALL || favItem.type == FavItem.Type.GATE_LARGE
    // One of two button ids is logged, depending on whether the item is a gate.
    reportEvent(if (isGate) 14 else 17)
    viewModelScope.launch {
      // Each gate-only or camera-only field is nulled by takeIf when it does not match the item
      // kind, while cameraUrl falls back to "Undefined" when the url is null.
      _eventOpenStream.emit(
        OpenStreamEvent(
          streamId = favItem.id,
          buildingServices = favItem.getBuildingServices(),
          streamDescription = favItem.name,
          isFavorite = favItem.isFavorite,
          cameraUrl = favItem.url ?: "Undefined",
          intercomVideoUrl = favItem.url.takeIf { isGate },
          gateId = favItem.gateId.takeIf { isGate },
          moanaEnabled = favItem.moanaEnabled,
          moanaAnalyticsEnabled = favItem.moanaAnalyticsEnabled,
          isFlussonic = favItem.isFlussonic.takeIf { !isGate },
          cameraLiveSource = favItem.url.takeIf { !isGate },
          cameraArchiveSource = favItem.archive.takeIf { !isGate },
          cameraExportSource = favItem.archiveExport.takeIf { !isGate },
        ),
      )
    }
  }

  /**
   * Pairs the archive depth with the download flag for OpenStreamEvent.
   */
  private fun FavoriteItem.getBuildingServices() =
    this.archiveDaysAvailable to this.isDownloadAvailable

  /**
   * params defaults to null when a caller passes no extra data.
   */
  private fun reportEvent(buttonId: Int, params: Map<String, Any>? = null) {
    logInteractor.reportEvent(buttonId, params)
  }
}
