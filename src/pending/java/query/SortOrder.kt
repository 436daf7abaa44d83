/*
 * Runs one of six actions on its argument, picked by the reason code set at construction, with
 * pkgName as the single number each action uses. Reason 0 passes the argument on to helper calls
 * and returns Unit. Reason 1 turns pkgName into a non-null result or throws. Reason 2 is an
 * equality test against pkgName. Every other reason treats the argument as an SQLiteConnection,
 * runs one parameterised query with pkgName bound, maps columns by name into entities and closes
 * the statement in a finally block. The only state is the two immutable constructor values, so
 * separate invoke calls do not depend on each other or on call order.
 */
package query

import android.graphics.drawable.Drawable

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters

import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity

// reason selects the action, pkgName is the number that action works with
class SortOrder(val pkgName: Int, val reason: Int) : Function1<Any, Any?> {

    /**
     * Sets reason to 0, so every invoke on an instance built this way takes the first branch and
     * pkgName is stored unchanged.
     */
    constructor(owner: Owner, pkgName: Int) : this(pkgName, 0)

    /**
     * The result type depends on the branch: Unit, a mapped value, a Boolean, a single entity or
     * null, or a list. The value must have the type that branch casts to, or the cast throws
     * ClassCastException before any work is done.
     */
    override fun invoke(value: Any): Any? {
        when (reason) {
            0 -> {
                // The cast acts only as a type check; the cast value is not used afterwards.
                value as f0.c0_2
                val snapshot = d1.s_2.e()
                // The safe call gives null when snapshot is null, so the next line can receive
                // null for both snapshot and observer.
                val observer = snapshot?.e()
                d1.s_2.k(snapshot, d1.s_2.h(snapshot), observer)
                // Callers of this branch get Unit, not data.
                return Unit
            }
            1 -> {
                val host = value as ea.i

                // The Elvis operator turns a null result into an IllegalStateException that names
                // the id. For example, with pkgName 0 the message reads "Invalid resource ID: 0".
                val out: Drawable = com.bumptech.glide.f_2.o(host.a, pkgName)
                    ?: throw IllegalStateException("Invalid resource ID: $pkgName")

                // Only a non-null Drawable reaches this call.
                return q9.m_2.c(out)
            }
            2 -> {
                // Returns a Boolean. With pkgName 7, an argument of 7 gives true and 8 gives
                // false. A non-Int argument throws ClassCastException instead of returning false.
                return (value as Int) == pkgName
            }
            3 -> {
                val client = value as SQLiteConnection
                // Only the first row returned is read, so any further rows with the same gateId
                // are ignored.
                val statement = client.prepare("SELECT * FROM gates WHERE gateId = ?")
                try {
                    // SQLite parameter indexes start at 1, and the Int is widened to Long for
                    // binding.
                    statement.bindLong(1, pkgName.toLong())
                    // Column positions are resolved by name once, before stepping. A missing
                    // column throws here, and the finally block still closes the statement.
                    val gateIdIndex = getColumnIndexOrThrow(statement, "gateId")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val typeIdIndex = getColumnIndexOrThrow(statement, "typeId")
                    val intercomIdIndex = getColumnIndexOrThrow(statement, "intercomId")
                    val keyReaderIdIndex = getColumnIndexOrThrow(statement, "keyReaderId")
                    val sipLoginIndex = getColumnIndexOrThrow(statement, "sipLogin")
                    val callsMutedIndex = getColumnIndexOrThrow(statement, "callsMuted")
                    val emergencyCodeIndex = getColumnIndexOrThrow(statement, "emergencyCode")
                    val emergencyCodeUpdateTimeIndex = getColumnIndexOrThrow(statement, "emergencyCodeUpdateTime")
                    val streamUrlIndex = getColumnIndexOrThrow(statement, "streamUrl")
                    val snapshotUrlIndex = getColumnIndexOrThrow(statement, "snapshotUrl")
                    val isFavoriteIndex = getColumnIndexOrThrow(statement, "isFavorite")
                    val moanaEnabledIndex = getColumnIndexOrThrow(statement, "moanaEnabled")
                    val moanaAnalyticsEnabledIndex = getColumnIndexOrThrow(statement, "moanaAnalyticsEnabled")
                    // step() returns false when no row matches, and the branch then yields null
                    // instead of an entity.
                    return if (statement.step()) {
                        // gateId is read without a null check. toInt() keeps only the low 32 bits
                        // of the stored Long.
                        val gateId = statement.getLong(gateIdIndex).toInt()
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val typeId = if (statement.isNull(typeIdIndex)) null else statement.getLong(typeIdIndex).toInt()
                        val intercomId =
                            if (statement.isNull(intercomIdIndex)) null else statement.getLong(intercomIdIndex).toInt()
                        val keyReaderId =
                            if (statement.isNull(keyReaderIdIndex)) null else statement.getLong(keyReaderIdIndex).toInt()
                        val sipLogin = if (statement.isNull(sipLoginIndex)) null else statement.getText(sipLoginIndex)
                        // Flags are stored as integers and any nonzero value counts as true, so 2
                        // reads as true. callsMuted, moanaEnabled and moanaAnalyticsEnabled are
                        // never null.
                        val callsMuted = statement.getLong(callsMutedIndex).toInt() != 0
                        val emergencyCode =
                            if (statement.isNull(emergencyCodeIndex)) null else statement.getLong(emergencyCodeIndex).toInt()
                        val emergencyCodeUpdateTime =
                            if (statement.isNull(emergencyCodeUpdateTimeIndex)) null
                            else statement.getLong(emergencyCodeUpdateTimeIndex)
                        val streamUrl = if (statement.isNull(streamUrlIndex)) null else statement.getText(streamUrlIndex)
                        val snapshotUrl =
                            if (statement.isNull(snapshotUrlIndex)) null else statement.getText(snapshotUrlIndex)
                        // Unlike the other flags, isFavorite keeps a NULL column as null, so it
                        // has three states: null, true or false.
                        val isFavorite =
                            if (statement.isNull(isFavoriteIndex)) null else statement.getLong(isFavoriteIndex).toInt() != 0
                        val moanaEnabled = statement.getLong(moanaEnabledIndex).toInt() != 0
                        val moanaAnalyticsEnabled = statement.getLong(moanaAnalyticsEnabledIndex).toInt() != 0
                        GateEntity(
                            gateId, name, typeId, intercomId, keyReaderId, sipLogin, callsMuted, emergencyCode,
                            emergencyCodeUpdateTime, streamUrl, snapshotUrl, isFavorite, moanaEnabled,
                            moanaAnalyticsEnabled
                        )
                    } else {
                        // No gate with this id exists.
                        null
                    }
                } finally {
                    // Runs on both return paths and when a column lookup throws, so the prepared
                    // statement is always released.
                    statement.close()
                }
            }
            4 -> {
                val client = value as SQLiteConnection
                // Follows the same single-row pattern as the gates branch, reading only the gateId
                // and date columns.
                val nextRawVal = client.prepare("SELECT * FROM lock_gate WHERE gateId = ?")
                try {
                    nextRawVal.bindLong(1, pkgName.toLong())
                    val byteString1 = getColumnIndexOrThrow(nextRawVal, "gateId")
                    val byteString2 = getColumnIndexOrThrow(nextRawVal, "date")
                    // Reads only the first matching row and returns null when there is none.
                    return if (nextRawVal.step()) {
                        val byteString3: Int = nextRawVal.getLong(byteString1).toInt()
                        val byteString4: Long = nextRawVal.getLong(byteString2)
                        LockGateEntity(byteString3, byteString4)
                    } else {
                        null
                    }
                } finally {
                    nextRawVal.close()
                }
            }
            5 -> {
                val client = value as SQLiteConnection
                // Rows come newest first by startDate, and the list keeps that order.
                val statement =
                    client.prepare("SELECT * FROM timeline_events WHERE gateId = ? ORDER BY startDate DESC")
                try {
                    statement.bindLong(1, pkgName.toLong())
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val gateIdIndex = getColumnIndexOrThrow(statement, "gateId")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val startDateIndex = getColumnIndexOrThrow(statement, "startDate")
                    val durationIndex = getColumnIndexOrThrow(statement, "duration")
                    val countIndex = getColumnIndexOrThrow(statement, "count")
                    // Each step() adds one entity, so the result is an empty list, never null,
                    // when the gate has no events.
                    return ArrayList<TimelineEventEntity>().apply {
                        while (statement.step()) {
                            // id is read as text without a null check, while type and count keep
                            // NULL as null.
                            val idCol = statement.getText(idIndex)
                            val gateIdCol = statement.getLong(gateIdIndex).toInt()
                            val typeCol = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                            val startDateCol = statement.getLong(startDateIndex)
                            val durationCol = statement.getLong(durationIndex)
                            val countCol = if (statement.isNull(countIndex)) null else statement.getLong(countIndex).toInt()
                            add(
                                TimelineEventEntity(
                                    id = idCol,
                                    gateId = gateIdCol,
                                    type = typeCol,
                                    startDate = startDateCol,
                                    duration = durationCol,
                                    count = countCol
                                )
                            )
                        }
                    }
                } finally {
                    // Closes the statement after the list is built or when reading fails.
                    statement.close()
                }
            }
            else -> {
                // Covers every reason other than 0 to 5, including negative values.
                val client = value as SQLiteConnection
                // The LIMIT is pkgName minus the number of rows that match the subquery, but never
                // less than 0. For example, with pkgName 20 and 15 such rows the limit is 5,
                // oldest last_enqueue_time first. With 25 such rows, MAX gives 0 and the result is
                // empty.
                val byteString = client.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))")
                val byteString1 = pkgName
                try {
                    // The one placeholder sits inside the LIMIT subquery, so pkgName sets the row
                    // cap, not a filter.
                    byteString.bindLong(1, byteString1.toLong())
                    // Every column index is resolved by name before stepping, and a renamed or
                    // missing column throws here.
                    val byteString2 = getColumnIndexOrThrow(byteString, "id")
                    val byteString3 = getColumnIndexOrThrow(byteString, "state")
                    val byteString4 = getColumnIndexOrThrow(byteString, "worker_class_name")
                    val byteString5 = getColumnIndexOrThrow(byteString, "input_merger_class_name")
                    val byteString6 = getColumnIndexOrThrow(byteString, "input")
                    val byteString7 = getColumnIndexOrThrow(byteString, "output")
                    val byteString8 = getColumnIndexOrThrow(byteString, "initial_delay")
                    val byteString9 = getColumnIndexOrThrow(byteString, "interval_duration")
                    val byteString10 = getColumnIndexOrThrow(byteString, "flex_duration")
                    val byteString11 = getColumnIndexOrThrow(byteString, "run_attempt_count")
                    val byteString12 = getColumnIndexOrThrow(byteString, "backoff_policy")
                    val byteString13 = getColumnIndexOrThrow(byteString, "backoff_delay_duration")
                    val byteString14 = getColumnIndexOrThrow(byteString, "last_enqueue_time")
                    val byteString15 = getColumnIndexOrThrow(byteString, "minimum_retention_duration")
                    val byteString16 = getColumnIndexOrThrow(byteString, "schedule_requested_at")
                    val byteString17 = getColumnIndexOrThrow(byteString, "run_in_foreground")
                    val byteString18 = getColumnIndexOrThrow(byteString, "out_of_quota_policy")
                    val byteString19 = getColumnIndexOrThrow(byteString, "period_count")
                    val byteString20 = getColumnIndexOrThrow(byteString, "generation")
                    val byteString21 = getColumnIndexOrThrow(byteString, "next_schedule_time_override")
                    val byteString22 = getColumnIndexOrThrow(byteString, "next_schedule_time_override_generation")
                    val byteString23 = getColumnIndexOrThrow(byteString, "stop_reason")
                    val byteString24 = getColumnIndexOrThrow(byteString, "trace_tag")
                    val byteString25 = getColumnIndexOrThrow(byteString, "backoff_on_system_interruptions")
                    val byteString26 = getColumnIndexOrThrow(byteString, "required_network_type")
                    val byteString27 = getColumnIndexOrThrow(byteString, "required_network_request")
                    val byteString28 = getColumnIndexOrThrow(byteString, "requires_charging")
                    val byteString29 = getColumnIndexOrThrow(byteString, "requires_device_idle")
                    val byteString30 = getColumnIndexOrThrow(byteString, "requires_battery_not_low")
                    val byteString31 = getColumnIndexOrThrow(byteString, "requires_storage_not_low")
                    val byteString32 = getColumnIndexOrThrow(byteString, "trigger_content_update_delay")
                    val byteString33 = getColumnIndexOrThrow(byteString, "trigger_max_content_delay")
                    val byteString34 = getColumnIndexOrThrow(byteString, "content_uri_triggers")
                    val arrayList = ArrayList<WorkSpec>()
                    while (byteString.step()) {
                        val nextRawVal = byteString.getText(byteString2)
                        // The converters turn stored integer codes back into enum values.
                        val byteString35 = WorkTypeConverters.intToState(byteString.getLong(byteString3).toInt())
                        val byteString36 = byteString.getText(byteString4)
                        val byteString37 = byteString.getText(byteString5)
                        // The input and output blobs are deserialized into Data objects.
                        val byteString38 = Data.fromByteArray(byteString.getBlob(byteString6))
                        val byteString40 = Data.fromByteArray(byteString.getBlob(byteString7))
                        val byteString41 = byteString.getLong(byteString8)
                        val byteString42 = byteString.getLong(byteString9)
                        val byteString43 = byteString.getLong(byteString10)
                        val byteString44 = byteString.getLong(byteString11).toInt()
                        val byteString45 = WorkTypeConverters.intToBackoffPolicy(byteString.getLong(byteString12).toInt())
                        val byteString46 = byteString.getLong(byteString13)
                        val byteString47 = byteString.getLong(byteString14)
                        val byteString48 = byteString.getLong(byteString15)
                        val byteString49 = byteString.getLong(byteString16)
                        // run_in_foreground counts as true for any nonzero value.
                        val byteString50 = byteString.getLong(byteString17).toInt() != 0
                        val byteString51 = WorkTypeConverters.intToOutOfQuotaPolicy(byteString.getLong(byteString18).toInt())
                        val byteString52 = byteString.getLong(byteString19).toInt()
                        val byteString53 = byteString.getLong(byteString20).toInt()
                        val byteString54 = byteString.getLong(byteString21)
                        val byteString55 = byteString.getLong(byteString22).toInt()
                        val byteString56 = byteString.getLong(byteString23).toInt()
                        // trace_tag and backoff_on_system_interruptions are the only nullable
                        // values here, and NULL stays null.
                        val byteString57 = if (byteString.isNull(byteString24)) null else byteString.getText(byteString24)
                        val byteString58 =
                            if (byteString.isNull(byteString25)) null else byteString.getLong(byteString25).toInt() != 0
                        // These constraint columns are gathered into the Constraints object nested
                        // inside each WorkSpec.
                        val networkType = WorkTypeConverters.intToNetworkType(byteString.getLong(byteString26).toInt())
                        val networkRequest = WorkTypeConverters.toNetworkRequest(byteString.getBlob(byteString27))
                        val charging = byteString.getLong(byteString28).toInt() != 0
                        val idle = byteString.getLong(byteString29).toInt() != 0
                        val batteryNotLow = byteString.getLong(byteString30).toInt() != 0
                        val storageNotLow = byteString.getLong(byteString31).toInt() != 0
                        val trigger = byteString.getLong(byteString32)
                        val delay = byteString.getLong(byteString33)
                        val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(byteString.getBlob(byteString34))
                        // Arguments are positional and many share the Long or Int type, so
                        // reordering them would silently store values in the wrong fields instead
                        // of failing to compile.
                        arrayList.add(
                            WorkSpec(
                                nextRawVal,
                                byteString35,
                                byteString36,
                                byteString37,
                                byteString38,
                                byteString40,
                                byteString41,
                                byteString42,
                                byteString43,
                                Constraints(
                                    networkRequest,
                                    networkType,
                                    charging,
                                    idle,
                                    batteryNotLow,
                                    storageNotLow,
                                    trigger,
                                    delay,
                                    contentUriTriggers
                                ),
                                byteString44,
                                byteString45,
                                byteString46,
                                byteString47,
                                byteString48,
                                byteString49,
                                byteString50,
                                byteString51,
                                byteString52,
                                byteString53,
                                byteString54,
                                byteString55,
                                byteString56,
                                byteString57,
                                byteString58
                            )
                        )
                    }
                    // Returns the list, which is empty when no rows match or the computed limit is
                    // 0. The finally block closes the statement after this value is produced.
                    return arrayList.let {
                        return@let it
                    }
                } finally {
                    // Releases the statement on the normal return path and when any read or
                    // conversion throws.
                    byteString.close()
                }
            }
        }
    }
}
