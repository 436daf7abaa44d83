package ui.home

import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.push.worker.PushSuspendTask

import e4.j2_2
import e4.y_2

import app.core3.n2_2

import oo.navigateSafely

import navigation.m0_2

import ru.dalravel.intercom.R

import ud.c_2

import yo.c0_2

/**
 * Обработчики событий экрана [HomeFragment].
 */
class HomeScreenCallbacks(
    @JvmField val owner: HomeFragment
) : SwipeRefreshLayout.OnRefreshListener, y_2, n2_2, f.b_2<Boolean> {

    /**
     * Ответ пользователя на запрос разрешения на показ уведомлений.
     *
     * При любом ответе затем вызывается startStartupCheck.
     */
    override fun a(result: Boolean) {
        // The status is stored only on grant. A denial just shows a toast.
        if (result) {
            owner.viewModel.userSession.prefs.setNotificationPermissionRequestStatus(true)
        } else {
            Toast.makeText(
                owner.requireContext(),
                R.string.request_notification_permission,
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs after either answer.
        owner.viewModel.startStartupCheck()
    }

    /** Пользователь 'потянул' список. */
    override fun onRefresh() {
        val viewModel = owner.viewModel
        val loading = viewModel.tipState
        c0_2.y(viewModel.viewModelScope, null, null, PushSuspendTask(loading, viewModel, null, 8), 3)
    }

    /** Применяет отступы из оконных вставок к [view] (кроме нижнего) и сохраняет их во фрагменте. */
    override fun m(
        view: View,
        windowInsets: j2_2
    ): j2_2 {
        // The bottom padding is forced to 0. The computed value is also kept in sessionHelper.
        owner.sessionHelper = windowInsets.a.g(519).also { padding ->
            view.setPadding(padding.a, padding.b, padding.c, 0)
        }

        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets
    }

    /** Обрабатывает нажатие на пункт меню открытия экрана временных кодов. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only this item is handled. Returning false for others leaves them to other handlers.
        if (item.itemId == R.id.actionOpenMiveNorScreen) {
            owner.viewModel.showNotification(85)
            c_2.g(owner).navigateSafely(m0_2(13))
            return true
        }
        return false
    }
}
