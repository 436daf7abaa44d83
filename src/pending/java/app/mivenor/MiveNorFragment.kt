package app.mivenor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.navhost.NavHostHelper
import ui.binding3.FragmentBindingProperty
import app.utils.AppHelpers
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ui.binding.TemporaryCodesBinding

class MiveNorFragment : Fragment(R.layout.fragment_temporary_code) {

    private val viewModel: ChatViewModel by viewModel()
    private val bind: TemporaryCodesBinding by FragmentBindingProperty(TemporaryCodesBinding::bind)
    private lateinit var miveNorAdapter: MiveNorAdapter
    private var snackbar: Snackbar? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(bind.root, RefreshInsetsListener(this))

        miveNorAdapter = MiveNorAdapter(
            onAddMiveNorClickListener = viewModel::generateCode,
            onDeleteMiveNorClickListener = viewModel::deleteCode,
            onShareMiveNorClickListener = viewModel::shareCode,
        )

        with(bind) {
            // Sets up the toolbar with the fragment's navigation controller
            androidx.media3.common.audio.i.v(
                miveNorToolbar,
                NavHostHelper.findNavController(this@MiveNorFragment)
            )
            rvMiveNor.adapter = miveNorAdapter
            refreshLayout.setOnRefreshListener(RefreshInsetsListener(this@MiveNorFragment))
        }

        AppHelpers.launchStartedViewLifecycle(this, viewModel.internetError) { message ->
            snackbar = Snackbar.make(bind.root, message, Snackbar.LENGTH_LONG).also { it.show() }
        }

        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.temporaryCodes,
            collector = { codes -> miveNorAdapter.submitList(codes) }
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.miveNor,
            collector = { text ->
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, text),
                        null
                    )
                )
            },
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.generateCodeFailure,
            collector = { message ->
                snackbar = Snackbar.make(bind.root, message, Snackbar.LENGTH_LONG).also { it.show() }
            },
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.updateFinished,
            collector = { bind.refreshLayout.isRefreshing = false },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        snackbar?.dismiss()
    }
}
