/*
 * Shows a toolbar, a swipe-to-refresh list of codes and an optional snackbar, and wires them to
 * MiveNorViewModel. The list adapter sends generate, delete and share actions straight to the view
 * model. Five view-model flows are collected while the view is at least started. Each value is
 * wrapped with a fixed index in a LoadingContinuation or ShareCodeContinuation and executed at
 * once. All collection is tied to the view lifecycle through AppHelpers, and the snackbar is
 * dismissed when the view goes away.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.TemporaryCodesBinding

class MiveNorFragment : Fragment(R.layout.fragment_temporary_code) {

    val viewModel: MiveNorViewModel by viewModel()
    /**
     * Bound to the fragment's view, so read it only between onViewCreated and onDestroyView.
     */
    val bind: TemporaryCodesBinding by viewBinding(TemporaryCodesBinding::bind)
    lateinit var miveNorAdapter: MiveNorAdapter
    var snackbar: Snackbar? = null
    var insets: Insets? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(bind.root, RefreshInsetsListener(this))

        miveNorAdapter = MiveNorAdapter(
            onGenerate = viewModel::generateCode,
            onDelete = viewModel::deleteCode,
            onShare = viewModel::shareCode,
        )

        with(bind) {
            // Sets up the toolbar with the fragment's navigation controller
            toolbar.setupWithNavController(findNavController())
            rvTemporaryCodes.adapter = miveNorAdapter
            // this@MiveNorFragment is required here because inside with(bind) a plain this is the
            // binding.
            swipeRefresh.setOnRefreshListener(RefreshInsetsListener(this@MiveNorFragment))
        }

        // Index 0 here and index 1 for isRefreshing go to LoadingContinuation; codes, miveNor and
        // errors go to ShareCodeContinuation with indexes 0, 1 and 2.
        AppHelpers.launchStartedViewLifecycle(this, viewModel.internetError) { isError ->
            LoadingContinuation(0, isError, this).execute()
        }

        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.temporaryCodes,
            collector = { codes -> ShareCodeContinuation(0, codes, this).execute() }
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.miveNor,
            collector = { addressAndCode -> ShareCodeContinuation(1, addressAndCode, this).execute() },
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.errors,
            collector = { error -> ShareCodeContinuation(2, error, this).execute() },
        )
        AppHelpers.launchStartedViewLifecycle(
            owner = this,
            flow = viewModel.isRefreshing,
            collector = { isRefreshing -> LoadingContinuation(1, isRefreshing, this).execute() },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        snackbar?.dismiss()
    }
}

private object AppHelpers {
    /** Collects [flow] while the fragment's view is at least started. */
    fun <T> launchStartedViewLifecycle(owner: Fragment, flow: Flow<T>, collector: (T) -> Unit) {
        // viewLifecycleOwner throws if no view exists, so call this only from onViewCreated or
        // later while the view lives; collection then ends with the view.
        val viewOwner: LifecycleOwner = owner.viewLifecycleOwner
        viewOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted with a fresh
            // collect when it starts again.
            viewOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
        }
    }
}
