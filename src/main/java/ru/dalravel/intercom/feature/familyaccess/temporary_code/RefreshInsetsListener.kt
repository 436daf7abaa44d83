/*
 * Serves MiveNorFragment as both its window-insets listener and its swipe-refresh listener. A
 * refresh launches the view model's refresh in viewModelScope. Applied insets become the view's
 * padding and are saved on the fragment, where LoadingContinuation reads the top value.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch

class RefreshInsetsListener(
	private val fragment: MiveNorFragment
) : OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
        val viewModelLocal = fragment.viewModel
		viewModelLocal.viewModelScope.launch { viewModelLocal.refresh() }
	}

	override fun onApplyWindowInsets(
		view: View,
		windowInsets: WindowInsetsCompat
	): WindowInsetsCompat {
		val inset = windowInsets.getInsets(519)
		view.setPadding(
            inset.left,
            inset.top,
            inset.right,
            inset.bottom
        )
        fragment.insets = inset
		// Returned as received, without consuming them.
		return windowInsets
	}
}
