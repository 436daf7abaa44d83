package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mivenor.MiveNorItem
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.familyaccess.R

/** The temporary codes of the subscriber's apartments. */
class MiveNorFragment : Fragment(R.layout.fragment_temporary_code) {

    private val viewModel: MiveNorViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar)!!.setupWithNavController(findNavController())
        val empty = view.findViewById<TextView>(R.id.tvEmpty)!!
        val adapter = MiveNorAdapter(viewModel::generateCode, ::copyCode, ::shareCode, viewModel::deleteCode)
        view.findViewById<RecyclerView>(R.id.rvTemporaryCodes)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.temporaryCodes.collect {
                        adapter.submitList(it)
                        empty.isVisible = it?.isEmpty() == true
                    }
                }
                launch {
                    viewModel.errors.collect { error ->
                        val message = if (error == "deleteError") R.string.error_while_deleting_code else R.string.error_while_generating_code
                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun copyCode(item: MiveNorItem) {
        requireContext().getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(getString(R.string.temporary_access), item.miveNor.toString()))
        Toast.makeText(requireContext(), R.string.code_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareCode(item: MiveNorItem) {
        val text = getString(R.string.my_temporary_code, item.address, item.miveNor)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Поделиться:"))
    }
}
