/*
 * Runs one fixed action per instance, chosen by the opcode given to the constructor. invoke casts
 * its argument to whatever that opcode expects. For the database opcodes this is an
 * SQLiteConnection, used to clear a table, count rows, or turn SELECT rows into entity lists. For
 * the setup opcodes it is a builder or config object whose fields are set or added to. Every
 * prepared statement is closed in a finally block, so it is released whether the body returns or
 * throws. Opcodes 14 and 19 each build a nested dispatcher, with opcode 16 or 21, and pass it on.
 */
package app.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.flow.SuspendActionLambda
import app.util.EntityConverters
import http.ErrorHandlerConfig
import java.util.concurrent.TimeUnit
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity
import ru.dalravel.intercom.core.data.local.entity.SupportContactEntity
import ru.dalravel.intercom.core.data.local.entity.SupportWithAuthContactEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity

// Runs one of several DAO statement bodies or client configuration blocks, chosen by opcode.
class StatementDispatcher(val opcode: Int) : Function1<Any?, Any?> {
    /**
     * Passing the wrong argument type fails with ClassCastException at the cast. An opcode with no
     * branch of its own, such as a negative value or anything above 28, falls into the else
     * branch, which empties WorkProgress.
     */
    override fun invoke(input: Any?): Any? {
        when (opcode) {
            3 -> {
                val connection = input as SQLiteConnection
                val statement0 = connection.prepare("DELETE FROM rfid_keys")
                try {
                    // An unconditional DELETE removes every row in a single step. The boolean that
                    // step returns is ignored because a DELETE yields no result rows.
                    statement0.step()
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before Unit reaches the caller.
                    return Unit
                } finally {
                    statement0.close()
                }
            }
            4 -> {
                val connection = input as SQLiteConnection
                val statement1 = connection.prepare("DELETE FROM streams")
                try {
                    statement1.step()
                    return Unit
                } finally {
                    statement1.close()
                }
            }
            7 -> {
                val connection = input as SQLiteConnection
                val statement2 = connection.prepare("DELETE FROM support_contacts")
                try {
                    statement2.step()
                    return Unit
                } finally {
                    statement2.close()
                }
            }
            5 -> {
                val connection = input as SQLiteConnection
                val statement3 = connection.prepare("SELECT * FROM support_contacts")
                try {
                    // Column positions are looked up by name once, before any row is read, so the
                    // column order of SELECT * does not matter. A column that is missing throws
                    // before anything is read.
                    val nameIndex = getColumnIndexOrThrow(statement3, "name")
                    val descriptionIndex = getColumnIndexOrThrow(statement3, "description")
                    val valueIndex = getColumnIndexOrThrow(statement3, "value")
                    val isEnabledIndex = getColumnIndexOrThrow(statement3, "isEnabled")
                    val result = ArrayList<SupportContactEntity>()
                    // step returns true once per row. An empty table therefore produces an empty
                    // list, never null.
                    while (statement3.step()) {
                        // name is read with no null check. isEnabled is stored as an integer: NULL
                        // stays null, 0 becomes false and any other value becomes true, so 1 and 2
                        // both give true.
                        result.add(SupportContactEntity(
                            statement3.getText(nameIndex),
                            if (statement3.isNull(descriptionIndex)) null else statement3.getText(descriptionIndex),
                            if (statement3.isNull(valueIndex)) null else statement3.getText(valueIndex),
                            if (statement3.isNull(isEnabledIndex)) null else statement3.getLong(isEnabledIndex).toInt()?.toInt()?.let { it != 0 }
                        ))
                    }
                    return result
                } finally {
                    statement3.close()
                }
            }
            6 -> {
                val connection = input as SQLiteConnection
                val statement4 = connection.prepare("DELETE FROM support_with_auth_contacts")
                try {
                    statement4.step()
                    return Unit
                } finally {
                    statement4.close()
                }
            }
            8 -> {
                val connection = input as SQLiteConnection
                val statement5 = connection.prepare("SELECT * FROM support_with_auth_contacts")
                try {
                    val nameIndex0 = getColumnIndexOrThrow(statement5, "name")
                    val descriptionIndex0 = getColumnIndexOrThrow(statement5, "description")
                    val valueIndex0 = getColumnIndexOrThrow(statement5, "value")
                    val isEnabledIndex0 = getColumnIndexOrThrow(statement5, "isEnabled")
                    val result0 = ArrayList<SupportWithAuthContactEntity>()
                    while (statement5.step()) {
                        // This is the same column mapping as opcode 5, but it reads
                        // support_with_auth_contacts and builds SupportWithAuthContactEntity.
                        result0.add(SupportWithAuthContactEntity(
                            statement5.getText(nameIndex0),
                            if (statement5.isNull(descriptionIndex0)) null else statement5.getText(descriptionIndex0),
                            if (statement5.isNull(valueIndex0)) null else statement5.getText(valueIndex0),
                            if (statement5.isNull(isEnabledIndex0)) null else statement5.getLong(isEnabledIndex0).toInt()?.toInt()?.let { it != 0 }
                        ))
                    }
                    return result0
                } finally {
                    statement5.close()
                }
            }
            9 -> {
                val connection = input as SQLiteConnection
                val statement6 = connection.prepare("DELETE FROM timeline_events")
                try {
                    statement6.step()
                    return Unit
                } finally {
                    statement6.close()
                }
            }
            10 -> {
                val connection = input as SQLiteConnection
                val statement7 = connection.prepare("SELECT * FROM timeline_event_types")
                try {
                    val typeIndex = getColumnIndexOrThrow(statement7, "type")
                    val nameIndex1 = getColumnIndexOrThrow(statement7, "name")
                    val svgIconIndex = getColumnIndexOrThrow(statement7, "svgIcon")
                    val svgIconMultipleIndex = getColumnIndexOrThrow(statement7, "svgIconMultiple")
                    val timelineColorLightIndex = getColumnIndexOrThrow(statement7, "timelineColorLight")
                    val timelineColorDarkIndex = getColumnIndexOrThrow(statement7, "timelineColorDark")
                    val result1 = ArrayList<TimelineEventTypeEntity>()
                    while (statement7.step()) {
                        // type and name are read as non-null text. The two icon columns and the
                        // two color columns become null when the stored value is SQL NULL.
                        result1.add(TimelineEventTypeEntity(
                            statement7.getText(typeIndex),
                            statement7.getText(nameIndex1),
                            if (statement7.isNull(svgIconIndex)) null else statement7.getText(svgIconIndex),
                            if (statement7.isNull(svgIconMultipleIndex)) null else statement7.getText(svgIconMultipleIndex),
                            if (statement7.isNull(timelineColorLightIndex)) null else statement7.getText(timelineColorLightIndex),
                            if (statement7.isNull(timelineColorDarkIndex)) null else statement7.getText(timelineColorDarkIndex)
                        ))
                    }
                    return result1
                } finally {
                    statement7.close()
                }
            }
            11 -> {
                val connection = input as SQLiteConnection
                val statement8 = connection.prepare("DELETE FROM timeline_event_types")
                try {
                    statement8.step()
                    return Unit
                } finally {
                    statement8.close()
                }
            }
            1 -> {
                val connection = input as SQLiteConnection
                val statement10 = connection.prepare("SELECT COUNT(*) FROM remote_logs")
                try {
                    // COUNT(*) always produces one row, so the 0L fallback applies only if step
                    // reports no row. The count is returned as a Long.
                    return if (statement10.step()) statement10.getLong(0) else 0L
                } finally {
                    statement10.close()
                }
            }
            0 -> {
                val connection = input as SQLiteConnection
                // Removes at most the 100 rows with the lowest ids. With ids 1 to 250, ids 1 to
                // 100 go and 150 rows remain. With 40 rows, all 40 go.
                val statement11 = connection.prepare("DELETE FROM remote_logs WHERE id IN (SELECT id FROM remote_logs ORDER BY id ASC LIMIT ?)")
                try {
                    // The LIMIT is bound as a parameter, but its value is fixed at 100 for this
                    // opcode.
                    statement11.bindLong(1, 100L)
                    statement11.step()
                    return Unit
                } finally {
                    statement11.close()
                }
            }
            2 -> {
                val connection = input as SQLiteConnection
                val statement12 = connection.prepare("SELECT * FROM remote_logs")
                try {
                    val idIndex = getColumnIndexOrThrow(statement12, "id")
                    val timestampIndex = getColumnIndexOrThrow(statement12, "timestamp")
                    val messageIndex = getColumnIndexOrThrow(statement12, "message")
                    val tagIndex = getColumnIndexOrThrow(statement12, "tag")
                    val logLevelIndex = getColumnIndexOrThrow(statement12, "logLevel")
                    val typeIndex0 = getColumnIndexOrThrow(statement12, "type")
                    val result2 = ArrayList<RemoteLogEntity>()
                    while (statement12.step()) {
                        // All six columns are read without null checks, so each must hold a value
                        // in every row.
                        result2.add(RemoteLogEntity(
                            statement12.getLong(idIndex),
                            statement12.getLong(timestampIndex),
                            statement12.getText(messageIndex),
                            statement12.getText(tagIndex),
                            statement12.getText(logLevelIndex),
                            statement12.getText(typeIndex0)
                        ))
                    }
                    return result2
                } finally {
                    statement12.close()
                }
            }
            12 -> {
                val builder = input as cq.f0_2
                // Opcodes 12 and 17 run identical steps on a cq.f0_2: they set f to true and then
                // call b with 5 and TimeUnit.SECONDS.
                builder.f = true
                builder.b(5L, TimeUnit.SECONDS)
                return Unit
            }
            13 -> {
                val installer = input as il.q0_2
                // Opcodes 13 and 18 pass a value to the static a and then store the same value in
                // c. Opcode 13 uses 10_000 and opcode 18 uses 30_000.
                il.q0_2.a(10_000L)
                installer.c = 10_000L
                return Unit
            }
            14 -> {
                val builder0 = input as kl.b_2
                // The nested StatementDispatcher(16) sets b to true on the rp.i it receives.
                // Opcode 19 does the same through opcode 21.
                yl.b_2.a(builder0, e9.g0_2.a(StatementDispatcher(16)))
                return Unit
            }
            15 -> {
                val config = input as il.q
                // Each call adds one SuspendActionLambda to a and one wrapped ErrorHandlerConfig
                // to b. Running it twice on the same config adds a second pair.
                config.a.add(SuspendActionLambda(2, 4, null))
                config.b.add(il.u0_2(ErrorHandlerConfig(3, 0, null)))
                return Unit
            }
            16 -> {
                val flags = input as rp.i
                flags.b = true
                return Unit
            }
            17 -> {
                val builder1 = input as cq.f0_2
                builder1.f = true
                builder1.b(5L, TimeUnit.SECONDS)
                return Unit
            }
            18 -> {
                val installer0 = input as il.q0_2
                il.q0_2.a(30_000L)
                installer0.c = 30_000L
                return Unit
            }
            19 -> {
                val builder2 = input as kl.b_2
                yl.b_2.a(builder2, e9.g0_2.a(StatementDispatcher(21)))
                return Unit
            }
            20 -> {
                val builder3 = input as il.e_2
                // Passes the builder's b, together with a fixed URL string, to rl.b0_2.b.
                rl.b0_2.b(builder3.b, "https://api.example")
                return Unit
            }
            21 -> {
                val flags0 = input as rp.i
                flags0.b = true
                return Unit
            }
            22 -> {
                val builder4 = input as q7.e0_2
                // Opcodes 22 through 27 are identical: each casts to q7.e0_2 and hands it to
                // EntityConverters.applyRoute.
                EntityConverters.applyRoute(builder4)
                return Unit
            }
            23 -> {
                val builder5 = input as q7.e0_2
                EntityConverters.applyRoute(builder5)
                return Unit
            }
            24 -> {
                val builder6 = input as q7.e0_2
                EntityConverters.applyRoute(builder6)
                return Unit
            }
            25 -> {
                val builder7 = input as q7.e0_2
                EntityConverters.applyRoute(builder7)
                return Unit
            }
            26 -> {
                val builder8 = input as q7.e0_2
                EntityConverters.applyRoute(builder8)
                return Unit
            }
            27 -> {
                val builder9 = input as q7.e0_2
                EntityConverters.applyRoute(builder9)
                return Unit
            }
            28 -> {
                val connection = input as SQLiteConnection
                // DISTINCT returns each work_spec_id once even when several SystemIdInfo rows
                // share it. getText(0) reads the only selected column by position.
                val statement13 = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
                try {
                    val result3 = ArrayList<String>()
                    while (statement13.step()) {
                        result3.add(statement13.getText(0))
                    }
                    return result3
                } finally {
                    statement13.close()
                }
            }
            else -> {
                val connection = input as SQLiteConnection
                // This branch is reached by every opcode not listed above and deletes all
                // WorkProgress rows.
                val statement = connection.prepare("DELETE FROM WorkProgress")
                try {
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
