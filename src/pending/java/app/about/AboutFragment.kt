package app.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.media3.common.audio.i
import androidx.media3.ui.h_2
import app.intercom.ui.FragmentBindingFactory
import app.navigation.NavigationHelper
import app.ui.binding2.FragmentAboutBinding
import ru.dalravel.intercom.R
import ui.binding3.FragmentBindingProperty

class AboutFragment : Fragment(R.layout.fragment_about) {
    private val binding: FragmentAboutBinding by FragmentBindingProperty(8, FragmentBindingFactory(12))

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Wires the toolbar to this fragment's NavController. The button's listener is built with
        // code 18 and this fragment.
        binding.run {
            i.v(toolbar, NavigationHelper.findNavController(this@AboutFragment))
            button.setOnClickListener(h_2(18, this@AboutFragment))
        }
    }
}
