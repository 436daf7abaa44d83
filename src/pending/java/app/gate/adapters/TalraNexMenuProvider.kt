/*
 * Supplies the map screen's toolbar menu. onCreateMenu inflates menu_office_map and, when the menu
 * is a MenuContainer, turns on icons and pads each visible icon by 4 dp on both sides.
 * onMenuItemSelected handles only the office-list action, which navigates to the office list.
 */
package app.gate.adapters

import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import coreview.MenuCallbacks
import menus.MenuContainer
import navigation.NavBuilder
import navigation.PassLogOptions
import navsetup.NavDefaults
import util.ScreenIds
import support.NavigationHelper

class TalraNexMenuProvider(toolbar: MaterialToolbar, fragment: TalraNexFragment): MenuCallbacks {
    val toolbar = toolbar
    val fragment = fragment

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ru.dalravel.intercom.R.id.actionToOfficeList) {
            val navController = NavigationHelper.navController(fragment)
            val destinationId = ScreenIds.officeList
            val builder = NavBuilder()
            // Defaults are applied to a fresh builder first. Its fields and animations are then
            // copied one by one into PassLogOptions for the navigate call.
            NavDefaults.configure(builder)
            val anim = builder.anim
            NavigationHelper.navigate(
                navController,
                destinationId,
                navOptions = PassLogOptions(
                    builder.singleTop,
                    builder.restoreState,
                    builder.popUpToId,
                    builder.popUpToInclusive,
                    builder.popUpToSaveState,
                    anim.enter,
                    anim.exit,
                    anim.popEnter,
                    anim.popExit
                )
            )
            // Returning true marks the item as handled. Any other item returns false, so other
            // handlers can take it.
            return true
        }
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(
            ru.dalravel.intercom.R.menu.menu_office_map,
            menu
        )

        if (menu is MenuContainer) {
            menu.iconsVisible = true
            for (item in menu.visibleItems) {
                // 4 dp is converted to pixels with the toolbar's display metrics; for example, at
                // a density of 2.0 it gives 8 px.
                val iconMarginPx =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, toolbar.resources.displayMetrics).toInt()
                // Items without an icon are left unchanged. An icon that is wrapped gets the
                // margin on its left and right only.
                if (item.icon != null) {
                    item.icon = InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0)
                }
            }
        }
    }
}
