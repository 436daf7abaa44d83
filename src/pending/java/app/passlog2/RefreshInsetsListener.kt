/*
 * Serves as the fragment's swipe-refresh listener, which refreshes its adapter, and as an insets
 * listener, which sets left, top and right padding from insets.a.g(519), keeps the bottom padding
 * and stores that value in fragment.binding.
 */
package app.passlog2

import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import e4.j2_2
import e4.y_2

class RefreshInsetsListener(
    private val fragment: PassLogFragment
) : y_2, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.passLogAdapter.refresh()
    }

    override fun m(v: View, insets: j2_2): j2_2 {
        val systemBars = insets.a.g(519)
        v.setPadding(systemBars.a, systemBars.b, systemBars.c, v.paddingBottom)
        fragment.binding = systemBars
        return insets
    }

}
