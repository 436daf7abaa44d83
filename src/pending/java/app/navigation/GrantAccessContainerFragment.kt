/*
 * Shows a tabbed access screen by joining a pager to a TabLayout whose two tab titles come from
 * the pages list. On view creation it sets up insets and the toolbar, gives the pager its adapter
 * and then attaches the tab mediator. Only the titles of the pages are read here.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.invite.ui.InviteUserFragment
import com.google.android.material.tabs.TabLayoutMediator
import dropdown.GenerateQrCodeFragment
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.FragmentGrantAccessContainerBinding
import viewbinding.FragmentViewBindingDelegate

class GrantAccessContainerFragment : Fragment(R.layout.fragment_grant_access_container) {

    private val binding: FragmentGrantAccessContainerBinding by FragmentViewBindingDelegate(
        8,
        FragmentGrantAccessContainerBinding::bind
    )

    /**
     * Tab position indexes this list, so a position past its two entries would throw
     * IndexOutOfBoundsException.
     */
    private val pages: ArrayList<Page> = arrayListOf(
        Page(fragment = InviteUserFragment(), title = "СМС-код"),
        Page(fragment = GenerateQrCodeFragment(), title = "QR-код")
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, com.google.firebase.messaging.j_2(14))
        androidx.media3.common.audio.i.v(binding.toolbar, ud.c_2.g(this))

        val vp = binding.pager
        vp.adapter = GrantAccessPagerAdapter(this, 0)
        // attach() needs the pager to have an adapter already, which is why the adapter is
        // assigned first.
        TabLayoutMediator(binding.tabLayout, vp) { tab, pos ->
            tab.text = pages[pos].title
        }.attach()
    }
}
