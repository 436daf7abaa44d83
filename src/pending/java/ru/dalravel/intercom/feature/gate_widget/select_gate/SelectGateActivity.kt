package ru.dalravel.intercom.feature.gate_widget.select_gate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import app.gate.adapters.FilterListAdapter
import lifecycleflow.observeInLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.gate_widget.databinding.ActivitySelectGateBinding
import app.gate.SelectGateViewModel

/**
 * Этот класс является контроллером активити для выбора ворот для виджета
 * */
class SelectGateActivity : AppCompatActivity(R.layout.activity_select_gate) {

    /**
     * Binds to the view inflated from the layout passed to the AppCompatActivity constructor.
     */
    private val binding by viewBinding(ActivitySelectGateBinding::bind)

    private val viewModel: SelectGateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tapping a gate in the list binds the widget to that gate through the view model.
        val adapter = FilterListAdapter(onItemClick = viewModel::bindWidgetToGate)

        binding.rvCameras.adapter = adapter

        observeInLifecycle(viewModel.gateFlow, Lifecycle.State.CREATED) { list ->
            adapter.submitList(list)
        }

        observeInLifecycle(viewModel.closeFlow, Lifecycle.State.CREATED) {
            // Only a true value closes the screen, and false is ignored.
            if (it) {
                finish()
            }
        }

        observeInLifecycle(viewModel.showUnauthFlow, Lifecycle.State.CREATED) {
            // Only a true value shows the authorization toast.
            if (it) {
                showToastAuth()
            }
        }
    }
}
