/*
 * Shows the remove-address screen in a Compose view backed by a Koin-provided DownloadViewModel,
 * and leaves the screen when that view model emits an event.
 */
package address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import extensions.collectWithLifecycle
import g2.e1_2
import g2.m1_2
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoveAddressFragment : Fragment() {

    val viewModel: DownloadViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any event, whatever its value, pops the back stack once, so the view model alone decides
        // when to leave.
        collectWithLifecycle(viewModel.events) {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val composeView = e1_2(context)
        composeView.setViewCompositionStrategy(m1_2.b)
        // The composed screen and the event listener share one view model instance.
        composeView.setContent {
            RemoveAddressScreen(viewModel)
        }
        return composeView
    }
}
