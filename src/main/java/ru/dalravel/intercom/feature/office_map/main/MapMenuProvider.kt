/*
 * Supplies the office map toolbar menu. It inflates the menu, shows item icons with 4 dp side
 * insets, and sends the office list action to navigation. Any other item id returns false, so
 * other handlers can still take it.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.office_map.R

internal class MapMenuProvider(
    private val toolbar: MaterialToolbar,
    private val fragment: MapFragment,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_office_map, menu)
        // Optional icons can only be switched on through MenuBuilder, so for any other Menu type
        // the icons stay as inflated.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
            for (item in menu.visibleItems) {
                // Converts 4 dp to pixels; at a density of 2.0 this gives 8 px on each side.
                val iconMarginPx =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, toolbar.resources.displayMetrics
                    )
                        .toInt()
                if (item.icon != null) {
                    // Adds left and right insets only, so icon and text are spaced apart and the
                    // icon height is unchanged.
                    item.icon = InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0)
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.actionToOfficeList) {
            fragment.findNavController().navigateSafe(NavGraphDestinations.Action.toOfficeList)
            return true
        }
        return false
    }
}
