/*
 * Bundles many small functions into one class: each ModuleLambda instance holds a fixed caseIndex,
 * and invoke runs the matching branch on its single argument. Some branches are navigation
 * callbacks on a NavBuilder or PopUpOptions, some are one-line mappers or throwers, and the
 * largest register definitions on a ReferenceSession. Branches 13 to 20 and 24 to 28 each take a
 * BeanInfo and append one class to its secondaryTypes. The registering branches 21 and 23 pass new
 * ModuleLambda instances with those indices alongside chosen definitions, and branch 3 likewise
 * hands ModuleLambda(4) to popUpTo, so branches are built to work in pairs. Most branches cast
 * their argument first, so a caller must pass the type that branch expects.
 */
package app.di

import android.util.Log
import androidx.datastore.core.CorruptionException
import address.AddressViewModel
import adv.SessionViewModel
import app.apartment.CacheReader
import app.apartment.CacheWriter
import app.apartment.ConfigSource
import app.apartment.DeleteApartment
import app.apartment.FeatureFlagsApi
import app.apartment.FlagsWriter
import app.apartment.GateApi
import app.apartment.MediaRepository
import app.apartment.PassRepository
import app.apartment.PlacesApi
import app.apartment.PushApi
import app.apartment.RemoteSync
import app.apartment.RemoteWriter
import app.apartment.RfidRemoteSource
import app.apartment.SettingsReader
import app.apartment.SettingsRepository
import app.apartment.TokenReader
import app.call.viewmodel.PhoneNumberViewModel
import app.camera.state.AccountSource
import app.chat.ChatViewModel
import app.dispatch2.ReportSource
import app.converters.EntityConverters
import app.dao.ApartmentGateDao
import app.dao.ApartmentRelationReader
import app.dao.ApiPrefs
import app.dao.AuthPrefs
import app.dao.BuildingDao
import app.dao.BuildingHallwayReader
import app.dao.ConfigPrefs
import app.dao.DevicePrefs
import app.dao.FlagPrefs
import app.dao.LocalePrefs
import app.dao.RelationDaoPair
import app.dao.RelationFetcher
import app.dao.RelationLoader
import app.dao.RelationsDaoImpl
import app.dao.SupportPrefs
import app.dao.SyncPrefs
import app.dao.UserPrefs
import app.details.DetailsViewModel
import app.download.ArchiveViewModel
import app.download.SelectItemViewModel
import app.dto.ApartmentDto
import app.events.EventViewModel
import app.gate.SelectGateViewModel
import app.home.HomeViewModel
import http.ConfigInteractor
import app.intercom.call.CallViewModel
import app.intercom.main.IntercomMainViewModel
import app.intercom.sync.AdvBottomSheetRepositoryImpl
import app.intercom.sync.ApartmentRepository
import app.intercom.sync.ApiService
import app.intercom.sync.ArchiveRepository
import app.intercom.sync.ConfigRepository
import app.intercom.sync.FeatureRepository
import app.intercom.sync.GateSyncRepository
import app.intercom.sync.IntercomRepository
import app.intercom.sync.KeyRepository
import app.intercom.sync.Logger2
import app.intercom.sync.Navigator
import app.intercom.sync.NotificationRepository
import app.intercom.sync.ProfileRepository
import app.intercom.sync.RemoteConfigSync
import app.intercom.sync.SessionStore
import app.intercom.sync.StatusRepository
import app.intercom.sync.SupportRepository
import app.intercom.sync.TimelineSyncHelper
import app.intercom.ui.LoginFragment
import app.intercom.ui.ThemeViewModel
import app.intercom.ui2.ContactsInviteViewModel
import app.intercom.ui3.RfidEditViewModel
import app.intercom.ui3.RfidKeysViewModel
import app.koin.DefinitionDispatcher
import app.koin.DefinitionLambda
import app.koin.IntercomKoinModule
import app.koin.ViewModelFactory
import app.map.ExceptionThrower
import app.messages.MessagesViewModel
import app.navigation.MainViewModel
import app.navigation2.ActionDispatcher
import app.navigation2.TutorialViewModel
import onboarding.ui.SamsungOnboardingViewModel
import app.passlog2.SelectAddressViewModel
import app.player.ui.DownloadSnackbars
import app.report.ReportViewModel
import app.repository.SessionRepository
import util.ScreenIds
import app.flow3.DefaultSessionConfigs
import app.settings.callsettings.SettingsViewModel
import app.testenv.ApiEndpointViewModel
import app.util.LambdaSwitch
import app.verify.VerifyViewModel
import app.wrappers.MapWrapper
import com.google.android.gms.internal.measurement.i5
import contracts.ApiModule
import contracts.ConfigModule
import contracts.ProfileSource
import contracts.ServiceModule
import contracts.SessionHolder
import contracts.StoreModule
import contracts.UseCaseModule
import dispatch.DispatcherProvider
import emergency.EmergencyViewModel
import factories.DefinitionFactory
import telrorex.TelroRexViewModel
import helpers.DefinitionHelper
import instances.FactoryDefinition
import instances.SingleDefinition
import login.LoginViewModel
import app.session2.ReferenceSession
import navigation.NavBuilder
import navoptions.PopUpOptions
import providers.ApartmentProvider
import providers.ApiProvider
import providers.ConfigProvider
import providers.KeysApiProvider
import providers.RemoteProvider
import push.sync.PushSyncConfig
import push.sync.PushSyncHelper
import push.sync.PushTokenManager
import review.sheet.ModelMapper
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.RfidKeysPrefsSource
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UniversalPushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.prefs.setupFeatureFlagsPrefsSource
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import logging.hierarchy.LoggerHierarchy
import ui.home.GatesViewModel
import values.BeanInfo
import values.BindingOptions
import values.Kind
import welcome.ui.ScreenRouter

// Shared lambda body; caseIndex selects which one runs.
class ModuleLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex on every call: 0 to 28 pick a numbered branch, and any other value,
     * negative ones included, falls to else. Most branches start with an `as` cast to a non-null
     * type, so a wrong-typed or null p1 throws before any side effect. Branches 6 to 9 and 11 do
     * no cast. The returned value carries data only for 0, 2, 10 and 11; branches 6 to 9 always
     * throw, and every other branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // The shared result for effect-only branches; `also` runs its block and then still yields
        // this same Unit, so callers typed as returning Any? get Unit back.
        val unitValue = Unit
        return when (caseIndex) {
            // Handles a DataStore CorruptionException. It logs the exception at warning level with
            // its stack trace attached and returns DefaultSessionConfigs.defaultValue instead of
            // rethrowing, so the caller gets a session-config value rather than an error.
            0 -> {
                p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p1)
                DefaultSessionConfigs.defaultValue
            }
            // Reads LoginFragment.properties, then configures the NavBuilder through
            // EntityConverters.configure, the same call that ends branch 5 and the else branch.
            1 -> unitValue.also {
                p1 as NavBuilder
                LoginFragment.properties
                EntityConverters.configure(p1)
            }
            // Maps an ApartmentDto to its apartmentId; the cast fails for any other type, null
            // included.
            2 -> {
                p1 as ApartmentDto
                p1.apartmentId
            }
            // Pops back to ScreenIds.root and passes ModuleLambda(4) as the options block. Branch
            // 4 sets inclusive to true on the PopUpOptions it receives, so the options for this
            // pop end up inclusive.
            3 -> unitValue.also {
                p1 as NavBuilder
                p1.popUpTo(ScreenIds.root, ModuleLambda(4))
            }
            // Options block for branch 3's popUpTo; it mutates the PopUpOptions in place and
            // returns Unit.
            4 -> unitValue.also {
                p1 as PopUpOptions
                p1.inclusive = true
            }
            // Same configuration step as branch 1, without the LoginFragment.properties read; the
            // cast sits inside the argument but still runs before configure.
            5 -> unitValue.also {
                EntityConverters.configure(p1 as NavBuilder)
            }
            // Branches 6 to 9 are identical. Each builds an exception from p1 with
            // ExceptionThrower.create and throws it, so invoke never returns normally for these
            // indices. p1 is passed on uncast, so any value, null included, reaches create.
            6 -> throw ExceptionThrower.create(p1)
            7 -> throw ExceptionThrower.create(p1)
            8 -> throw ExceptionThrower.create(p1)
            9 -> throw ExceptionThrower.create(p1)
            // The star-projected cast checks only that p1 is some Map, not its key or value types.
            // The map is then wrapped in a MapWrapper and returned.
            10 -> {
                p1 as Map<*, *>
                MapWrapper(p1)
            }
            // Identity: returns the argument unchanged, null included.
            11 -> p1
            // Registers one factory-kind definition per screen-level type on the session, 34 in
            // all. Each BeanInfo gets the root name, a null third argument and its own creator
            // instance. rootName and factory are read once and reused for every entry. Every call
            // passes null as the last argument where branches 21 and 23 sometimes pass a
            // ModuleLambda, so none of these entries is given a secondary-type branch.
            12 -> unitValue.also {
                p1 as ReferenceSession
                val rootName = LoggerHierarchy.ROOT_NAME
                val factory = Kind.Factory
                // Creators are not numbered in list order. ChatViewModel takes DefinitionLambda(2,
                // 21) here, while 21 is skipped below between AddressViewModel (20) and
                // RfidEditViewModel (22), so move each type together with its creator when
                // reordering.
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ChatViewModel::class, null, DefinitionLambda(2, 21), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SessionViewModel::class, null, ViewModelFactory(2, 2), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, DetailsViewModel::class, null, ViewModelFactory(2, 8), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ArchiveViewModel::class, null, ViewModelFactory(2, 9), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, AccountSource::class, null, ViewModelFactory(2, 10), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, MainViewModel::class, null, ViewModelFactory(2, 11), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, GatesViewModel::class, null, ViewModelFactory(2, 12), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, EmergencyViewModel::class, null, ViewModelFactory(2, 13), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, TelroRexViewModel::class, null, ViewModelFactory(2, 14), factory), p1)), null)
                // From here the DefinitionLambda entries use second arguments 11 to 29 in this
                // branch, while branch 23 uses 0 to 10, so across the two branches each number
                // from 0 to 29 appears exactly once.
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, HomeViewModel::class, null, DefinitionLambda(2, 11), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ThemeViewModel::class, null, DefinitionLambda(2, 12), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, IntercomMainViewModel::class, null, DefinitionLambda(2, 13), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, RfidKeysViewModel::class, null, DefinitionLambda(2, 14), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SelectAddressViewModel::class, null, DefinitionLambda(2, 15), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, CallViewModel::class, null, DefinitionLambda(2, 16), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, PhoneNumberViewModel::class, null, DefinitionLambda(2, 17), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ReportSource::class, null, DefinitionLambda(2, 18), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, LoginViewModel::class, null, DefinitionLambda(2, 19), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, AddressViewModel::class, null, DefinitionLambda(2, 20), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, RfidEditViewModel::class, null, DefinitionLambda(2, 22), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SamsungOnboardingViewModel::class, null, DefinitionLambda(2, 23), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, EventViewModel::class, null, DefinitionLambda(2, 24), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SelectGateViewModel::class, null, DefinitionLambda(2, 25), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SelectItemViewModel::class, null, DefinitionLambda(2, 26), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SettingsViewModel::class, null, DefinitionLambda(2, 27), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ContactsInviteViewModel::class, null, DefinitionLambda(2, 28), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, MessagesViewModel::class, null, DefinitionLambda(2, 29), factory), p1)), null)
                // The remaining entries switch to ViewModelFactory with second arguments 0 to 7.
                // Together with 2 and 8 to 14 used at the top of this branch, each
                // ViewModelFactory second argument from 0 to 14 appears exactly once here.
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ApiEndpointViewModel::class, null, ViewModelFactory(2, 0), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ReportViewModel::class, null, ViewModelFactory(2, 1), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, TutorialViewModel::class, null, ViewModelFactory(2, 3), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, VerifyViewModel::class, null, ViewModelFactory(2, 4), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, DownloadSnackbars::class, null, ViewModelFactory(2, 5), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ScreenRouter::class, null, ViewModelFactory(2, 6), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ModelMapper::class, null, ViewModelFactory(2, 7), factory), p1)), null)
            }
            // Branches 13 to 20 and 24 to 28 share one shape. Each builds a new collection from
            // the current secondaryTypes plus one class and assigns it back, so types added
            // earlier are kept. This one adds ConfigModule and is passed with ConfigRepository in
            // branch 21.
            13 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ConfigModule::class
            }
            // Passed with the Logger2 definition in branch 21.
            14 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + UseCaseModule::class
            }
            // Passed with the ProfileRepository definition in branch 21.
            15 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + SessionHolder::class
            }
            // Passed with ConfigSource in branch 23. Branches 17 to 20 go with DeleteApartment,
            // RfidRemoteSource, MediaRepository and FeatureFlagsApi in that order.
            16 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ConfigProvider::class
            }
            17 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ApartmentProvider::class
            }
            18 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + KeysApiProvider::class
            }
            19 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + RemoteProvider::class
            }
            20 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ApiProvider::class
            }
            // Registers the repository and service layer. Every entry is factory kind except
            // SessionStore. Eight entries carry a ModuleLambda whose branch appends one type:
            // AdvBottomSheetRepositoryImpl gets ApiModule, ApiService gets ProfileSource,
            // SessionStore gets ServiceModule, ApartmentRepository gets StoreModule,
            // PushSyncHelper gets PushSyncConfig, ConfigRepository gets ConfigModule, Logger2 gets
            // UseCaseModule and ProfileRepository gets SessionHolder. Across this branch,
            // IntercomKoinModule second arguments 1 to 21 each appear once.
            21 -> unitValue.also {
                p1 as ReferenceSession
                val rootName = LoggerHierarchy.ROOT_NAME
                val factory = Kind.Factory
                val singleton = Kind.Singleton
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, AdvBottomSheetRepositoryImpl::class, null, IntercomKoinModule(2, 1), factory), p1)), ModuleLambda(24))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ApiService::class, null, IntercomKoinModule(2, 2), factory), p1)), ModuleLambda(25))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, IntercomRepository::class, null, IntercomKoinModule(2, 12), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, RemoteConfigSync::class, null, IntercomKoinModule(2, 13), factory), p1)), null)
                // SessionStore is the only Kind.Singleton entry in this branch. It goes through
                // kotlin.jvm.internal.k_2.s instead of DefinitionHelper.registerFactory, the same
                // call used for the singletons in branch 23.
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, SessionStore::class, null, IntercomKoinModule(2, 21), singleton), p1)), ModuleLambda(26))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ApartmentRepository::class, null, IntercomKoinModule(2, 3), factory), p1)), ModuleLambda(27))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, GateSyncRepository::class, null, IntercomKoinModule(2, 14), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, KeyRepository::class, null, IntercomKoinModule(2, 15), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, LockGateInteractor::class, null, IntercomKoinModule(2, 16), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, Navigator::class, null, IntercomKoinModule(2, 17), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, NotificationRepository::class, null, IntercomKoinModule(2, 18), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, SupportRepository::class, null, IntercomKoinModule(2, 19), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, PushSyncHelper::class, null, IntercomKoinModule(2, 4), factory), p1)), ModuleLambda(28))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ConfigRepository::class, null, IntercomKoinModule(2, 5), factory), p1)), ModuleLambda(13))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, FeatureRepository::class, null, IntercomKoinModule(2, 20), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ArchiveRepository::class, null, IntercomKoinModule(2, 8), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, StatusRepository::class, null, IntercomKoinModule(2, 9), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, TimelineSyncHelper::class, null, IntercomKoinModule(2, 10), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, PushTokenManager::class, null, IntercomKoinModule(2, 11), factory), p1)), null)
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, Logger2::class, null, IntercomKoinModule(2, 6), factory), p1)), ModuleLambda(14))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ProfileRepository::class, null, IntercomKoinModule(2, 7), factory), p1)), ModuleLambda(15))
            }
            // Registers only singletons. It calls register on the session with a SingleDefinition
            // directly, rather than going through the helper calls used in branches 12, 21 and 23.
            // Four creators come from DefinitionDispatcher (ApiPrefs, ApartmentGateDao,
            // SupportPrefs, BuildingDao). The other 23 use DefinitionFactory with second arguments
            // 7 to 29, each exactly once.
            22 -> unitValue.also {
                p1 as ReferenceSession
                val rootName = LoggerHierarchy.ROOT_NAME
                val singleton = Kind.Singleton
                p1.register(SingleDefinition(BeanInfo(rootName, IntercomDatabase::class, null, DefinitionFactory(7), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, AuthPrefs::class, null, DefinitionFactory(18), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, BuildingHallwayReader::class, null, DefinitionFactory(26), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RelationLoader::class, null, DefinitionFactory(27), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, UserPrefs::class, null, DefinitionFactory(28), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RelationsDaoImpl::class, null, DefinitionFactory(29), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, ApiPrefs::class, null, DefinitionDispatcher(0), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, ApartmentGateDao::class, null, DefinitionDispatcher(1), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, SupportPrefs::class, null, DefinitionDispatcher(2), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, BuildingDao::class, null, DefinitionDispatcher(3), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RelationDaoPair::class, null, DefinitionFactory(8), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, FlagPrefs::class, null, DefinitionFactory(9), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, ConfigPrefs::class, null, DefinitionFactory(10), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, DevicePrefs::class, null, DefinitionFactory(11), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, LocalePrefs::class, null, DefinitionFactory(12), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, ApartmentRelationReader::class, null, DefinitionFactory(13), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, SyncPrefs::class, null, DefinitionFactory(14), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RelationFetcher::class, null, DefinitionFactory(15), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, TutorialPrefsSource::class, null, DefinitionFactory(16), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, UserPrefsSource::class, null, DefinitionFactory(17), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, PushPrefsSource::class, null, DefinitionFactory(19), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, UniversalPushPrefsSource::class, null, DefinitionFactory(20), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RemoteConfigPrefsSource::class, null, DefinitionFactory(21), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, RfidKeysPrefsSource::class, null, DefinitionFactory(22), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, SupportPrefsSource::class, null, DefinitionFactory(23), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, ApiPrefsSource::class, null, DefinitionFactory(24), singleton)))
                p1.register(SingleDefinition(BeanInfo(rootName, GatePrefsSource::class, null, DefinitionFactory(25), singleton)))
                // Called after all 27 register calls above, on the same session, so the
                // feature-flag setup is the last step of this branch.
                setupFeatureFlagsPrefsSource(p1)
            }
            // Registers configuration, settings and remote-API bindings. Most are singletons;
            // SessionRepository and ConfigInteractor are factory kind.
            23 -> unitValue.also {
                p1 as ReferenceSession
                val rootName = LoggerHierarchy.ROOT_NAME
                // Created anew on each run of this branch. It is passed only to the
                // SessionRepository creator; no other definition here receives it.
                val dispatchers = DispatcherProvider.create()
                val factory = Kind.Factory
                val singleton = Kind.Singleton
                // The only FactoryDefinition built directly in this file and the only creator made
                // with LambdaSwitch; it skips DefinitionHelper.registerFactory and gets no
                // secondary-type branch.
                p1.register(FactoryDefinition(BeanInfo(rootName, SessionRepository::class, null, LambdaSwitch(4, dispatchers), factory)))
                i5.m(BindingOptions<Any>(p1, DefinitionHelper.registerFactory(BeanInfo(rootName, ConfigInteractor::class, null, IntercomKoinModule(2, 23), factory), p1)), null)
                // Five singletons here carry a ModuleLambda: ConfigSource gets ConfigProvider
                // (16), DeleteApartment gets ApartmentProvider (17), RfidRemoteSource gets
                // KeysApiProvider (18), MediaRepository gets RemoteProvider (19) and
                // FeatureFlagsApi gets ApiProvider (20).
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, ConfigSource::class, null, IntercomKoinModule(2, 24), singleton), p1)), ModuleLambda(16))
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, DeleteApartment::class, null, IntercomKoinModule(2, 25), singleton), p1)), ModuleLambda(17))
                // Creators here mix DefinitionLambda, with second arguments 0 to 10, and
                // IntercomKoinModule, with second arguments 23 to 29. Keep each type beside its
                // own creator when editing.
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, SettingsReader::class, null, DefinitionLambda(2, 2), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, SettingsRepository::class, null, DefinitionLambda(2, 3), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, GateApi::class, null, DefinitionLambda(2, 4), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, FlagsWriter::class, null, DefinitionLambda(2, 5), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, CacheReader::class, null, DefinitionLambda(2, 6), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, CacheWriter::class, null, DefinitionLambda(2, 7), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, TokenReader::class, null, DefinitionLambda(2, 8), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, PlacesApi::class, null, DefinitionLambda(2, 9), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, PassRepository::class, null, DefinitionLambda(2, 10), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, PushApi::class, null, IntercomKoinModule(2, 29), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, RfidRemoteSource::class, null, IntercomKoinModule(2, 26), singleton), p1)), ModuleLambda(18))
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, RemoteWriter::class, null, DefinitionLambda(2, 0), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, RemoteSync::class, null, DefinitionLambda(2, 1), singleton), p1)), null)
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, MediaRepository::class, null, IntercomKoinModule(2, 27), singleton), p1)), ModuleLambda(19))
                i5.m(BindingOptions<Any>(p1, kotlin.jvm.internal.k_2.s(BeanInfo(rootName, FeatureFlagsApi::class, null, IntercomKoinModule(2, 28), singleton), p1)), ModuleLambda(20))
            }
            // Adds ApiModule and is passed with AdvBottomSheetRepositoryImpl in branch 21.
            24 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ApiModule::class
            }
            // Adds ProfileSource and is passed with ApiService in branch 21.
            25 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ProfileSource::class
            }
            // Adds ServiceModule and is passed with the SessionStore singleton in branch 21.
            26 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + ServiceModule::class
            }
            // Adds StoreModule and is passed with ApartmentRepository in branch 21.
            27 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + StoreModule::class
            }
            // Adds PushSyncConfig and is passed with PushSyncHelper in branch 21.
            28 -> unitValue.also {
                p1 as BeanInfo
                p1.secondaryTypes = p1.secondaryTypes + PushSyncConfig::class
            }
            else -> unitValue.also {
                // Reached for any caseIndex outside 0 to 28. It pops to ScreenIds.root like branch
                // 3, but with ActionDispatcher(0) as the options block instead of ModuleLambda(4),
                // then configures the builder as branches 1 and 5 do.
                p1 as NavBuilder
                p1.popUpTo(ScreenIds.root, ActionDispatcher(0))
                EntityConverters.configure(p1)
            }
        }
    }
}
