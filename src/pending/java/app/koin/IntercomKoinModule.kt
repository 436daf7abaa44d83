/*
 * Builds one of thirty application types, from a view model through repositories and sync helpers
 * to small API adapters, choosing the type by the kind fixed at construction. Each invoke call
 * switches on kind, collects every constructor argument by calling a on its first parameter with
 * the wanted class and two nulls, casts each result to that class, and constructs a new instance.
 * Several kinds take as arguments the very types that other kinds build, such as Navigator,
 * GateSyncRepository, IntercomRepository and PushApi, so chains of definitions form. Besides kind
 * the object holds no state, so a single instance only ever builds the type its kind selects.
 */
package app.koin

import android.content.Context
import dl.SessionRepository
import app.core.AppCoroutineDispatchers
import app.gate.adapters.NotificationChatViewModel
import http.ConfigInteractor
import app.dao.ApartmentGateDao
import app.dao.ApartmentRelationReader
import app.dao.AuthPrefs
import app.dao.BuildingDao
import app.dao.BuildingHallwayReader
import app.dao.DevicePrefs
import app.dao.LocalePrefs
import app.dao.RelationDaoPair
import app.dao.RelationFetcher
import app.dao.RelationLoader
import app.dao.SupportPrefs
import mv.AdvApiProvider
import mv.ApartmentApiProvider
import mv.ApiProvider
import mv.KeysApiProvider
import mv.TimelineApiProvider
import app.apartment.ConfigSource
import app.apartment.CacheReader
import app.apartment.CacheWriter
import app.apartment.DeleteApartment
import app.apartment.FlagsWriter
import app.apartment.FeatureFlagsApi
import app.apartment.GateApi
import app.apartment.MoanaRepository
import app.apartment.PassRepository
import app.apartment.PlacesApi
import app.apartment.PushApi
import app.apartment.RemoteSync
import app.apartment.RemoteWriter
import app.apartment.RfidRemoteSource
import app.apartment.SettingsReader
import app.apartment.SettingsRepository
import app.apartment.TokenReader
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.FeatureFlagsPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.RfidKeysPrefsSource
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UniversalPushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import app.intercom.sync.ApartmentRepository
import app.intercom.sync.AdvBottomSheetRepositoryImpl
import app.intercom.sync.ApiService
import app.intercom.sync.CallRepository
import app.intercom.sync.ConfigRepository
import app.intercom.sync.FeatureRepository
import app.intercom.sync.GateSyncRepository
import app.intercom.sync.IntercomRepository
import app.intercom.sync.KeyRepository
import app.intercom.sync.Navigator
import app.intercom.sync.NotificationRepository
import app.intercom.sync.ProfileRepository
import app.intercom.sync.RemoteConfigSync
import app.intercom.sync.SessionStore
import app.intercom.sync.StatusRepository
import app.intercom.sync.SupportRepository
import app.intercom.sync.TimelineSyncHelper
import app.intercom.sync.UserRepository
import push.sync.PushSyncHelper
import push.sync.PushTokenManager

/**
 * Часть модуля Koin с экранами, интеграторами, репозиториями и сетевыми адаптерами приложения.
 * [kind] выбирает, какое из определений создаёт этот экземпляр.
 */
class IntercomKoinModule(
    private val kind: Int,
) : mo.e_2<ds.a_2, `as`.a_2, Any?> {
    /**
     * Kotlin evaluates arguments left to right, so the lookups run in constructor-parameter order,
     * and the first one that throws stops the rest and the constructor call. Because every result
     * is cast to a non-null type, a lookup that returns null throws at that point instead of
     * passing null into a constructor, and a result of another type throws ClassCastException; the
     * suppression only silences the compiler warning. Any kind outside 0 through 28, negative ones
     * included, reaches the else branch: for example, kind 29 or kind -1 both yield a PushApi.
     */
    override fun invoke(
        `$this$pattern2`: ds.a_2,
        `$it$pattern2`: `as`.a_2,
    ): Any? = when (kind) {
        // The only view model built here. It takes a NotificationRepository, the type kind 18
        // builds, so that type has to be obtainable before this kind can be constructed.
        0 -> NotificationChatViewModel(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                NotificationRepository::class,
                null,
            ) as NotificationRepository,
        )
        // Requests IntercomDatabase, AuthPrefs and AdvApiProvider in that order. AuthPrefs and
        // AdvApiProvider are requested by no other kind, so changing their definitions affects
        // only this branch.
        1 -> AdvBottomSheetRepositoryImpl(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AuthPrefs::class,
                null,
            ) as AuthPrefs,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AdvApiProvider::class,
                null,
            ) as AdvApiProvider,
        )
        // Takes UserPrefsSource, SettingsReader and the dispatcher holder. Kind 6 also requests
        // SettingsReader, so a change to that type touches both constructors.
        2 -> ApiService(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SettingsReader::class,
                null,
            ) as SettingsReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Uses six lookups. FlagsWriter, ApartmentApiProvider, BuildingHallwayReader and
        // RelationLoader are requested only here, while IntercomDatabase and the dispatcher holder
        // are shared with other kinds.
        3 -> ApartmentRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                FlagsWriter::class,
                null,
            ) as FlagsWriter,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApartmentApiProvider::class,
                null,
            ) as ApartmentApiProvider,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                BuildingHallwayReader::class,
                null,
            ) as BuildingHallwayReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RelationLoader::class,
                null,
            ) as RelationLoader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Requests PushApi, the type that the else branch of this same when builds from a
        // SessionRepository. Here the dispatcher holder is the third of four arguments, not the
        // last, so any reordering has to follow the constructor.
        4 -> PushSyncHelper(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                PushPrefsSource::class,
                null,
            ) as PushPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                PushApi::class,
                null,
            ) as PushApi,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
        )
        // Built only from RFID key preferences, an apartment relation reader, a keys API provider
        // and the dispatchers. It does not request RemoteConfigPrefsSource, which kinds 13, 16 and
        // 20 take.
        5 -> ConfigRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RfidKeysPrefsSource::class,
                null,
            ) as RfidKeysPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApartmentRelationReader::class,
                null,
            ) as ApartmentRelationReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                KeysApiProvider::class,
                null,
            ) as KeysApiProvider,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // With ten lookups this is the widest constructor here. One argument is
        // GateSyncRepository, the type kind 14 builds, and kind 14 in turn requests the types
        // kinds 16 and 17 build. RemoteWriter is shared with kinds 8 and 12, and
        // SettingsRepository with kind 13.
        6 -> UserRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                CacheWriter::class,
                null,
            ) as CacheWriter,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SupportPrefs::class,
                null,
            ) as SupportPrefs,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteWriter::class,
                null,
            ) as RemoteWriter,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SettingsReader::class,
                null,
            ) as SettingsReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                GateSyncRepository::class,
                null,
            ) as GateSyncRepository,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SettingsRepository::class,
                null,
            ) as SettingsRepository,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApiPrefsSource::class,
                null,
            ) as ApiPrefsSource,
        )
        // Uses ApiProvider and FeatureFlagsPrefsSource, which no other kind requests, plus the
        // dispatchers. FeatureFlagsPrefsSource is a different class from FeatureFlagsApi, which
        // kind 28 builds.
        7 -> FeatureRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApiProvider::class,
                null,
            ) as ApiProvider,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                FeatureFlagsPrefsSource::class,
                null,
            ) as FeatureFlagsPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Needs only two lookups. RemoteWriter is the same type that kinds 6 and 12 request.
        8 -> CallRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteWriter::class,
                null,
            ) as RemoteWriter,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Takes no dispatcher holder, unlike kinds 8 and 10 beside it. SupportPrefsSource, also
        // given to kind 20, is a distinct class from SupportPrefs, which kind 6 requests; the two
        // come from different packages.
        9 -> StatusRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RelationFetcher::class,
                null,
            ) as RelationFetcher,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteSync::class,
                null,
            ) as RemoteSync,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SupportPrefsSource::class,
                null,
            ) as SupportPrefsSource,
        )
        // IntercomDatabase is requested here and by kinds 1, 3, 6, 12 and 20, six kinds in all.
        // TimelineApiProvider and RelationDaoPair are requested only here.
        10 -> TimelineSyncHelper(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                TimelineApiProvider::class,
                null,
            ) as TimelineApiProvider,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RelationDaoPair::class,
                null,
            ) as RelationDaoPair,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Shares PushApi with kind 4 but reads UniversalPushPrefsSource where kind 4 reads
        // PushPrefsSource. Both push helpers therefore depend on the type the else branch builds.
        11 -> PushTokenManager(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UniversalPushPrefsSource::class,
                null,
            ) as UniversalPushPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                PushApi::class,
                null,
            ) as PushApi,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Uses eight lookups, with the dispatcher holder seventh. GatePrefsSource and GateApi are
        // also taken by kind 14, CacheReader by kind 15, and kind 15 requests the
        // IntercomRepository this kind builds.
        12 -> IntercomRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                GatePrefsSource::class,
                null,
            ) as GatePrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteWriter::class,
                null,
            ) as RemoteWriter,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                CacheReader::class,
                null,
            ) as CacheReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                GateApi::class,
                null,
            ) as GateApi,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApiPrefsSource::class,
                null,
            ) as ApiPrefsSource,
        )
        // UserPrefsSource is looked up twice, for the first and fourth parameters, by two separate
        // calls. Whether both receive the same object depends on what a returns, not on this code.
        13 -> RemoteConfigSync(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SettingsRepository::class,
                null,
            ) as SettingsRepository,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteConfigPrefsSource::class,
                null,
            ) as RemoteConfigPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
        )
        // Requests LockGateInteractor and Navigator, the types built by kinds 16 and 17, plus
        // BuildingDao, which kind 15 also takes. Kind 6 requests this kind's own type.
        14 -> GateSyncRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                GatePrefsSource::class,
                null,
            ) as GatePrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                GateApi::class,
                null,
            ) as GateApi,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                BuildingDao::class,
                null,
            ) as BuildingDao,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                LockGateInteractor::class,
                null,
            ) as LockGateInteractor,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                Navigator::class,
                null,
            ) as Navigator,
        )
        // Takes IntercomRepository, the type kind 12 builds, as its fourth argument, next to the
        // CacheReader and BuildingDao that kinds 12 and 14 also request.
        15 -> KeyRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                CacheReader::class,
                null,
            ) as CacheReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                BuildingDao::class,
                null,
            ) as BuildingDao,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomRepository::class,
                null,
            ) as IntercomRepository,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // The only kind that requests an Android Context. DevicePrefs is likewise asked for by no
        // other kind, and the result is requested by kind 14.
        16 -> LockGateInteractor(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                DevicePrefs::class,
                null,
            ) as DevicePrefs,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteConfigPrefsSource::class,
                null,
            ) as RemoteConfigPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                Context::class,
                null,
            ) as Context,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
        )
        // Requested by kinds 14 and 22. LocalePrefs and TokenReader are asked for only here.
        17 -> Navigator(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                LocalePrefs::class,
                null,
            ) as LocalePrefs,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                TokenReader::class,
                null,
            ) as TokenReader,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Feeds kind 0. PlacesApi is requested only in this branch.
        18 -> NotificationRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                PlacesApi::class,
                null,
            ) as PlacesApi,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // PassRepository and ApartmentGateDao are requested only here; the dispatcher holder is
        // the third argument.
        19 -> SupportRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                PassRepository::class,
                null,
            ) as PassRepository,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                ApartmentGateDao::class,
                null,
            ) as ApartmentGateDao,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Takes six arguments. TutorialPrefsSource is unique to this kind, RemoteConfigPrefsSource
        // is shared with kinds 13 and 16, and SupportPrefsSource with kind 9.
        20 -> ProfileRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                IntercomDatabase::class,
                null,
            ) as IntercomDatabase,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                TutorialPrefsSource::class,
                null,
            ) as TutorialPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                UserPrefsSource::class,
                null,
            ) as UserPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                RemoteConfigPrefsSource::class,
                null,
            ) as RemoteConfigPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SupportPrefsSource::class,
                null,
            ) as SupportPrefsSource,
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                AppCoroutineDispatchers::class,
                null,
            ) as AppCoroutineDispatchers,
        )
        // Makes no lookups, so this branch never calls a and cannot fail on a dependency. Each
        // invoke still constructs a fresh SessionStore, so any sharing has to come from whoever
        // calls invoke.
        21 -> SessionStore()
        // Wraps a Navigator, the type kind 17 builds. Kind 14 requests the same type, so both
        // receive whatever a returns for Navigator.
        22 -> NavBackStack(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                Navigator::class,
                null,
            ) as Navigator,
        )
        // Like kind 21, this kind uses no arguments and never reads the invoke parameters, and
        // every call yields a new instance.
        23 -> ConfigInteractor()
        // Kinds 24 through 28 and the else branch share one shape: a single SessionRepository
        // lookup passed to a one-argument constructor.
        24 -> ConfigSource(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
        // Has the same single SessionRepository argument as kind 24. Adding a constructor
        // parameter means adding a matching lookup here in the same position.
        25 -> DeleteApartment(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
        // Receives only SessionRepository, so it does not use the RFID key preferences that kind 5
        // takes.
        26 -> RfidRemoteSource(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
        // Takes only SessionRepository, and no other kind in this when requests MoanaRepository.
        27 -> MoanaRepository(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
        // The last numbered kind. Any higher value falls to the else branch below, which builds
        // PushApi, the type kinds 4 and 11 request.
        28 -> FeatureFlagsApi(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
        else -> PushApi(
            @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
            `$this$pattern2`.a(
                null,
                SessionRepository::class,
                null,
            ) as SessionRepository,
        )
    }
}
