/*
 * Adapts a function into a LiveData Observer, forwarding each changed value to it.
 */
package ru.dalravel.intercom.feature.videoplayer

import androidx.lifecycle.Observer

private class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }
}
