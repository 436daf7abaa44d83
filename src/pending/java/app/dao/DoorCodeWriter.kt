/*
 * Carries one of two actions behind a single Function1, and the constructor used selects which.
 * The (doorCode, updatedAt, apartmentId) constructor sets mode 0. Mode 0 treats the argument as a
 * DbConnection and writes one apartment's door code and its timestamp. The (owner, token,
 * instances) constructor sets mode 1. Mode 1 treats the argument as a Node and removes every entry
 * of instances whose value differs from token.
 */
package app.dao

import o8.DbConnection
import r0.Entry
import r0.Node
import r0.ObservingNode
import r0.Owner
import t.ObjectIntMap

public class DoorCodeWriter private constructor(
  public val mode: Int,
  public val target: Any?,
  public val extra: Any?,
  public val token: Int,
) : Function1<Any?, Any?> {
  public constructor(doorCode: Int?, updatedAt: Long?, apartmentId: Int) : this(0, doorCode, updatedAt, apartmentId)

  public constructor(owner: Owner, token: Int, instances: ObjectIntMap) : this(1, owner, instances, token)

  override fun invoke(o: Any?): Any? {
    when (mode) {
      0 -> {
        val doorCode = target as Int?
        val updatedAt = extra as Long?
        val apartmentId = token
        val _db = o as DbConnection
        val _stmt = _db.prepare("UPDATE apartments SET doorCode = ?, doorCodeUpdatedAt = ? WHERE apartmentId = ?")
        try {
          // A null door code or timestamp binds SQL NULL, clearing that column rather than keeping
          // its old value.
          if (doorCode == null) {
            _stmt.bindNull(1)
          } else {
            _stmt.bindLong(1, doorCode.toLong())
          }
          if (updatedAt == null) {
            _stmt.bindNull(2)
          } else {
            _stmt.bindLong(2, updatedAt)
          }
          _stmt.bindLong(3, apartmentId.toLong())
          // A single step runs the UPDATE; an apartmentId matching no row changes nothing.
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      else -> {
        val owner = target as Owner
        val instances = extra as ObjectIntMap
        val node = o as Node
        val currentToken = owner.currentToken
        // Cleanup runs only while the owner still holds the same token and instances table and the
        // node is an ObservingNode; otherwise nothing changes.
        if (currentToken == token && instances == owner.instances && node is ObservingNode) {
          // Walks the table group by group (8 slots per metadata word) and drops entries
          // recorded under a different token.
          val metadata = instances.metadata
          val lastIndex = metadata.size - 2
          if (lastIndex >= 0) {
            var group = 0
            while (true) {
              var word = metadata[group]
              // The mask test skips a group only when each of its eight bytes has the high bit set
              // and the low bit clear. Inside a group, a slot is visited only when its byte is
              // below 128.
              if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // This gives 8 while group is below lastIndex and 7 on the last group. With
                // lastIndex 1, group 0 scans 8 slots and group 1 scans 7, and then the loop
                // breaks.
                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (slot in 0 until slotCount) {
                  if ((word and 0xffL) < 128L) {
                    val index = (group shl 3) + slot
                    val instance = instances.keys[index]
                    val remove = instances.values[index] != token
                    if (remove) {
                      val observations = node.observations
                      com.bumptech.glide.d_2.q(observations, instance, owner)
                      if (instance is Entry) {
                        // An Entry still present in observations stays in derivedEntries, but its
                        // dependencies entry is removed either way.
                        if (!observations.contains(instance)) {
                          com.bumptech.glide.d_2.r(node.derivedEntries, instance)
                        }
                        owner.dependencies?.remove(instance)
                      }
                    }
                    if (remove) {
                      instances.removeValueAt(index)
                    }
                  }
                  word = word shr 8
                }
                if (slotCount != 8) {
                  break
                }
              }
              if (group == lastIndex) {
                break
              }
              group++
            }
          }
        }
        return Unit
      }
    }
  }
}
