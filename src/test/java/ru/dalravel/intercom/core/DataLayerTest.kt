package ru.dalravel.intercom.core

import androidx.lifecycle.SavedStateHandle
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity
import ru.dalravel.intercom.core.data.local.entity.HallwayWithBuilding
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.OfficeInteractor
import ru.dalravel.intercom.core.domain.interactors.PassLogInteractor
import ru.dalravel.intercom.core.domain.interactors.SignOutInteractor
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor
import ru.dalravel.intercom.core.domain.interactors.SupportInteractor
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.feature.chat.ChatViewModel
import ru.dalravel.intercom.feature.emergency_code.EmergencyCodeViewModel
import ru.dalravel.intercom.feature.home.screens.home.HomeViewModel
import ru.dalravel.intercom.feature.profile.AccessManagementViewModel
import ru.dalravel.intercom.feature.profile.test_env.TestEnvViewModel
import ru.dalravel.intercom.feature.review_bottom.ReviewViewModel
import ru.dalravel.intercom.feature.tutorial.samsung.SamsungViewModel
import ru.dalravel.intercom.feature.welcome.WelcomeViewModel
import stubs.backend.BackendStub

/**
 * The data layer as the module set joins it, against the backend stand-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // App has started Koin with the module set.
        backend = BackendStub().start()
        get<ApiPrefsSource>().apiEndpoint = backend.url
    }

    @After
    fun tearDown() {
        get<IntercomDatabase>().close()
        stopKoin()
        backend.stop()
    }

    private inline fun <reified T : Any> get(): T = getKoin().get(T::class)

    /**
     * Runs the block off the main thread, as the app does, while the main looper serves what it
     * posts there.
     */
    private fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    private suspend fun logIn() {
        get<AuthInteractor>().sendSms(phone)
        get<AuthInteractor>().confirmSms(backend.smsCodeFor(phone)!!)
    }

    @Test
    fun moduleSetResolvesEveryDefinition() {
        listOf(
            HttpClient::class, AdvBottomSheetInteractor::class, AuthInteractor::class, BuildingInteractor::class,
            ConfigInteractor::class, FamilyAccessInteractor::class, FeatureFlagsInteractor::class, GateInteractor::class,
            IntercomInteractor::class, LockGateInteractor::class, OfficeInteractor::class, PassLogInteractor::class,
            PlayerUserInteractor::class, PushInteractor::class, SignOutInteractor::class, StreamInteractor::class, SupportInteractor::class,
            TimelineInteractor::class, UserInteractor::class, AccessManagementViewModel::class, ChatViewModel::class,
            EmergencyCodeViewModel::class, HomeViewModel::class, ReviewViewModel::class, SamsungViewModel::class, TestEnvViewModel::class,
            WelcomeViewModel::class,
        ).forEach { assertNotNull(getKoin().get<Any>(it, parameters = { parametersOf(SavedStateHandle()) })) }
    }

    @Test
    fun logInBySmsCodeStoresTheToken() {
        runBlocking { logIn() }

        assertFalse(get<UserInteractor>().token.isNullOrEmpty())
        assertEquals(phone, get<AuthInteractor>().phone)
    }

    @Test
    fun wrongCodeIsRefusedAndNoTokenIsStored() = runBlocking {
        get<AuthInteractor>().sendSms(phone)
        val wrongCode = if (backend.smsCodeFor(phone) == "111111") "222222" else "111111"

        try {
            get<AuthInteractor>().confirmSms(wrongCode)
            fail("a wrong code was taken")
        } catch (e: ResponseException) {
            assertEquals(400, e.response.status.value)
        }
        assertNull(get<UserInteractor>().token)
    }

    @Test
    fun gatesListIsSavedToRoomAndReadBack() = runBlocking {
        logIn()

        get<BuildingInteractor>().refreshAll()

        val buildings = get<BuildingInteractor>().buildingsWithGatesAndStreamsFlow.first()
        assertEquals(listOf("ул. Ленина, 1", "ул. Мира, 15"), buildings.map { it.building?.address })
        assertEquals(listOf("Подъезд 1", "Калитка", "Шлагбаум"), buildings[0].gates?.map { it.name })
        assertEquals(listOf("Двор"), buildings[0].cameras?.map { it.name })
        assertEquals("sub$phone", get<UserPrefsSource>().sipSettingsLogin)
    }

    @Test
    fun openingADoorReachesTheServerAndLocksTheGate() = runBlocking {
        logIn()
        get<BuildingInteractor>().refreshAll()

        get<GateInteractor>().openDoor(1, GateInteractor.Screen.Home)

        assertEquals(1, backend.passLog.single { it.type == "open_door" }.intercomId)
        assertEquals(listOf(1), get<LockGateInteractor>().lockGateStatusesFlow.first().map { it.gateId })
    }

    @Test
    fun aDoorTheServerCannotOpenThrowsAndStaysUnlocked() = runBlocking {
        logIn()
        get<BuildingInteractor>().refreshAll()

        try {
            get<GateInteractor>().openDoor(3, GateInteractor.Screen.Home)
            fail("the offline gate opened")
        } catch (e: ResponseException) {
            assertEquals(503, e.response.status.value)
        }
        assertTrue(get<LockGateInteractor>().lockGateStatusesFlow.first().isEmpty())
        assertTrue(backend.passLog.none { it.type == "open_door" })
    }

    @Test
    fun favouriteToggleIsStoredAndKeptByTheServer() = runBlocking {
        logIn()
        get<BuildingInteractor>().refreshAll()

        get<GateInteractor>().changeFavoriteStatus(1, true)
        assertEquals(true, get<IntercomDatabase>().gateDao().getByGateId(1)?.isFavorite)

        get<BuildingInteractor>().refreshAll()
        assertEquals(true, get<IntercomDatabase>().gateDao().getByGateId(1)?.isFavorite)
    }

    @Test
    fun anExpiredTokenSignsTheSubscriberOut() = runBlocking {
        logIn()
        get<BuildingInteractor>().refreshAll()
        backend.expireTokens()

        try {
            get<BuildingInteractor>().refreshAll()
            fail("an expired token was taken")
        } catch (e: ResponseException) {
            assertEquals(401, e.response.status.value)
        }
        assertNull(get<UserInteractor>().token)
        assertTrue(get<IntercomDatabase>().gateDao().observeAll().first().isEmpty())
        assertEquals("Сессия завершена. Войдите снова", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOpenedDoorStaysLockedOnlyForTheServersTimeout() {
        get<RemoteConfigPrefsSource>().setLockGateTimeout(5)
        val lockGate = get<LockGateInteractor>()

        assertTrue(lockGate.isGateLocked(System.currentTimeMillis() - 4_000))
        assertFalse(lockGate.isGateLocked(System.currentTimeMillis() - 6_000))
    }

    @Test
    fun apartmentsJoinTheBuildingAddressAndHideADoorCodeOlderThanADay() {
        val nowSeconds = System.currentTimeMillis() / 1000
        val building = BuildingEntity(buildingId = 1, address = "ул. Ленина, 1")
        fun apartment(id: Int, updatedAt: Long) = ApartmentWithHallwayAndBuilding(
            ApartmentEntity(id, "кв. $id", "apt$id", 11, 4242, updatedAt),
            HallwayWithBuilding(HallwayEntity(11, "Холл", 1), building),
        )

        val items = FamilyAccessInteractor.toApartmentItems(
            listOf(apartment(1, nowSeconds - 3_600), apartment(2, nowSeconds - 2 * 86_400))
        )

        assertEquals(listOf("ул. Ленина, 1, кв. 1", "ул. Ленина, 1, кв. 2"), items.map { it.address })
        assertEquals(listOf(4242, null), items.map { it.doorCode })
    }
}
