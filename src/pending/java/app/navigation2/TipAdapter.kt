package app.navigation2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.d_2
import androidx.recyclerview.widget.o0_2
import binding.ItemTipBinding
import db.t_2
import ru.dalravel.intercom.R

class TipAdapter(callback: d_2<Any>) : o0_2<Any, TipViewHolder>(callback) {
    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val binder = holder.tipBinding
        val item = a(position) as TipDto
        // Load errors are printed and swallowed, so the row still binds without its image.
        try {
            val request = com.bumptech.glide.b_2.c((binder.root as ConstraintLayout).context)
                .k(item.imageResId)
            (request.p(db.m_2.b, t_2(), true) as com.bumptech.glide.k_2<*>)
                .D(binder.ivImage as ImageView)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        // Not attached here, because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tip, parent, false)
        val ivImage = androidx.media3.common.audio.i.j(R.id.ivImage, view) as ImageView?
        if (ivImage == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
            throw NullPointerException(message)
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        val binder = ItemTipBinding(0, ivImage, root)
        return TipViewHolder(binder)
    }
}
