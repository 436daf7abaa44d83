/*
 * Runs one of four parameterized statements, chosen by variant, binding the stored stringValue and
 * intValue as its arguments. The int is widened to Long for binding. Each statement is closed in
 * finally whether it returns or throws.
 */
package app.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.work.impl.model.SystemIdInfo

// Runs a statement that takes a text and an integer argument, chosen by variant.
class WorkStatementUpdater(val stringValue: String, val intValue: Int, val variant: Int) : Function1<Any?, Any?> {

    /**
     * Takes its arguments in the opposite order and fixes variant to 3. No branch matches 3, so it
     * runs the else branch, which updates stop_reason.
     */
    constructor(intValue: Int, stringValue: String) : this(stringValue, intValue, 3)

    override fun invoke(input: Any?): Any? {
        when (variant) {
            2 -> {
                val connection = input as SQLiteConnection
                // 9223372036854775807 is Long.MAX_VALUE. Only a row whose id and override
                // generation both match is changed, so a stale generation updates nothing.
                val statement0 = connection.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)")
                try {
                    statement0.bindText(1, stringValue)
                    statement0.bindLong(2, intValue.toLong())
                    statement0.step()
                    return Unit
                } finally {
                    statement0.close()
                }
            }
            1 -> {
                val connection = input as SQLiteConnection
                val statement1 = connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
                try {
                    statement1.bindText(1, stringValue)
                    statement1.bindLong(2, intValue.toLong())
                    // Only the first matching row is returned, and no match gives null. generation
                    // and system_id are read as Long and narrowed to Int.
                    val workSpecIdIndex = getColumnIndexOrThrow(statement1, "work_spec_id")
                    val generationIndex = getColumnIndexOrThrow(statement1, "generation")
                    val systemIdIndex = getColumnIndexOrThrow(statement1, "system_id")
                    return if (statement1.step()) SystemIdInfo(statement1.getText(workSpecIdIndex), statement1.getLong(generationIndex).toInt(), statement1.getLong(systemIdIndex).toInt()) else null
                } finally {
                    statement1.close()
                }
            }
            0 -> {
                val connection = input as SQLiteConnection
                // stringValue becomes the new rfidName and intValue selects the rfidId.
                val statement2 = connection.prepare("UPDATE rfid_keys SET rfidName = ? WHERE rfidId = ?")
                try {
                    statement2.bindText(1, stringValue)
                    statement2.bindLong(2, intValue.toLong())
                    statement2.step()
                    return Unit
                } finally {
                    statement2.close()
                }
            }
            else -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET stop_reason=? WHERE id=?")
                try {
                    // In this branch the binding order is reversed: intValue goes to stop_reason
                    // at index 1 and stringValue matches id at index 2.
                    statement.bindLong(1, intValue.toLong())
                    statement.bindText(2, stringValue)
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
