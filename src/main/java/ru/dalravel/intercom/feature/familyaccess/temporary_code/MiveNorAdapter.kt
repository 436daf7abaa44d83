package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mivenor.MiveNorItem
import ru.dalravel.intercom.feature.familyaccess.databinding.ItemMiveNorBinding

/** An apartment's row: make a code, or its code with copy (tap on it), share, renew and delete. */
class MiveNorAdapter(
    private val onGenerate: (MiveNorItem) -> Unit,
    private val onCopy: (MiveNorItem) -> Unit,
    private val onShare: (MiveNorItem) -> Unit,
    private val onDelete: (MiveNorItem) -> Unit,
) : ListAdapter<MiveNorItem, MiveNorAdapter.ViewHolder>(object : DiffUtil.ItemCallback<MiveNorItem>() {
    override fun areItemsTheSame(oldItem: MiveNorItem, newItem: MiveNorItem) = oldItem.apartmentId == newItem.apartmentId
    override fun areContentsTheSame(oldItem: MiveNorItem, newItem: MiveNorItem) = oldItem == newItem
}) {

    class ViewHolder(val binding: ItemMiveNorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemMiveNorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvAddress.text = item.address
            val hasCode = item.miveNor != null
            progress.isVisible = item.isMiveNorLoading
            btnGenerateCodeContainer.isVisible = !hasCode
            tvGenerateCode.isVisible = !item.isMiveNorLoading
            tvTimeCode.isVisible = hasCode
            tvTimeCode.text = item.miveNor?.toString()
            btnShareCode.isVisible = hasCode
            btnRegenerateCode.isVisible = hasCode
            btnDeleteCode.isVisible = hasCode
            btnGenerateCode.isEnabled = !item.isMiveNorLoading
            btnGenerateCode.setOnClickListener { onGenerate(item) }
            btnRegenerateCode.setOnClickListener { onGenerate(item) }
            tvTimeCode.setOnClickListener { onCopy(item) }
            btnShareCode.setOnClickListener { onShare(item) }
            btnDeleteCode.setOnClickListener { onDelete(item) }
        }
    }
}
