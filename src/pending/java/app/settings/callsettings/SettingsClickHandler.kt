/*
 * Handles a click by navigating up from the fragment when kind is 0, or by navigating to the
 * settings screen with empty navigation options for any other kind.
 */
package app.settings.callsettings

import android.view.View
import androidx.navigation.navOptions
import ud.NavigationHelper
import util.ScreenIds

class SettingsClickHandler(val fragment : SettingsFragment,val kind : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
       when(kind){
        0 -> {
            NavigationHelper.getNavController(fragment).navigateUp()
        }
        else -> {
            NavigationHelper.navigate(NavigationHelper.getNavController(fragment), ScreenIds.settings, navOptions = navOptions { })
        }
       }
    }
}
