package ru.dalravel.intercom.feature.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.data.prefs.Tip
import ru.dalravel.intercom.feature.tutorial.databinding.ItemTipBinding

/** A page per tip: its picture. */
class TipAdapter(private val tips: List<Tip>) : RecyclerView.Adapter<TipAdapter.TipViewHolder>() {

    class TipViewHolder(val binding: ItemTipBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = tips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TipViewHolder(ItemTipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        holder.binding.ivImage.setImageResource(tips[position].imageResId)
    }
}
