/*
 * Shows a list of tips as images. onCreateViewHolder inflates the tip row and checks that it has
 * its image view. onBindViewHolder then loads each tip's drawable resource into that view through
 * Glide. The diff callback given to the constructor decides how list updates are matched. Items
 * are held as Any, but each one must be a TipDto when it is bound.
 */
package app.navigation2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.tutorial.databinding.ItemTipBinding

class TipAdapter(callback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, TipViewHolder>(callback) {
    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val binder = holder.tipBinding
        // Any item that is not a TipDto throws ClassCastException here, before the try block.
        val item = getItem(position) as TipDto
        try {
            val request = Glide.with(binder.root.context)
                .load(item.imageResId)
            request.fitCenter()
                .into(binder.ivImage)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        // The parent supplies layout params, and false leaves attaching the row to the
        // RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tip, parent, false)
        val ivImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage)
        if (ivImage == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
            throw NullPointerException(message)
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        val binder = ItemTipBinding.bind(root)
        return TipViewHolder(binder)
    }
}
