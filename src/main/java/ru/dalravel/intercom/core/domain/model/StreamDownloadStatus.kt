/*
 * Pairs a non-null Double status with a non-null URL string.
 */
package ru.dalravel.intercom.core.domain.model

data class StreamDownloadStatus(
  val status: Double,
  val url: String,
)
