/*
 * Call state for a finished call that carries an optional code and reason phrase. Equality and
 * hashing compare both fields by value, with two nulls counting as equal.
 */
package app.call.service

public class EndedState(
  public val code: Int?,
  public val phrase: String?,
) : CallState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EndedState) return false
    if (code != other.code) return false
    if (phrase != other.phrase) return false
    return true
  }

  override fun hashCode(): Int {
    // A null contributes 0. For example, code 200 with a null phrase gives 31 * 200 + 0 = 6200.
    var result: Int = code?.hashCode() ?: 0
    result = 31 * result + (phrase?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Ended(code=$code, phrase=$phrase)"
}
