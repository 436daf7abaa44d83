/*
 * Turns an integer kind into one constructor call whose dependencies are all looked up by type
 * from a Koin Scope, and returns the built object. One class serves many definitions. Each
 * instance is created with a fixed kind, and Koin calls invoke with the scope and the definition
 * parameters whenever that definition is resolved. The parameters holder is never read, so every
 * input comes from scope.get lookups. The arity argument is handed unchanged to the Lambda base
 * class.
 */
package app.koin

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.apartment.CacheReader
import app.apartment.CacheWriter
import apartment.DownloadStateReady
import app.apartment.FlagsWriter
import app.apartment.GateApi
import apartment.GatewayClient
import app.apartment.PassRepository
import app.apartment.PlacesApi
import app.apartment.RemoteSync
import app.apartment.SettingsReader
import app.apartment.TokenReader
import app.intercom.ui.ThemeViewModel
import app.intercom.ui3.RfidKeysViewModel
import app.download.SelectItemViewModel
import sync.CameraApi
import sync.EventsSyncHolder
import app.intercom.sync.FeatureRepository
import app.intercom.sync.GateSyncRepository
import app.intercom.sync.IntercomRepository
import app.intercom.sync.KeyRepository
import app.intercom.sync.Navigator
import app.intercom.sync.RemoteConfigSync
import app.intercom.sync.StatusRepository
import core.DataModule
import core.ProfileSource
import core.ServiceModule
import core.SessionHolder
import core.StoreModule
import app.core.AppCoroutineDispatchers
import push.sync.PushSyncConfig
import push.sync.PushTokenManager
import session.SessionRepository
import http.ConfigInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import app.intercom.ui3.RfidEditViewModel
import app.intercom.main.MainViewModel
import app.passlog2.SelectAddressViewModel
import app.intercom.call.CallViewModel
import app.call.viewmodel.PhoneNumberViewModel
import dispatch.NavigationViewModel
import app.dispatch2.ReportSource
import chat.ChatViewModel
import app.settings.callsettings.SettingsViewModel
import app.gate.SelectGateViewModel
import app.intercom.ui2.ContactsInviteViewModel
import address.AddressViewModel
import app.events.EventViewModel
import app.allerix.ServiceSelectViewModel
import onboarding.ui.SamsungOnboardingViewModel
import login.LoginViewModel
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor

/**
 * Koin definition body; [kind] selects what is built. Kinds 0..10 back `single`
 * definitions, the remaining kinds back `viewModel` definitions.
 */
class DefinitionLambda(arity: Int, private val kind: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call runs a constructor and returns a new object; any reuse depends on how the
     * definition is registered, not on this method. If a scope.get lookup finds no definition,
     * Koin throws and the exception leaves invoke before anything is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Only the else branch makes this switch exhaustive. Any kind outside 0 through 28,
        // including a negative one, builds a ChatViewModel, so a new kind needs its own branch
        // placed before else.
        return when (kind) {
            // Every kind from 0 to 10 takes SessionRepository as its first argument. Kinds 0, 5, 6
            // and 10 also take UserPrefsSource, and GatewayClient adds ConfigInteractor as a third
            // argument.
            0 -> GatewayClient(scope.get<SessionRepository>(), scope.get<UserPrefsSource>(), scope.get<ConfigInteractor>())
            1 -> RemoteSync(scope.get<SessionRepository>())
            2 -> CacheWriter(scope.get<SessionRepository>())
            3 -> TokenReader(scope.get<SessionRepository>())
            4 -> SettingsReader(scope.get<SessionRepository>())
            5 -> FlagsWriter(scope.get<SessionRepository>(), scope.get<UserPrefsSource>())
            6 -> CacheReader(scope.get<SessionRepository>(), scope.get<UserPrefsSource>())
            7 -> PlacesApi(scope.get<SessionRepository>())
            8 -> GateApi(scope.get<SessionRepository>())
            9 -> DownloadStateReady(scope.get<SessionRepository>())
            10 -> PassRepository(scope.get<SessionRepository>(), scope.get<UserPrefsSource>())
            // Kinds 11, 16, 22, 23, 25 and 26 ask the scope for a SavedStateHandle, so they
            // resolve only where the scope can supply one.
            11 -> ServiceSelectViewModel(scope.get<SavedStateHandle>(), scope.get<CameraApi>(), scope.get<ProfileSource>(), scope.get<Navigator>())
            12 -> ThemeViewModel(scope.get<ProfileSource>(), scope.get<Navigator>(), scope.get<ServiceModule>(), scope.get<SessionHolder>(), scope.get<AppCoroutineDispatchers>())
            // With eight scope lookups, MainViewModel has the most dependencies here; like
            // SettingsViewModel, it also receives the Context from the scope.
            13 -> MainViewModel(scope.get<Context>(), scope.get<CameraApi>(), scope.get<PushSyncConfig>(), scope.get<PushTokenManager>(), scope.get<RemoteConfigSync>(), scope.get<GateSyncRepository>(), scope.get<Navigator>(), scope.get<SessionHolder>())
            14 -> RfidKeysViewModel(scope.get<DataModule>(), scope.get<Navigator>(), scope.get<AppCoroutineDispatchers>())
            15 -> SelectAddressViewModel(scope.get<EventsSyncHolder>(), scope.get<Navigator>(), scope.get<IntercomRepository>(), scope.get<RemoteConfigSync>())
            16 -> CallViewModel(scope.get<SavedStateHandle>(), scope.get<CameraApi>(), scope.get<KeyRepository>(), scope.get<Navigator>(), scope.get<GateSyncRepository>(), scope.get<LockGateInteractor>(), scope.get<SessionHolder>())
            17 -> PhoneNumberViewModel(scope.get<ProfileSource>())
            18 -> ReportSource(scope.get<CameraApi>(), scope.get<ProfileSource>(), scope.get<PushSyncConfig>(), scope.get<FeatureRepository>(), scope.get<Navigator>(), scope.get<IntercomRepository>())
            19 -> EventViewModel(scope.get<ProfileSource>(), scope.get<IntercomRepository>())
            20 -> AddressViewModel(scope.get<StoreModule>(), scope.get<IntercomRepository>(), scope.get<Navigator>())
            21 -> NavigationViewModel(scope.get<Navigator>())
            22 -> RfidEditViewModel(scope.get<SavedStateHandle>(), scope.get<DataModule>(), scope.get<Navigator>())
            23 -> {
                // The navigator is resolved before the saved state handle
                val navigator = scope.get<Navigator>()
                // The SavedStateHandle still goes into the first constructor slot and the
                // earlier-resolved navigator into the second, so the lookup order differs from the
                // argument order.
                SamsungOnboardingViewModel(scope.get<SavedStateHandle>(), navigator)
            }
            24 -> LoginViewModel(scope.get<ProfileSource>(), scope.get<IntercomRepository>())
            25 -> SelectGateViewModel(scope.get<SavedStateHandle>(), scope.get<GateSyncRepository>())
            26 -> SelectItemViewModel(scope.get<SavedStateHandle>())
            27 -> SettingsViewModel(scope.get<Context>(), scope.get<KeyRepository>(), scope.get<CameraApi>())
            28 -> ContactsInviteViewModel(scope.get<StatusRepository>())
            else -> {
                // The repository is resolved before the store module
                val repository = scope.get<IntercomRepository>()
                // This branch builds the object for every kind not matched above. The repository
                // resolved earlier fills the middle constructor slot, between StoreModule and
                // Navigator, so here too the lookup order differs from the argument order.
                ChatViewModel(scope.get<StoreModule>(), repository, scope.get<Navigator>())
            }
        }
    }
}
