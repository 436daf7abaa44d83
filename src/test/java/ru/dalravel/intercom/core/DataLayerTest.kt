package ru.dalravel.intercom.core

import io.ktor.client.plugins.ResponseException
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import stubs.backend.BackendStub

/**
 * The data layer as the module set joins it, against the backend stand-in: the faults that no
 * screen test reaches.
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

    /** Home's favourites test reads the database alone: a toggle the server never got would pass it. */
    @Test
    fun aFavouriteToggleSurvivesTheNextRefreshFromTheServer() = runBlocking {
        logIn()
        get<BuildingInteractor>().refreshAll()

        get<GateInteractor>().changeFavoriteStatus(1, true)
        assertEquals(true, get<IntercomDatabase>().gateDao().getByGateId(1)?.isFavorite)

        get<BuildingInteractor>().refreshAll()
        assertEquals(true, get<IntercomDatabase>().gateDao().getByGateId(1)?.isFavorite)
    }

    /** No screen test meets a token the server no longer takes. */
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
}
