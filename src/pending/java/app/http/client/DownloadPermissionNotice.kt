/*
 * Dispatches on the integer id to one of thirty bodies, each of which casts its single argument to
 * the type that body expects. Ids 1–8 and 13 install hooks on a plugin builder from its config,
 * covering response validation, charset headers, timeouts, auth providers and content conversion.
 * Id 0 fills a validation config, ids 9–11 apply one navigation default, id 12 returns a constant
 * and id 14 stringifies a key. Ids 15 onward each run one SQL statement on a DbConnection, either
 * clearing a table or reading rows into entities, and each closes its statement in a finally block
 * so a failing step still releases it. Passing an argument of the wrong type for the chosen id
 * fails with ClassCastException at the cast.
 */
package app.http.client

import attributes.TypedKey
import com.google.android.gms.internal.measurement.i5
import concurrent.ConcurrentStore
import config.ClientConfig
import conversion.ConversionConfig
import conversion.ConversionEntry
import conversion.RequestConversionHandler
import conversion.ResponseConversionHandler
import db.DbConnection
import dbutil.StatementColumns
import java.nio.charset.Charset
import jobs.DownloadStateResolverJob
import kotlin.math.roundToInt
import kotlin.reflect.typeOf
import navigation.NavBuilder
import navoptions.NavOptionsDefaults
import pipeline.PipelinePhases
import pluginapi.PluginBuilder
import pluginapi.PluginHooks
import providers.Provider
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity
import typeinfo.TypeDescriptor
import validation.ExpectSuccessHandler

// One class for several lambda bodies; `id` selects which one runs.
class DownloadPermissionNotice(val id: Int, val clientConfig: ClientConfig? = null) : (Any?) -> Any? {

    /**
     * Yields the id 0 body, which takes the client's expectSuccess from this config.
     */
    constructor(config: ClientConfig) : this(0, config)

    /**
     * The result depends on the id. It is Unit for hook-installing and DELETE bodies, a list for
     * SELECT bodies, 150L for id 12 and a String for id 14, so callers must cast the Any? result
     * to match the id they built.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> {
                val config = o as DownloadStateReady
                // A null clientConfig makes expectSuccess false. The secondary constructor always
                // supplies a config.
                config.expectSuccess = clientConfig?.expectSuccess ?: false
                // This appends to the list rather than replacing it, so validators registered
                // earlier are kept; id 3 later reverses this list.
                config.validators.add(ResponseValidatorBlock(2, null))
                Unit
            }
            1 -> {
                val builder = o as PluginBuilder
                builder.client.pipeline.intercept(PipelinePhases.main, DownloadStateResolverJob(3, null))
                Unit
            }
            2 -> {
                val builder = o as PluginBuilder
                // The cast result is unused; it only makes the body throw when the config is not
                // an EventsSyncHolder, before activation happens.
                builder.config as EventsSyncHolder
                PluginEnvironment.current().activate()
                Unit
            }
            3 -> {
                val builder = o as PluginBuilder
                val config = builder.config as DownloadStateReady
                // The hooks receive the lists in reverse order of registration, so the validator
                // or handler added last is first in the list passed on. Since reversed returns a
                // new list, later changes to the config lists do not reach the hooks.
                val validators = config.validators.reversed()
                val exceptionHandlers = config.exceptionHandlers.reversed()
                // This is read once at install, so changing the config afterwards does not affect
                // the prepare hook.
                val expectSuccess = config.expectSuccess
                builder.on(PluginHooks.prepare, ExpectSuccessHandler(expectSuccess, null))
                builder.on(PluginHooks.send, DownloadStateResolverJob(validators, null, 7))
                // The same reversed handler list is shared by the receive-error and request-error
                // hooks.
                builder.on(ClientHooks.receiveError, DownloadTypeSelection(exceptionHandlers, null, 0))
                builder.on(ClientHooks.requestError, DownloadTypeSelection(exceptionHandlers, null, 1))
                Unit
            }
            4 -> {
                val builder = o as PluginBuilder
                val config = builder.config as CharsetConfig
                // Charsets that carry a quality are kept apart from those without one. Each group
                // is sorted by its own comparator, and the weighted group is always written after
                // the unweighted one.
                val withQuality = config.qualities.toList().sortedWith(AcceptCharsetHeaderMain(1))
                val fallback = config.fallback
                val withoutQuality = config.charsets
                    .filter { charset: Charset -> !config.qualities.containsKey(charset) }
                    .sortedWith(AcceptCharsetHeaderMain(0))
                val header = StringBuilder()
                // A comma is added only when the header already has text, so the header never
                // starts with a comma.
                for (charset in withoutQuality) {
                    if (header.length > 0) {
                        header.append(",")
                    }
                    header.append(i5.g(charset))
                }
                for ((charset, quality) in withQuality) {
                    val qualityValue = (quality as Number).toFloat()
                    if (header.length > 0) {
                        header.append(",")
                    }
                    val qualityDouble = qualityValue.toDouble()
                    // A quality outside 0..1 makes check throw IllegalStateException, which aborts
                    // the install.
                    check(0.0 <= qualityDouble && qualityDouble <= 1.0)
                    // This rounds to two decimals. For example, 0.876 becomes 87.6, rounds to 88
                    // and is written as 0.88, while 0.5 becomes 50 and is written as 0.5.
                    val rounded = (100 * qualityValue).roundToInt() / 100.0
                    header.append(i5.g(charset) + ";q=" + rounded)
                }
                // When both groups are empty, the header holds only the fallback charset, with no
                // quality.
                if (header.length == 0) {
                    header.append(i5.g(fallback))
                }
                val acceptCharset = header.toString()
                // The request charset is the first unweighted charset in sorted order, else the
                // first weighted one, else UTF-8. With charset X unweighted and Y at 0.8, the
                // header is X's text, a comma, then Y's text followed by ;q=0.8, and X becomes the
                // request charset.
                val requestCharset: Charset = withoutQuality.firstOrNull()
                    ?: withQuality.firstOrNull()?.first
                    ?: Charsets.UTF_8
                builder.on(ClientHooks.requestSetup, AcceptCharsetHandler(acceptCharset, requestCharset, null))
                // The fallback is used both as the empty-header value and as the argument to the
                // response-body hook.
                builder.on(PluginHooks.responseBody, PassTypeItem(fallback, null))
                Unit
            }
            5 -> {
                val builder = o as PluginBuilder
                // The cast result is unused; it only checks the config type before the hook is
                // added.
                builder.config as SubscriptionViewModel
                // The builder itself is handed to the send hook, so that hook can reach the client
                // and config at run time.
                builder.on(PluginHooks.send, DownloadStateResolverJob(builder, null, 8))
                Unit
            }
            6 -> {
                val builder = o as PluginBuilder
                builder.on(ClientHooks.afterReceive, DownloadStateResolverJob(builder, null, 9))
                Unit
            }
            7 -> {
                val builder = o as PluginBuilder
                val config = builder.config as TimeoutConfig
                // All three timeout values are read once when the plugin installs and are passed
                // together to a single send hook.
                val requestTimeout = config.requestTimeoutMillis
                val connectTimeout = config.connectTimeoutMillis
                val socketTimeout = config.socketTimeoutMillis
                builder.on(
                    PluginHooks.send,
                    DownloadRequestCoroutine(requestTimeout, connectTimeout, socketTimeout, null)
                )
                Unit
            }
            8 -> {
                val builder = o as PluginBuilder
                // The config's providers are copied into a list. The same list is stored in the
                // client attributes and given to both hooks, so providers added to the config
                // after install are not seen.
                val providers = (builder.config as io.ktor.client.plugins.auth.b_2).a.toList()
                builder.client.attributes.put(io.ktor.client.plugins.auth.h_2.d, providers)
                // One store and one key are created per install and shared by the request and send
                // hooks, so both see the same per-provider values.
                val tokenVersions = ConcurrentStore()
                // If typeOf throws, the descriptor is built with only the Map class and a null
                // type.
                val mapType = try {
                    typeOf<MutableMap<Provider, Int>>()
                } catch (e: Throwable) {
                    null
                }
                val versionsKey = TypedKey("ProviderVersionAttributeKey", TypeDescriptor(Map::class, mapType))
                builder.on(
                    PluginHooks.request,
                    io.ktor.client.plugins.auth.d_2(providers, tokenVersions, versionsKey, null)
                )
                builder.on(
                    PluginHooks.send,
                    io.ktor.client.plugins.auth.e_2(builder, providers, tokenVersions, versionsKey, null)
                )
                Unit
            }
            9 -> {
                // Ids 9, 10 and 11 run this same call.
                NavOptionsDefaults.configure(o as NavBuilder)
                Unit
            }
            10 -> {
                NavOptionsDefaults.configure(o as NavBuilder)
                Unit
            }
            11 -> {
                NavOptionsDefaults.configure(o as NavBuilder)
                Unit
            }
            12 -> {
                // The cast only checks the type; the list contents are ignored, and 150L is
                // returned for any list, including an empty one.
                o as List<*>
                150L
            }
            13 -> {
                val builder = o as PluginBuilder
                val config = builder.config as ConversionConfig
                val registrations = config.registrations
                val ignoredTypes = config.ignoredTypes
                builder.on(
                    PluginHooks.requestBody,
                    RequestConversionHandler(null, registrations, ignoredTypes, builder)
                )
                builder.on(
                    PluginHooks.responseBody,
                    ResponseConversionHandler(null, registrations, ignoredTypes, builder)
                )
                Unit
            }
            // The result is the key's toString, so equal keys give equal strings.
            14 -> (o as ConversionEntry).key.toString()
            15 -> {
                // A DELETE with no WHERE clause removes every row of the table. A single step runs
                // it, and close in finally still runs when step throws. Ids 16–19, 21, 22 and
                // 24–26 follow the same pattern for their tables.
                val statement = (o as DbConnection).prepare("DELETE FROM adv_bottom_sheet_design")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            16 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM adv_bottom_sheet")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            17 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM apartments")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            18 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM apartment_guests")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM apartment_services")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            20 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM buildings")
                try {
                    // Column indexes are resolved by name once before the loop, and
                    // columnIndexOrThrow fails when the result lacks that column, so the table
                    // must expose both names.
                    val buildingIdIndex = StatementColumns.columnIndexOrThrow(statement, "buildingId")
                    val addressIndex = StatementColumns.columnIndexOrThrow(statement, "address")
                    val result = ArrayList<BuildingEntity>()
                    while (statement.step()) {
                        val buildingId = statement.getLong(buildingIdIndex).toInt()
                        // A NULL address maps to null; buildingId is read without a null check.
                        val address = if (statement.isNull(addressIndex)) null else statement.getText(addressIndex)
                        result.add(BuildingEntity(buildingId, address))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM buildings")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            22 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM building_gate_cross_table")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            23 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM gates")
                try {
                    val gateIdIndex = StatementColumns.columnIndexOrThrow(statement, "gateId")
                    val nameIndex = StatementColumns.columnIndexOrThrow(statement, "name")
                    val typeIdIndex = StatementColumns.columnIndexOrThrow(statement, "typeId")
                    val intercomIdIndex = StatementColumns.columnIndexOrThrow(statement, "intercomId")
                    val keyReaderIdIndex = StatementColumns.columnIndexOrThrow(statement, "keyReaderId")
                    val sipLoginIndex = StatementColumns.columnIndexOrThrow(statement, "sipLogin")
                    val callsMutedIndex = StatementColumns.columnIndexOrThrow(statement, "callsMuted")
                    val emergencyCodeIndex = StatementColumns.columnIndexOrThrow(statement, "emergencyCode")
                    val emergencyCodeUpdateTimeIndex =
                        StatementColumns.columnIndexOrThrow(statement, "emergencyCodeUpdateTime")
                    val streamUrlIndex = StatementColumns.columnIndexOrThrow(statement, "streamUrl")
                    val snapshotUrlIndex = StatementColumns.columnIndexOrThrow(statement, "snapshotUrl")
                    val isFavoriteIndex = StatementColumns.columnIndexOrThrow(statement, "isFavorite")
                    val moanaEnabledIndex = StatementColumns.columnIndexOrThrow(statement, "moanaEnabled")
                    val moanaAnalyticsEnabledIndex =
                        StatementColumns.columnIndexOrThrow(statement, "moanaAnalyticsEnabled")
                    val result = ArrayList<GateEntity>()
                    // Every gate column is resolved by name up front, so a renamed or dropped
                    // column fails before any row is read.
                    while (statement.step()) {
                        val gateId = statement.getLong(gateIdIndex).toInt()
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val typeId = if (statement.isNull(typeIdIndex)) null else statement.getLong(typeIdIndex).toInt()
                        val intercomId =
                            if (statement.isNull(intercomIdIndex)) null else statement.getLong(intercomIdIndex).toInt()
                        val keyReaderId =
                            if (statement.isNull(keyReaderIdIndex)) null else statement.getLong(keyReaderIdIndex).toInt()
                        val sipLogin = if (statement.isNull(sipLoginIndex)) null else statement.getText(sipLoginIndex)
                        // Integer flags become Boolean by comparing with zero: 0 gives false, and
                        // 1 or 2 give true. callsMuted and both moana flags are read without a
                        // null check.
                        val callsMuted = statement.getLong(callsMutedIndex).toInt() != 0
                        val emergencyCode =
                            if (statement.isNull(emergencyCodeIndex)) null else statement.getLong(emergencyCodeIndex).toInt()
                        val emergencyCodeUpdateTime =
                            if (statement.isNull(emergencyCodeUpdateTimeIndex)) null
                            else statement.getLong(emergencyCodeUpdateTimeIndex)
                        val streamUrl = if (statement.isNull(streamUrlIndex)) null else statement.getText(streamUrlIndex)
                        val snapshotUrl =
                            if (statement.isNull(snapshotUrlIndex)) null else statement.getText(snapshotUrlIndex)
                        val favoriteValue =
                            if (statement.isNull(isFavoriteIndex)) null else statement.getLong(isFavoriteIndex).toInt()
                        // isFavorite has three states: NULL stays null, 0 gives false and any
                        // other number gives true.
                        val isFavorite = if (favoriteValue != null) favoriteValue != 0 else null
                        val moanaEnabled = statement.getLong(moanaEnabledIndex).toInt() != 0
                        val moanaAnalyticsEnabled = statement.getLong(moanaAnalyticsEnabledIndex).toInt() != 0
                        // The arguments are positional, so their order must match the GateEntity
                        // constructor's parameter order.
                        result.add(
                            GateEntity(
                                gateId, name, typeId, intercomId, keyReaderId, sipLogin, callsMuted, emergencyCode,
                                emergencyCodeUpdateTime, streamUrl, snapshotUrl, isFavorite, moanaEnabled,
                                moanaAnalyticsEnabled
                            )
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM gates")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            25 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM hallways")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            26 -> {
                val statement = (o as DbConnection).prepare("DELETE FROM hallway_gate_cross_table")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            27 -> {
                // The LEFT JOIN keeps every lock_gate row. A lock row whose gate is absent from
                // gates yields a NULL gateId.
                val statement = (o as DbConnection).prepare(
                    "SELECT gate.gateId FROM lock_gate lockedGates LEFT JOIN gates gate ON lockedGates.gateId = gate.gateId "
                )
                try {
                    val result = ArrayList<Int>()
                    while (statement.step()) {
                        // The query selects a single column, hence index 0. NULL ids from
                        // unmatched lock rows are skipped, so the list holds only ids of existing
                        // gates, one per matching joined row.
                        if (!statement.isNull(0)) {
                            result.add(statement.getLong(0).toInt())
                        }
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            28 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM lock_gate")
                try {
                    val gateIdIndex = StatementColumns.columnIndexOrThrow(statement, "gateId")
                    val dateIndex = StatementColumns.columnIndexOrThrow(statement, "date")
                    val result = ArrayList<LockGateEntity>()
                    while (statement.step()) {
                        val gateId = statement.getLong(gateIdIndex).toInt()
                        // date is read as a Long with no null check, like gateId.
                        val date = statement.getLong(dateIndex)
                        result.add(LockGateEntity(gateId, date))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Any id outside 0–28, including negative ones, lands here and clears remote_logs.
                val statement = (o as DbConnection).prepare("DELETE FROM remote_logs")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
    }
}
