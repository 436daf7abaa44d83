/*
 * Wraps two unrelated actions in one Function1. Mode 0 sets a stream's isFavorite flag for one
 * liveSource, and mode 1 appends a single byte to a StringBuilder in URL-encoded form.
 */
package app.dao

import o8.DbConnection
import rl.UrlSafeChars

public class StreamFavoriteUpdater private constructor(
  public val mode: Int,
  public val target: Any?,
  public val flag: Boolean,
) : Function1<Any?, Any?> {
  public constructor(builder: StringBuilder, spaceToPlus: Boolean) : this(1, builder, spaceToPlus)

  /**
   * The arguments are stored in swapped order: liveSource becomes target and isFavorite becomes
   * flag.
   */
  public constructor(isFavorite: Boolean, liveSource: String) : this(0, liveSource, isFavorite)

  override fun invoke(o: Any?): Any? {
    when (mode) {
      0 -> {
        // The boolean is written as 1 or 0.
        val isFavorite = if (flag) 1 else 0
        val liveSource = target as String
        val _db = o as DbConnection
        val _stmt = _db.prepare("UPDATE streams SET isFavorite = ? WHERE liveSource = ?")
        try {
          _stmt.bindLong(1, isFavorite.toLong())
          _stmt.bindText(2, liveSource)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      else -> {
        // Appends one byte of a URL parameter, percent-encoding bytes outside the safe sets.
        val builder = target as StringBuilder
        val byte = o as Byte
        if (!UrlSafeChars.alphabet.contains(byte) && !UrlSafeChars.symbols.contains(byte)) {
          // Byte 32 becomes '+' only when flag is set; otherwise it is percent-encoded like any
          // other byte outside both safe sets.
          if (flag && byte == 32.toByte()) {
            builder.append('+')
          } else {
            builder.append(UrlSafeChars.percentEncode(byte))
          }
        } else {
          builder.append(byte.toInt().toChar())
        }
        return Unit
      }
    }
  }
}
