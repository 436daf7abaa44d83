/*
 * Holds review settings and their display texts as nested data classes; every field is nullable,
 * so any setting or text may be absent and each reader must handle null.
 */
package ru.dalravel.intercom.core.domain.model

data class ReviewConfigDto(
  val ratingEnabled: Boolean?,
  val counterThreshold: Int?,
  val randomizerEnabled: Boolean?,
  val requireComment: Boolean?,
  val ratingAvailable: Boolean?,
  val texts: Texts?,
) {
  data class Texts(
    val headerText: String?,
    val ratingTitle: String?,
    val improvementQuestion: String?,
    val commentTitle: String?,
    val commentPlaceholder: CommentPlaceholder?,
    val buttons: Buttons?,
  )

  /**
   * Keeps two separate placeholder strings, either of which may be null.
   */
  data class CommentPlaceholder(val optional: String?, val required: String?)

  data class Buttons(val submit: String?, val next: String?, val cancel: String?)
}
