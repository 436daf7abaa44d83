/*
 * Stateless singleton Boolean supplier whose answer is always false, for wherever one is expected.
 */
package ru.dalravel.intercom.feature.videoplayer

internal object ReturnsFalse : Function0<Boolean> {
  override fun invoke(): Boolean = false
}
