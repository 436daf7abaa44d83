/*
 * Builds the home screen's state from the stream of buildings with their gates and cameras, and
 * carries out the screen's one-off actions. Data moves from _allDataFlow and _selectedBuildingId
 * into selectedAddressDataState, which builds gate and camera items with collapse flags.
 * _addresses then overlays per-gate button states, and screenState adds the error, loading,
 * tutorial banner and trial inputs. Every stateIn here uses SharingStarted.Eagerly, so collection
 * starts when the view model is built, before any UI subscribes. One-off signals go out through
 * Channels, which buffer until read and deliver each value to one collector, or through
 * MutableSharedFlows, which have no replay.
 */
package ru.dalravel.intercom.feature.home.screens.home

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.customview.OpenDoorButtonState
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.domain.model.AdvBottomSheetDto
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.domain.model.BuildingWithGatesAndStreamsDto
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto
import ru.dalravel.intercom.core.domain.model.EmergencyCodeWithAddressDto
import ru.dalravel.intercom.core.resources.ConnectionChecker
import ru.dalravel.intercom.feature.home.model.HomeDataState
import ru.dalravel.intercom.feature.home.model.HomeEvent
import ru.dalravel.intercom.feature.home.model.HomeItem
import ru.dalravel.intercom.feature.home.model.HomeScreenState
import ru.dalravel.intercom.feature.home.model.OpenChatEvent
import ru.dalravel.intercom.feature.home.model.OpenStreamEvent

/**
 * Several dependencies and state flows below are internal or public rather than private, so code
 * outside this class can reach them.
 */
class HomeViewModel(
	internal val buildingInteractor: BuildingInteractor,
	private val tutorialPrefsSource: TutorialPrefsSource,
	private val logInteractor: LogInteractor,
	internal val userInteractor: UserInteractor,
	val configInteractor: ConfigInteractor,
	internal val gateInteractor: GateInteractor,
	private val lockGateInteractor: LockGateInteractor,
	private val timelineInteractor: TimelineInteractor,
	private val advBottomSheetInteractor: AdvBottomSheetInteractor,
	internal val featureFlagsInteractor: FeatureFlagsInteractor,
) : ViewModel() {
	/**
	 * Starts as null, and stays null until the interactor emits. Later steps read null as "no data
	 * yet", which becomes Loading or NewUser in screenState.
	 */
	private val _allDataFlow: StateFlow<List<BuildingWithGatesAndStreamsDto>?> =
		buildingInteractor.buildingsWithGatesAndStreamsFlow.stateIn(
			scope = viewModelScope,
			started = SharingStarted.Eagerly,
			initialValue = null,
		)

	/**
	 * Seeded with the interactor's current selectedBuildingId, so the combines below have a value
	 * before selectedBuildingIdFlow first emits. The value -1 is read below as "nothing selected".
	 */
	private val _selectedBuildingId: StateFlow<Int> =
		buildingInteractor.selectedBuildingIdFlow()
			.stateIn(
				scope = viewModelScope,
				started = SharingStarted.Eagerly,
				initialValue = buildingInteractor.selectedBuildingId,
			)

	/**
	 * Only these two flags carry the collapse state. Every HomeItem built below has isCollapsed =
	 * false.
	 */
	private val _isGatesCollapsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
	private val _isCamerasCollapsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
	/**
	 * Only shows as HomeScreenState.Error while there is no address data. Once data exists, that
	 * data wins over this flag.
	 */
	internal val _isError = MutableStateFlow(false)

	/**
	 * The list of buildings, worked out by HomeViewModelBuildingsLambda from all data and the
	 * selected id. A null result becomes an empty list, and the flow starts empty.
	 */
	val buildings: StateFlow<List<BuildingDto>> =
		_allDataFlow.combine(
			_selectedBuildingId,
		) { allDataFlow, selectedBuildingId ->
			HomeViewModelBuildingsLambda()(allDataFlow, selectedBuildingId) ?: emptyList()
		}
			.stateIn(
				scope = viewModelScope,
				started = SharingStarted.Eagerly,
				initialValue = emptyList(),
			)

	/**
	 * The selected building's gates and cameras as HomeItems, or null when nothing matches. It
	 * runs again whenever the data, the selection or either collapse flag changes.
	 */
	private val selectedAddressDataState: StateFlow<HomeDataState?> =
		combine(
			_allDataFlow,
			_selectedBuildingId,
			_isGatesCollapsed,
			_isCamerasCollapsed,
		) { allDataFlow, currentSelectedBuildingId, isGatesCollapsed, isCamerasCollapsed ->
			val selectedAddress = when {
				// -1 skips the lookup, so the fallback below picks the first building.
				currentSelectedBuildingId == -1 -> null
				else -> allDataFlow?.find { it.building?.id == currentSelectedBuildingId }
			}

			// If the selection is -1 or not in the list, the first building is selected through
			// the interactor and null is emitted for now. When selectedBuildingIdFlow then emits
			// the new id, this block runs again and finds it. If the list is null or empty,
			// nothing is selected and null stays.
			if (selectedAddress == null) {
				allDataFlow?.firstOrNull()?.building?.let { firstBuilding ->
					selectBuilding(firstBuilding.id)
				}
				return@combine null
			}

			val buildingDto = selectedAddress.building
			// Each gate is keyed by its gateId as a string. A null gates list gives an empty list,
			// and a null isFavorite counts as false.
			val gateItems = selectedAddress.gates?.map { gate ->
				HomeItem(
					key = gate.gateId.toString(),
					type = HomeItem.Type.GATE,
					id = gate.gateId,
					gateId = gate.gateId,
					url = gate.streamUrl,
					preview = gate.snapshotUrl,
					name = gate.name,
					intercomId = gate.intercomId,
					keyReaderId = gate.keyReaderId,
					gateTypeId = gate.typeId,
					login = gate.sipLogin,
					callsMuted = gate.callsMuted,
					miveNor = gate.emergencyCode,
					isCollapsed = false,
					isFavorite = gate.isFavorite == true,
					// Archive depth in days
					archiveDaysAvailable = if (gate.isArchiveAvailable) 7 else 2,
					isDownloadAvailable = gate.isDownloadAvailable,
					moanaEnabled = gate.moanaEnabled,
					moanaAnalyticsEnabled = gate.moanaAnalyticsEnabled,
				)
			} ?: emptyList()
			// Cameras are keyed by streamId and always get 7 archive days, while gates get 7 or 2.
			// A null cameras list gives an empty list.
			val cameraItems = selectedAddress.cameras?.map { camera ->
				HomeItem(
					key = camera.streamId.toString(),
					type = HomeItem.Type.CAMERA,
					id = camera.streamId,
					url = camera.liveSource,
					preview = camera.snapshotUrl,
					name = camera.name,
					archive = camera.archiveSource,
					archiveExport = camera.archiveExportSource,
					isFlussonic = camera.isFlussonic,
					buildingId = camera.buildingId,
					isCollapsed = false,
					isFavorite = camera.isFavorite ?: false,
					archiveDaysAvailable = 7,
					isDownloadAvailable = camera.isDownloadAvailable,
				)
			} ?: emptyList()

			HomeDataState(
				selectedBuilding = buildingDto,
				gates = gateItems,
				isGatesCollapsed = isGatesCollapsed,
				cameras = cameraItems,
				isCamerasCollapsed = isCamerasCollapsed,
			)
		}.stateIn(
			scope = viewModelScope,
			started = SharingStarted.Eagerly,
			initialValue = null,
		)

	internal val _loadingGateIds = MutableStateFlow<List<Int>>(emptyList())
	internal val _errorGateIds = MutableStateFlow<List<Int>>(emptyList())
	/**
	 * The lock statuses, shared eagerly and starting empty. They are matched to gates by gateId in
	 * _addresses.
	 */
	private val _lockGateStatuses =
		lockGateInteractor.lockGateStatusesFlow.stateIn(
			scope = viewModelScope,
			started = SharingStarted.Eagerly,
			initialValue = emptyList(),
		)

	/**
	 * Overlays an OpenDoorButtonState on each gate of the selected data, and passes null through
	 * unchanged. This flow is not shared; it is collected only through screenState. debounce(50)
	 * lets a value through only after 50 ms with no newer one.
	 */
	private val _addresses =
		combine(
			selectedAddressDataState,
			_lockGateStatuses,
			_loadingGateIds,
			_errorGateIds,
		) { flowData, lockGateStatuses, loadingGateIds, errorGateIds ->

			flowData ?: return@combine null

			flowData.copy(
				gates = flowData.gates.map { gate ->
					if (gate.gateId == null) {
						// Gates without an id keep whatever button state they already had.
						return@map gate
					}
					val lockStatus = lockGateStatuses.firstOrNull { it.gateId == gate.gateId }
					// A gate counts as locked only when it has a status and isGateLocked reports
					// its date as locked. Without a status it is not locked.
					val isLocked = lockStatus?.let { lockGateInteractor.isGateLocked(it.date) } == true
					val isLoading = loadingGateIds.contains(gate.gateId)
					val isError = errorGateIds.contains(gate.gateId)

					gate.copy(
						openDoorButtonState = when {
							isLoading -> {
								OpenDoorButtonState.LOADING
							}
							isError -> {
								OpenDoorButtonState.ERROR
							}
							isLocked -> {
								OpenDoorButtonState.OPENED_AND_LOCKED
							}
							else -> {
								OpenDoorButtonState.DEFAULT
							}
						},
					)
				},
			)
		}.debounce(50)

	/**
	 * Set to true by getAppConfig when tips are unviewed, and back to false by closeBanner.
	 */
	private val _tutorialBannerVisibility = MutableStateFlow(false)
	/**
	 * Starts as true, and init passes it to onRefreshAddresses, so the first refresh controls the
	 * Loading state.
	 */
	private val _isLoading = MutableStateFlow(true)
	private val _trialFlow = configInteractor.trialFlow

	/**
	 * Each branch also writes a user state through userInteractor. That write runs inside combine,
	 * before debounce(100), so it happens for every combined value, even ones the debounce then
	 * drops.
	 */
	val screenState: StateFlow<HomeScreenState> =
		combine(
			_addresses,
			_isError,
			_tutorialBannerVisibility,
			_isLoading,
			_trialFlow,
		) { addresses, isError, isTutorialBannerVisibility, isLoading, trialStatus ->
			when {
				// The order of the branches matters: error, then loading, then new user, and only
				// then data.
				isError && addresses == null -> {
					userInteractor.setUserState(null)
					HomeScreenState.Error
				}
				isLoading && addresses == null -> {
					userInteractor.setUserState("true")
					HomeScreenState.Loading
				}
				// No error, not loading and still no data gives NewUser. The null that the
				// selection fallback emits for a moment reaches the screen only if it lasts 100
				// ms.
				addresses == null -> {
					userInteractor.setUserState("true")
					HomeScreenState.NewUser
				}
				else -> {
					userInteractor.setUserState("false")
					HomeScreenState.OldUser(
						isTutorialBannerVisibility = isTutorialBannerVisibility,
						trialStatus = trialStatus,
						data = addresses,
					)
				}
			}
		}.debounce(100)
			.stateIn(
				scope = viewModelScope,
				started = SharingStarted.Eagerly,
				initialValue = HomeScreenState.Loading,
			)

	/**
	 * The loading flag that onRefreshAddresses uses by default, exposed read-only.
	 */
	private val _isRefreshing = MutableStateFlow(false)
	val isRefreshing: StateFlow<Boolean> = _isRefreshing
	/**
	 * A MutableSharedFlow with default settings keeps no replay or buffer. emit waits for the
	 * current subscribers, and with no subscriber the value is dropped.
	 */
	private val _eventShareCode = MutableSharedFlow<Pair<Int, String>>()
	val eventShareCode: SharedFlow<Pair<Int, String>> = _eventShareCode
	/**
	 * A buffered Channel holds values until they are read. receiveAsFlow hands each value to
	 * exactly one collector.
	 */
	private val _eventShowSnack = Channel<Boolean>(Channel.BUFFERED)
	val eventShowSnack: Flow<Boolean> = _eventShowSnack.receiveAsFlow()
	internal val _eventShowMessage = Channel<String>(Channel.BUFFERED)
	val eventShowMessage: Flow<String> = _eventShowMessage.receiveAsFlow()
	private val _eventOpenStream = MutableSharedFlow<OpenStreamEvent>()
	val eventOpenStream: SharedFlow<OpenStreamEvent> = _eventOpenStream.asSharedFlow()
	internal val _eventShowEmergencyCode = Channel<EmergencyCodeWithAddressDto>(Channel.BUFFERED)
	val eventShowEmergencyCode: Flow<EmergencyCodeWithAddressDto> = _eventShowEmergencyCode.receiveAsFlow()
	private val _eventAskNotificationPermission = Channel<Boolean>(Channel.BUFFERED)
	val eventAskNotificationPermission: Flow<Boolean> = _eventAskNotificationPermission.receiveAsFlow()
	internal val _events = Channel<HomeEvent>(Channel.BUFFERED)
	val events = _events.receiveAsFlow()
	/**
	 * CONFLATED keeps only the newest open-chat event that has not been read.
	 */
	internal val _eventOpenChat = Channel<OpenChatEvent>(Channel.CONFLATED)
	val eventOpenChat = _eventOpenChat.receiveAsFlow()
	val isBadConnBannerClosed: MutableLiveData<Boolean> = MutableLiveData(false)
	internal val _eventShowReview = MutableSharedFlow<Int>()
	val eventShowReview: SharedFlow<Int> = _eventShowReview

	/** The newest version the server names, for the version line under support's contacts. */
	val latestVersion = MutableStateFlow<String?>(null)

	/**
	 * A failed version fetch leaves latestVersion null. The first refresh drives _isLoading rather
	 * than _isRefreshing.
	 */
	init {
		viewModelScope.launch { latestVersion.value = runCatching { userInteractor.getLatestVersion() }.getOrNull() }
		onRefreshAddresses(_isLoading)
	}

	suspend fun getAdvBottomSheet(
		theme: AdvThemeDto.Theme,
		defaultTheme: DefaultThemeDto,
	): Flow<AdvBottomSheetDto?> =
		advBottomSheetInteractor.updateAdv(
			theme,
			defaultTheme,
		)

	/**
	 * True only when the token is neither null nor empty.
	 */
	fun isAuthorized(): Boolean =
		userInteractor.token.isNullOrEmpty().not()

	/**
	 * Waits one second, then walks a chain of checks. Each check that sends an event returns at
	 * once, so one call shows at most one screen. The tutorial banner is set before that chain.
	 * Any exception is only printed.
	 */
	fun getAppConfig() {
		viewModelScope.launch {
			delay(1_000)
			try {
				if (isAuthorized().not()) return@launch
				val hasNotViewedTips = tutorialPrefsSource.hasNotViewedTips()
				if (hasNotViewedTips) {
					_tutorialBannerVisibility.value = true
				}
				val config = configInteractor.getConfig()
				val isFirstEnter = config.isFirstEnter
				// isFirstEnter must be exactly true; null counts as not a first entry.
				if (isFirstEnter == true && userInteractor.isWelcomeScreenShown().not()) {
					_events.send(HomeEvent.OpenWelcomeScreen("newUserScreen"))
					return@launch
				}
				if (userInteractor.isUpdateTipShown().not()) {
					_events.send(HomeEvent.OpenWelcomeScreen("appUpdateScreen"))
					return@launch
				}
				val notificationPermissionRequestStatus =
					userInteractor.notificationPermissionRequestStatus
				if (notificationPermissionRequestStatus.not()) {
					_eventAskNotificationPermission.send(true)
					return@launch
				}
				// The manufacturer test is a substring match that cares about letter case, and
				// applies from API 33 (TIRAMISU) up. The shown flag is saved before the event is
				// sent.
				if (Build.MANUFACTURER.contains("samsung") &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
					userInteractor.isSamsungOnboardingShown().not()
				) {
					userInteractor.setSamsungOnboardingShown(true)
					_events.send(HomeEvent.OpenSamsungOnboarding)
					return@launch
				}
				val trial = config.trial
				when {
					trial != null -> {
						// An offer needs a non-null id and expireDays and is sent only once,
						// guarded by isTrialOfferShown. When the trial is not available, isActive
						// must be exactly false and the trial must have been activated before
						// "trialEnd" is sent, with daysCount 0.
						val trialIsAvailable = trial.isAvailable == true
						if (trialIsAvailable) {
							val trialId = trial.id
							val trialExpireDays = trial.expireDays
							if (trialId != null && trialExpireDays != null && !configInteractor.isTrialOfferShown) {
								configInteractor.isTrialOfferShown = true
								_events.send(
									HomeEvent.OpenTrialScreen(
										id = trialId,
										screen = "trialStart",
										daysCount = trialExpireDays,
									),
								)
							}
						} else {
							val trialIsExpired = trial.isActive == false
							if (trialIsExpired && configInteractor.isTrialActivated()) {
								_events.send(
									HomeEvent.OpenTrialScreen(
										id = configInteractor.getTrialId(),
										screen = "trialEnd",
										daysCount = 0,
									),
								)
							}
						}
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * The snackbar event (false) is sent only for a user who is authorized and whose connection
	 * check fails. Exceptions are printed.
	 */
	fun checkConnection(context: Context) {
		try {
			if (isAuthorized()) {
				if (ConnectionChecker.checkConnection(context).not()) {
					viewModelScope.launch { _eventShowSnack.send(false) }
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Pull-to-refresh uses the default _isRefreshing, and init passes _isLoading. The work itself
	 * is RefreshAddressesCoroutine.
	 */
	fun onRefreshAddresses(loading: MutableStateFlow<Boolean> = _isRefreshing) {
		viewModelScope.launch { RefreshAddressesCoroutine(loading, this@HomeViewModel)(this) }
	}

	fun closeBanner() {
		viewModelScope.launch {
			_tutorialBannerVisibility.value = false
		}
	}

	/**
	 * Flips the gates or cameras flag, which makes selectedAddressDataState recompute.
	 */
	fun onCollapseClick(isGate: Boolean) {
		if (isGate) {
			_isGatesCollapsed.update { it.not() }
		} else {
			_isCamerasCollapsed.update { it.not() }
		}
	}

	/**
	 * Reports a different event id for a gate than for a camera. Fields meant for gates only are
	 * null for cameras, and the reverse. cameraUrl falls back to the text "Undefined" when url is
	 * null.
	 */
	fun onStreamClick(stream: HomeItem) {
		val isGate = stream.type == HomeItem.Type.GATE
		reportEvent(if (isGate) 14 else 17)

		viewModelScope.launch {
			_eventOpenStream.emit(
				OpenStreamEvent(
					streamId = stream.id,
					buildingServices = stream.getBuildingServices(),
					streamDescription = stream.name,
					isFavorite = stream.isFavorite,
					cameraUrl = stream.url ?: "Undefined",

					intercomVideoUrl = if (isGate) stream.url else null,
					gateId = if (isGate) stream.gateId else null,
					moanaEnabled = stream.moanaEnabled,
					moanaAnalyticsEnabled = stream.moanaAnalyticsEnabled,

					isFlussonic = if (!isGate) stream.isFlussonic else null,
					cameraLiveSource = if (!isGate) stream.url else null,
					cameraArchiveSource = if (!isGate) stream.archive else null,
					cameraExportSource = if (!isGate) stream.archiveExport else null,
				),
			)
		}
	}

	/**
	 * The archive days (7 or 2 for gates, 7 for cameras) paired with the download flag.
	 */
	private fun HomeItem.getBuildingServices(): Pair<Int, Boolean> =
		Pair(archiveDaysAvailable, isDownloadAvailable)

	fun onOpenGateClick(gateId: Int?) {
		viewModelScope.launch { OpenGateClickCoroutine(gateId, this@HomeViewModel)(this) }
	}

	fun onFavoritesClick(stream: HomeItem) {
		viewModelScope.launch { HomeViewModelFavoritesClickLambda(stream, this@HomeViewModel)() }
	}

	fun notificationPermissionRequested() {
		userInteractor.notificationPermissionRequested()
	}

	fun reportEventAdv(
		buttonId: Int,
		advId: Long,
	) {
		// The adv id goes with the event under the key "adv_id".
		logInteractor.reportEvent(buttonId, mapOf("adv_id" to advId))
	}

	fun reportEvent(buttonId: Int) {
		logInteractor.reportEvent(buttonId)
	}

	/**
	 * Sends and forgets: any failure is swallowed and nothing is reported back.
	 */
	fun sendApplicationVersion(
		providerName: String,
		connectionType: String,
		batteryLevel: String,
		buildType: String,
		romVersion: String,
	) {
		viewModelScope.launch {
			try {
				userInteractor.sendApplicationVersion(
					providerName,
					connectionType,
					batteryLevel,
					buildType,
					romVersion,
				)
			} catch (_: Exception) {
			}
		}
	}

	/**
	 * The new id returns through selectedBuildingIdFlow, and both buildings and the screen state
	 * recompute from it.
	 */
	fun selectBuilding(id: Int) {
		buildingInteractor.selectBuilding(id)
	}

	fun getChatConfig(
		phone: String,
		formattedPhone: String,
		chatAction: String?,
	) {
		viewModelScope.launch {
			// With a null chatAction the coroutine returns before any work.
			HomeViewModelChatConfigLambda(chatAction ?: return@launch, this@HomeViewModel, phone, formattedPhone)()
		}
	}

	/**
	 * Runs only for an authorized user, and failures are swallowed.
	 */
	fun getReviewConfig() {
		viewModelScope.launch {
			try {
				if (isAuthorized()) {
					configInteractor.updateReviewConfig()
				}
			} catch (_: Exception) {
			}
		}
	}

	fun isTooltipRequired(tooltip: ConfigInteractor.Tooltips): Boolean =
		configInteractor.isTooltipRequired(tooltip)

	fun onCloseTooltip(tooltip: ConfigInteractor.Tooltips) {
		configInteractor.setTooltipSeen(tooltip)
	}

	/**
	 * Runs in the caller's coroutine. It is skipped when there is no token, and failures are
	 * swallowed.
	 */
	suspend fun refreshTimelineEventTypes() {
		try {
			if (isAuthorized()) {
				timelineInteractor.refreshTimelineEventTypes()
			}
		} catch (_: Exception) {
		}
	}
}
