/*
 * Declares the app's Koin dependency graph as four module values plus a list that joins them with
 * flavorViewModelModule. The network module holds one shared Ktor HttpClient and the remote
 * clients. The repository module holds the Room database, its DAOs, the preference sources and the
 * coroutine dispatchers. The interactor module holds domain services, and the view model module
 * holds the screen view models. Definitions reach each other through Koin resolution (get() or
 * factory objects invoked with the scope), so every type a definition resolves must be declared in
 * some module of all before it is first requested.
 */
package app.koin

import app.intercom.ui3.RfidChangeNameViewModel
import app.intercom.ui3.RfidKeysViewModel
import androidx.room.Room
import http.HttpClientSetup
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.dalravel.intercom.AccessManagementViewModelFactory
import ru.dalravel.intercom.BuildingInteractorFactory
import ru.dalravel.intercom.ChatViewModelFactory
import ru.dalravel.intercom.ConfigInteractorFactory
import ru.dalravel.intercom.DownloadViewModelFactory
import ru.dalravel.intercom.EmergencyCodeViewModelFactory
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadViewModel
import ru.dalravel.intercom.FamilyAccessInteractorFactory
import ru.dalravel.intercom.GateInteractorFactory
import ru.dalravel.intercom.AdvViewModelCreator
import ru.dalravel.intercom.AlleRixViewModelFactory
import ru.dalravel.intercom.FavoritesViewModelFactory
import ru.dalravel.intercom.HomeViewModelFactory
import ru.dalravel.intercom.SupportViewModelCreator
import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.IntercomInteractorFactory
import ru.dalravel.intercom.LeadRemoteFactory
import ru.dalravel.intercom.LockGateInteractorFactory
import ru.dalravel.intercom.LoginViewModelFactory
import ru.dalravel.intercom.LogInteractorFactory
import ru.dalravel.intercom.LogRemoteFactory
import ru.dalravel.intercom.MainViewModelFactory
import ru.dalravel.intercom.OfficeInteractorFactory
import ru.dalravel.intercom.MiveNorViewModelCreator
import ru.dalravel.intercom.PassLogViewModelFactory
import ru.dalravel.intercom.GrantAccessViewModelFactory
import ru.dalravel.intercom.InvitedUsersViewModelFactory
import ru.dalravel.intercom.PlayerViewModelFactory
import ru.dalravel.intercom.ProfileDetailsViewModelFactory
import ru.dalravel.intercom.ProfileViewModelFactory
import ru.dalravel.feature.pass_log.PassLogViewModel
import ru.dalravel.intercom.PassLogRemoteFactory
import ru.dalravel.intercom.ReviewViewModelFactory
import ru.dalravel.intercom.RegistrationViewModelCreator
import ru.dalravel.intercom.RemoveAddressViewModelCreator
import ru.dalravel.intercom.SamsungViewModelCreator
import ru.dalravel.intercom.ScanQRCodeViewModelCreator
import ru.dalravel.intercom.SettingsViewModelCreator
import ru.dalravel.intercom.TalraNexRemoteFactory
import ru.dalravel.intercom.TestEnvViewModelCreator
import ru.dalravel.intercom.VerifyViewModelFactory
import ru.dalravel.intercom.VideoPlayerViewModelFactory
import ru.dalravel.intercom.feature.familyaccess.add_address.registration.RegistrationViewModel
import ru.dalravel.intercom.feature.familyaccess.add_address.scanqrcode.ScanQRCodeViewModel
import ru.dalravel.intercom.feature.familyaccess.delete_address.RemoveAddressViewModel
import ru.dalravel.intercom.feature.familyaccess.grant_access.GrantAccessViewModel
import ru.dalravel.intercom.feature.familyaccess.temporary_code.MiveNorViewModel
import ru.dalravel.intercom.feature.invited_users.InvitedUsersViewModel
import ru.dalravel.intercom.feature.player.PlayerViewModel
import ru.dalravel.intercom.feature.profile.ProfileViewModel
import ru.dalravel.intercom.feature.profile_details.ProfileDetailsViewModel
import ru.dalravel.intercom.feature.settings.SettingsViewModel
import ru.dalravel.intercom.feature.videoplayer.VideoPlayerViewModel
import ru.dalravel.intercom.WelcomeViewModelFactory
import ru.dalravel.intercom.advBottomSheetInteractorFactory
import ru.dalravel.intercom.advRemoteFactory
import ru.dalravel.intercom.apartmentRemoteFactory
import ru.dalravel.intercom.authInteractorFactory
import ru.dalravel.intercom.authRemoteFactory
import ru.dalravel.intercom.configRemoteFactory
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.RfidKeysPrefsSource
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.prefs.setupFeatureFlagsPrefsSource
import ru.dalravel.intercom.core.data.remote.contracts.AdvRemote
import ru.dalravel.intercom.core.data.remote.contracts.ApartmentRemote
import ru.dalravel.intercom.core.data.remote.contracts.FeatureFlagsRemote
import ru.dalravel.intercom.core.data.remote.contracts.TimelineRemote
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.OfficeInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.core.data.prefs.UniversalPushPrefsSource
import ru.dalravel.intercom.RemoteLoggerTreeFactory
import ru.dalravel.intercom.TimberRemoteTree
import push.sync.PushTokenManager
import pushhandler.PushMessageHandler
import tracking.CampaignTracker
import trackingimpl.CampaignTrackerImpl
import ru.dalravel.intercom.externalKtorConfigFactory
import ru.dalravel.intercom.feature.chat.ChatViewModel
import ru.dalravel.intercom.feature.emergency_code.EmergencyCodeViewModel
import ru.dalravel.intercom.feature.home.screens.home.HomeViewModel
import ru.dalravel.intercom.feature.login.LoginViewModel
import ru.dalravel.intercom.feature.profile.AccessManagementViewModel
import ru.dalravel.intercom.feature.profile.test_env.TestEnvViewModel
import ru.dalravel.intercom.feature.adv_bottom.AdvViewModel
import ru.dalravel.intercom.feature.leave_order.AlleRixViewModel
import ru.dalravel.intercom.feature.favorites.FavoritesViewModel
import ru.dalravel.intercom.feature.review_bottom.ReviewViewModel
import ru.dalravel.intercom.feature.tutorial.samsung.SamsungViewModel
import ru.dalravel.intercom.feature.verify.VerifyViewModel
import ru.dalravel.intercom.feature.welcome.WelcomeViewModel
import ru.dalravel.intercom.main.MainViewModel
import ru.dalravel.intercom.featureFlagsInteractorFactory
import ru.dalravel.intercom.featureFlagsRemoteFactory
import ru.dalravel.intercom.gateRemoteFactory
import ru.dalravel.intercom.guestRemoteFactory
import ru.dalravel.intercom.intercomRemoteFactory
import ru.dalravel.intercom.passLogInteractorFactory
import ru.dalravel.intercom.flavorViewModelModule
import ru.dalravel.intercom.SelectGateViewModelCreator
import ru.dalravel.intercom.TrialViewModelCreator
import ru.dalravel.intercom.feature.gate_widget.select_gate.SelectGateViewModel
import ru.dalravel.intercom.TutorialViewModelCreator
import app.navigation2.TutorialViewModel
import ru.dalravel.intercom.feature.trial.TrialViewModel
import ru.dalravel.intercom.pushInteractorFactory
import ru.dalravel.intercom.pushRemoteFactory
import ru.dalravel.intercom.signOutInteractorFactory
import ru.dalravel.intercom.streamInteractorFactory
import ru.dalravel.intercom.streamRemoteFactory
import ru.dalravel.intercom.supportInteractorFactory
import ru.dalravel.intercom.supportRemoteFactory
import ru.dalravel.intercom.timelineInteractorFactory
import ru.dalravel.intercom.timelineRemoteFactory
import ru.dalravel.intercom.userInteractorFactory

/**
 * The app's Koin module set; App starts Koin with all of them.
 */
object AppModules {
    /** The HTTP client of the API and the remotes over it. */
    val networkModule = module {
        // Being a single, the client is built lazily on first request and the same instance goes
        // to every remote that resolves it. HttpClientSetup is given the current Scope, so its
        // configuration can resolve further dependencies from Koin.
        single<HttpClient> { HttpClient(OkHttp, HttpClientSetup(this)) }
        // Unlike the single definitions around it, factory builds a new object on every request.
        // It forwards the call-site ParametersHolder, so callers can pass values with get {
        // parametersOf(...) }.
        factory { externalKtorConfigFactory(this, it) }
        // The explicit type argument registers this definition under the AdvRemote contract, so
        // consumers must ask for AdvRemote. Definitions without a type argument are keyed by
        // whatever type their factory function returns.
        single<AdvRemote> { advRemoteFactory(this, it) }
        single<ApartmentRemote> { apartmentRemoteFactory(this, it) }
        single { authRemoteFactory(this, it) }
        single { configRemoteFactory(this, it) }
        single<FeatureFlagsRemote> { featureFlagsRemoteFactory(this, it) }
        single { gateRemoteFactory(this, it) }
        single { guestRemoteFactory(this, it) }
        single { intercomRemoteFactory(this, it) }
        // The factory object itself is passed as the definition. Koin calls it with the scope and
        // parameters directly and keys the single by the result type of its function type.
        single(definition = LeadRemoteFactory())
        single(definition = LogRemoteFactory())
        single(definition = PassLogRemoteFactory())
        single { pushRemoteFactory(this, it) }
        single { streamRemoteFactory(this, it) }
        single { supportRemoteFactory(this, it) }
        single(definition = TalraNexRemoteFactory())
        single<TimelineRemote> { timelineRemoteFactory(this, it) }
    }

    /** The database with its DAOs, the preferences and the dispatchers. */
    val repositoryModule = module {
        // The three dispatchers are wrapped in one injectable object, so classes take them from
        // Koin rather than naming Dispatchers directly. A replacement definition can therefore
        // supply other dispatchers.
        single { AppCoroutineDispatchers(io = Dispatchers.IO, computation = Dispatchers.Default, main = Dispatchers.Main) }
        // Room opens one database file named intercom-database. As a single, it is built on first
        // request and then reused. Changing the name would leave existing rows in the old file,
        // and the app would start from an empty database.
        single { Room.databaseBuilder(androidContext(), IntercomDatabase::class.java, "intercom-database").build() }
        // Each DAO is its own single taken from the one database instance. Injecting any DAO
        // therefore builds the database if nothing has requested it yet.
        single { get<IntercomDatabase>().advBottomSheetDao() }
        single { get<IntercomDatabase>().apartmentDao() }
        single { get<IntercomDatabase>().apartmentGuestsDao() }
        single { get<IntercomDatabase>().downloadDao() }
        single { get<IntercomDatabase>().eventDao() }
        single { get<IntercomDatabase>().gateDao() }
        single { get<IntercomDatabase>().lockGateDao() }
        single { get<IntercomDatabase>().remoteLogsDao() }
        single { get<IntercomDatabase>().rfidKeysDao() }
        single { get<IntercomDatabase>().scheduleDao() }
        single { get<IntercomDatabase>().supportContactsDao() }
        single { get<IntercomDatabase>().timelineEventDao() }
        // androidContext() works only when Koin was started with androidContext(...). Otherwise,
        // resolving any of these preference sources throws.
        single { ApiPrefsSource(androidContext()) }
        single { GatePrefsSource(androidContext()) }
        single { PushPrefsSource(androidContext()) }
        single { RemoteConfigPrefsSource(androidContext()) }
        single { RfidKeysPrefsSource(androidContext()) }
        single { SupportPrefsSource(androidContext()) }
        single { TutorialPrefsSource(androidContext()) }
        single { UniversalPushPrefsSource(androidContext()) }
        single { UserPrefsSource(androidContext()) }
        // This call runs while the module block is being built. Any definitions it adds on the
        // block's Module receiver become part of repositoryModule, next to the preference sources
        // above.
        setupFeatureFlagsPrefsSource()
    }

    /** The interactors of the screens. */
    val interactorModule = module {
        single<AdvBottomSheetInteractor> { advBottomSheetInteractorFactory() }
        single { authInteractorFactory() }
        // The factory instance is invoked with the scope and parameters. The cast fixes
        // BuildingInteractor as the type Koin registers, and it throws ClassCastException at first
        // resolution if the factory returns anything else. The interactor lines below repeat this
        // pattern.
        single { BuildingInteractorFactory()(this, it) as BuildingInteractor }
        single { ConfigInteractorFactory()(this, it) as ConfigInteractor }
        single { FamilyAccessInteractorFactory()(this, it) as FamilyAccessInteractor }
        single<FeatureFlagsInteractor> { featureFlagsInteractorFactory() }
        single { GateInteractorFactory()(this, it) as GateInteractor }
        single { IntercomInteractorFactory()(this, it) as IntercomInteractor }
        single { LockGateInteractorFactory()(this, it) as LockGateInteractor }
        single { LogInteractorFactory()(this, it) as LogInteractor }
        single { OfficeInteractorFactory()(this, it) as OfficeInteractor }
        single { passLogInteractorFactory() }
        single<PushInteractor> { pushInteractorFactory() }
        // Each get() resolves the type of the matching constructor parameter. All three parameter
        // types need definitions in a loaded module, or resolving the manager throws
        // NoDefinitionFoundException.
        single { PushTokenManager(get(), get(), get()) }
        // It takes no dependencies. As a single, one handler instance is shared by every caller.
        single { PushMessageHandler() }
        single { RemoteLoggerTreeFactory()(this, it) as TimberRemoteTree }
        // Callers depend on the CampaignTracker contract. Koin supplies CampaignTrackerImpl, with
        // its one constructor argument resolved by type.
        single<CampaignTracker> { CampaignTrackerImpl(get()) }
        single { signOutInteractorFactory() }
        single { streamInteractorFactory() }
        single { supportInteractorFactory() }
        single { timelineInteractorFactory() }
        // bind also registers this same single under PlayerUserInteractor, so both lookups return
        // one shared instance. The created object must implement PlayerUserInteractor, or the
        // secondary lookup fails with a cast error.
        single { userInteractorFactory() } bind PlayerUserInteractor::class
    }

    /** The view models of the screens. */
    val viewModelModule = module {
        // viewModel definitions create one instance per ViewModelStoreOwner, and that instance
        // survives configuration changes. it carries parameters passed by the screen. Each cast
        // sets the exact class that screens must request.
        viewModel { AccessManagementViewModelFactory()(this, it) as AccessManagementViewModel }
        viewModel { AdvViewModelCreator()(this, it) as AdvViewModel }
        viewModel { AlleRixViewModelFactory()(this, it) as AlleRixViewModel }
        viewModel { ChatViewModelFactory()(this, it) as ChatViewModel }
        viewModel { DownloadViewModelFactory()(this, it) as DownloadViewModel }
        viewModel { EmergencyCodeViewModelFactory()(this, it) as EmergencyCodeViewModel }
        viewModel { FavoritesViewModelFactory()(this, it) as FavoritesViewModel }
        viewModel { GrantAccessViewModelFactory()(this, it) as GrantAccessViewModel }
        viewModel { HomeViewModelFactory()(this, it) as HomeViewModel }
        viewModel { InvitedUsersViewModelFactory()(this, it) as InvitedUsersViewModel }
        viewModel { LoginViewModelFactory()(this, it) as LoginViewModel }
        viewModel { MiveNorViewModelCreator()(this, it) as MiveNorViewModel }
        viewModel { PassLogViewModelFactory()(this, it) as PassLogViewModel }
        viewModel { PlayerViewModelFactory()(this, it) as PlayerViewModel }
        viewModel { ProfileDetailsViewModelFactory()(this, it) as ProfileDetailsViewModel }
        viewModel { ProfileViewModelFactory()(this, it) as ProfileViewModel }
        viewModel { MainViewModelFactory()(this, it) as MainViewModel }
        viewModel { RegistrationViewModelCreator()(this, it) as RegistrationViewModel }
        viewModel { RemoveAddressViewModelCreator()(this, it) as RemoveAddressViewModel }
        viewModel { ReviewViewModelFactory()(this, it) as ReviewViewModel }
        // The class is constructed directly. Both constructor arguments are resolved by parameter
        // type from the modules above.
        viewModel { RfidChangeNameViewModel(get(), get()) }
        viewModel { RfidKeysViewModel(get(), get()) }
        viewModel { SamsungViewModelCreator()(this, it) as SamsungViewModel }
        viewModel { ScanQRCodeViewModelCreator()(this, it) as ScanQRCodeViewModel }
        viewModel { SelectGateViewModelCreator()(this, it) as SelectGateViewModel }
        viewModel { SettingsViewModelCreator()(this, it) as SettingsViewModel }
        viewModel { SupportViewModelCreator()(this, it) as SupportViewModel }
        viewModel { TestEnvViewModelCreator()(this, it) as TestEnvViewModel }
        viewModel { TrialViewModelCreator()(this, it) as TrialViewModel }
        viewModel { TutorialViewModelCreator()(this, it) as TutorialViewModel }
        viewModel { VerifyViewModelFactory()(this, it) as VerifyViewModel }
        viewModel { VideoPlayerViewModelFactory()(this, it) as VideoPlayerViewModel }
        viewModel { WelcomeViewModelFactory()(this, it) as WelcomeViewModel }
    }

    /**
     * Koin loads the modules in this list order. When overriding is allowed, a later module that
     * redefines a type replaces the earlier definition. flavorViewModelModule sits last, so its
     * definitions win over any same-typed ones above.
     */
    val all = listOf(networkModule, repositoryModule, interactorModule, viewModelModule, flavorViewModelModule)
}
