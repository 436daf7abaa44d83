/*
 * Shows two tabs, the SMS invite and QR code generation, in a ViewPager2 under a toolbar bound to
 * the navigation controller. One page list supplies both the tab titles, through
 * TabLayoutMediator, and the fragments, through the inner FragmentStateAdapter, so each tab
 * matches its page in order. System bar insets are applied as root padding before the UI is set
 * up.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import dev.androidbroadcast.vbpd.viewBindingFragment

import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentGrantAccessContainerBinding
import ru.dalravel.intercom.feature.familyaccess.grant_access.qr.GenerateQrCodeFragment
import ru.dalravel.intercom.feature.familyaccess.grant_access.sms.InviteUserFragment

class GrantAccessContainerFragment : Fragment(R.layout.fragment_grant_access_container) {
    private val binding by viewBindingFragment(FragmentGrantAccessContainerBinding::bind)
    /**
     * Both fragment instances are created once, together with this container. createFragment hands
     * back these same instances and never builds new ones.
     */
    private var pageList: MutableList<Page> = mutableListOf(
        Page(SMS_CODE, InviteUserFragment()),
        Page(QR_CODE, GenerateQrCodeFragment())
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setUi()
    }

    private fun setUi() {
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            viewPager.adapter = GrandAccessAdapter()
            // Runs after the adapter is set, since attach() needs it. Position 0 gets the SMS
            // title and position 1 gets the QR title.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = pageList[position].title
            }.attach()
        }
    }

    inner class GrandAccessAdapter : FragmentStateAdapter(this@GrantAccessContainerFragment) {
        override fun getItemCount(): Int = pageList.size

        override fun createFragment(position: Int): Fragment {
            return pageList[position].fragment
        }
    }

    data class Page(
        val title: String,
        val fragment: Fragment
    )

    companion object {
        const val SMS_CODE = "СМС-код"
        const val QR_CODE = "QR-код"
    }
}
