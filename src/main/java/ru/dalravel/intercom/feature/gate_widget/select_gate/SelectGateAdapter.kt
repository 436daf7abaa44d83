package ru.dalravel.intercom.feature.gate_widget.select_gate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.feature.gate_widget.databinding.ItemSelectGateBinding

/** The subscriber's gates by name; a tap chooses one. */
class SelectGateAdapter(
    private val onItemClick: (GateEntity) -> Unit,
) : ListAdapter<GateEntity, SelectGateAdapter.ViewHolder>(object : DiffUtil.ItemCallback<GateEntity>() {
    override fun areItemsTheSame(old: GateEntity, new: GateEntity) = old.gateId == new.gateId
    override fun areContentsTheSame(old: GateEntity, new: GateEntity) = old == new
}) {
    class ViewHolder(val binding: ItemSelectGateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSelectGateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gate = getItem(position)
        holder.binding.tvGateName.text = gate.name
        holder.binding.llRoot.setOnClickListener { onItemClick(gate) }
    }
}
