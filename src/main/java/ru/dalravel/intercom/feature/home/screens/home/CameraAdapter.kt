/*
 * Displays camera entries of type HomeItem in a RecyclerView, using one large card when the list
 * holds a single item and small cards when it holds more. ListAdapter compares each submitted list
 * with CameraDiffUtil and rebinds only the rows that changed. Each bind loads the preview through
 * loadImage with the current user token and sets the name. Taps on the card go to onStreamClick
 * and taps on the bookmark icon go to onFavoritesClick.
 */
package ru.dalravel.intercom.feature.home.screens.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.KoinJavaComponent
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.resources.databinding.ItemCameraLargeBinding
import ru.dalravel.intercom.core.resources.databinding.ItemCameraSmallBinding
import ru.dalravel.intercom.feature.home.R
import ru.dalravel.intercom.feature.home.model.HomeItem

class CameraAdapter(
    private val onStreamClick: (HomeItem) -> Unit,
    private val onFavoritesClick: (HomeItem) -> Unit,
) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(CameraDiffUtil()) {

    /**
     * Resolved lazily from Koin on first use; the token is read from it at every bind, so later
     * loads use whatever token it holds at that moment.
     */
    private val userInteractor by KoinJavaComponent.inject<UserInteractor>(UserInteractor::class.java)

    override fun getItemViewType(position: Int): Int {
        // The type depends on the whole list size, not on the position: a list of one item gives 0
        // (large card), and a list of three gives 1 for every row (small cards).
        return if (currentList.size > 1) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (currentList.size > 1) {
            SmallCameraViewHolder(ItemCameraSmallBinding.inflate(layoutInflater, parent, false))
        } else {
            LargeCameraViewHolder(ItemCameraLargeBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is SmallCameraViewHolder) {
            holder.binding.bind(item)
        } else if (holder is LargeCameraViewHolder) {
            holder.binding.bind(item)
        }
    }

    private fun ItemCameraSmallBinding.bind(camera: HomeItem) {
        ivSnapshot.loadImage(
            url = camera.preview,
            token = userInteractor.token.orEmpty(),
            errorDrawable = R.drawable.ic_no_video_camera_70
        )

        tvCameraName.text = camera.name

        // Listeners are set on every bind so that a recycled card calls back with its current item
        // rather than the one it showed before.
        clRoot.setOnClickListener { onStreamClick(camera) }
        ivFavorite.setFavoriteButton(camera, onFavoritesClick)
    }

    private fun ItemCameraLargeBinding.bind(camera: HomeItem) {
        ivSnapshot.loadImage(
            url = camera.preview,
            token = userInteractor.token.orEmpty(),
            errorDrawable = R.drawable.ic_no_video_camera_84
        )

        tvCameraName.text = camera.name

        clRoot.setOnClickListener { onStreamClick(camera) }
        ivFavorite.setFavoriteButton(camera, onFavoritesClick)
    }

    /**
     * Both the click handler and the checked or unchecked icon are reset here, so the icon follows
     * isFavorite of the item bound last.
     */
    private fun ImageView.setFavoriteButton(
        gate: HomeItem, onFavoritesClick: (HomeItem) -> Unit,
    ) {
        setOnClickListener { onFavoritesClick(gate) }
        setImageResource(
            if (gate.isFavorite) {
                R.drawable.ic_bookmark_checked
            } else {
                R.drawable.ic_bookmark_unchecked
            }
        )
    }

    class LargeCameraViewHolder(
        val binding: ItemCameraLargeBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class SmallCameraViewHolder(
        val binding: ItemCameraSmallBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
