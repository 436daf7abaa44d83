package ru.dalravel.intercom

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import stubs.backend.BackendStub

/**
 * The app as a subscriber left it after an earlier session, on an online device: signed in to the
 * stand-in by phone and SMS code (then [alsoDone]), the welcome and update pages already seen.
 */
fun signInOnline(backend: BackendStub, phone: String, alsoDone: suspend () -> Unit = {}) {
    getKoin().get<ApiPrefsSource>(ApiPrefsSource::class).apiEndpoint = backend.url
    val auth = getKoin().get<AuthInteractor>(AuthInteractor::class)
    val signIn = CoroutineScope(Dispatchers.IO).async {
        auth.sendSms(phone)
        auth.confirmSms(backend.smsCodeFor(phone)!!)
        alsoDone()
    }
    serveUntil { signIn.isCompleted }
    getKoin().get<UserPrefsSource>(UserPrefsSource::class).apply {
        isWelcomeScreenShown = true
        isUpdateTipShown = true
    }
    // Robolectric's network has no internet capability unless given one.
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** Serves the main looper, its clock running with the wall clock, while the app talks to the stand-in. */
fun serveUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
