/*
 * Lets the user pick a gate for a widget that is being configured. The view model's gate list
 * fills a RecyclerView, and a tapped item goes straight to bindWidgetToGate. The activity then
 * reacts to two more flows: a true closeFlow returns the widget id as the result, refreshes that
 * widget and finishes, and a true showUnauthFlow shows the auth toast.
 */
package ru.dalravel.intercom.feature.gate_widget.select_gate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import meldano.launchOpenGate
import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider
import ru.dalravel.intercom.feature.gate_widget.showToastAuth
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.gate_widget.databinding.ActivitySelectGateBinding

/**
 * Этот класс является контроллером активити для выбора ворот для виджета
 * */
class SelectGateActivity : AppCompatActivity(R.layout.activity_select_gate) {

    /**
     * Takes the binding from the first child of the content frame, so it is valid only after the
     * constructor's layout has been inflated, which is why it is first read in onCreate after
     * super.
     */
    private val binding by lazy { ActivitySelectGateBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)) }

    private val viewModel: SelectGateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clicks go to the view model, and their effects come back only through the flows
        // collected below.
        val adapter = SelectGateAdapter(onItemClick = viewModel::bindWidgetToGate)

        binding.rvGates.adapter = adapter

        observeInLifecycle(viewModel.gateFlow, Lifecycle.State.CREATED) { list ->
            adapter.submitList(list)
        }

        observeInLifecycle(viewModel.closeFlow, Lifecycle.State.CREATED) {
            // A false emission is ignored, so the screen stays open until true arrives.
            if (it) {
                // The launcher places the widget only when its configuration ends with its id.
                setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, viewModel.widgetId))
                MeldaNoProvider.launchOpenGate(this, viewModel.widgetId)
                finish()
            }
        }

        observeInLifecycle(viewModel.showUnauthFlow, Lifecycle.State.CREATED) {
            if (it) {
                showToastAuth()
            }
        }
    }

    /**
     * repeatOnLifecycle restarts collection each time the lifecycle reaches the given state again
     * and cancels it when the lifecycle drops below that state, all inside lifecycleScope.
     */
    private fun <T> observeInLifecycle(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) {
        lifecycleScope.launch { repeatOnLifecycle(state) { flow.collect(action) } }
    }
}
