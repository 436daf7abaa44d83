/*
 * Turns a click into one of several home-screen responses, chosen by the integer action fixed at
 * construction: an address picker, tips navigation, a refresh, screen launches, lock toggling or
 * an icon popup menu. Each branch reads the fragment's viewModel, navigation controller, resources
 * or child fragment manager when the click happens, so the listener should only fire while the
 * fragment is attached. Popup item selections go to HomeScreenCallbacks.
 */
package ui.home

import app.intercom.ui4.SelectAddressDialog
import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import navigation.NavigationHelper
import navoptions.setDefaultOptions
import navigation.m0_2
import routing.Router
import ru.dalravel.intercom.R
import screens.ScreenLauncher
import util.ScreenIds

class HomeClickListener(
    val fragment: HomeFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only codes 0 to 6 have their own branch; any other value, including negatives, opens the
        // popup menu.
        when (action) {
            0 -> {
                // Check if there are multiple addresses before showing dialog
                val addresses = fragment.viewModel.buildingState.buildingStateFlow.value as List<*>?
                if (addresses != null && addresses.size > 1) {
                    val dialog = SelectAddressDialog()
                    dialog.show(fragment.childFragmentManager, null)
                }
                // If only one address, tap does nothing - no dialog needed
            }
            1 -> {
                fragment.viewModel.showNotification(115)
                // The tips screen opens with notSeenTipsOnly set to false, so the flag does not
                // restrict which tips are shown.
                fragment.viewModel.confirmTips()
                val navController = NavigationHelper.findNavController(fragment)
                NavigationHelper.navigate(
                    navController,
                    ScreenIds.TIPS_ID,
                    bundleOf("notSeenTipsOnly" to false),
                    navOptions { setDefaultOptions() }
                )
            }
            2 -> {
                fragment.viewModel.refresh()
            }
            3 -> {
                ScreenLauncher.open(NavigationHelper.findNavController(fragment), m0_2(11), 1)
            }
            4 -> {
                // Lock toggling is split across two actions: code 4 passes true and code 5 passes
                // false.
                fragment.viewModel.toggleLockState(true)
            }
            5 -> {
                fragment.viewModel.toggleLockState(false)
            }
            6 -> {
                Router.navigateTo(
                    NavigationHelper.findNavController(fragment),
                    ScreenIds.HOME_ID,
                    null,
                    88,
                    null,
                    null,
                    m0_2(12),
                    26
                )
            }
            else -> {
                val context: Context = fragment.requireContext()
                val wrapper = ContextThemeWrapper(context, R.style.Widget_Intercom_PopupMenu)
                // This branch alone uses the clicked view as the popup anchor, so a null view
                // throws a NullPointerException here.
                val popup = PopupMenu(wrapper, v!!, Gravity.BOTTOM, 0, R.style.Widget_Intercom_PopupMenu)
                val inflater = popup.menuInflater
                inflater.inflate(R.menu.menu_home, popup.menu)
                popup.setOnMenuItemClickListener(HomeScreenCallbacks(fragment))

                // The cast to MenuBuilder exposes setOptionalIconsVisible, without which the popup
                // would not show item icons.
                val menuHelper = popup.menu as MenuBuilder
                menuHelper.setOptionalIconsVisible(true)

                // Add spacing
                val menuEntries: MutableList<MenuItemImpl> = menuHelper.visibleItems

                for (entry in menuEntries) {
                    // Converts 4 dp to pixels and truncates; for example, a display density of 2.0
                    // gives 8 px.
                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0f,
                        fragment.resources.displayMetrics
                    ).toInt()

                    if (entry.icon != null) {

                        // Wrapping the icon adds the margin on its left and right sides only, so
                        // an icon gains twice the margin in width while its height stays the same.
                        entry.icon = InsetDrawable(entry.icon, margin, 0, margin, 0)
                    }
                }

                popup.show()
            }
        }
    }
}
