package app.mivenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeItem
import app.image.ImageLoader
import app.intercom.sync.Logger2
import app.navigation2.TipDiffCallback
import app.ui.FocusStateChangeRef
import app.ui.binding.CameraItemBinding
import f9.t_2
import ru.dalravel.intercom.R
import ui.binding.MiveNorBinding
import ui.home.ActionClickListener
import ui.home.InvokeClickListener

/**
 * Serves two modes chosen by the constructor. Type 0 shows temporary codes and type 1 shows
 * cameras. The casts of extra and of items are valid only for their own mode.
 */
class MiveNorAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    constructor
    (
        onGenerate: (MiveNorItem) -> Unit,
        onDelete: (MiveNorItem) -> Unit,
        onShare: FocusStateChangeRef,
    ) : super(TipDiffCallback(3)) {
        // In this mode, extra must stay a FocusStateChangeRef, because binding casts it back.
        this.type = 0
        this.onPrimaryAction = onGenerate
        this.onSecondaryAction = onDelete
        this.extra = onShare
    }

    constructor
        (
        onItemClick: (HomeItem) -> Unit,
        onFavoriteClick: (HomeItem) -> Unit,
    ) : super(TipDiffCallback(9)) {
        this.type = 1
        this.onPrimaryAction = onItemClick
        this.onSecondaryAction = onFavoriteClick
        // In the camera mode, binding casts extra to Lazy<Logger2> to read the token.
        this.extra = t_2.i()

    }

    // 0 - temporary codes, 1 - cameras
    private val type: Int
    private val onPrimaryAction: Function1<*, Unit>
    private val onSecondaryAction: Function1<*, Unit>
    private val extra: Any

    /**
     * In camera mode, the view type depends on the list size, not on the position. Every row
     * shares one type: 1 when there is more than one item, 0 for a single item.
     */
    override fun getItemViewType(position: Int): Int =
        when (this.type) {
            1 -> {
                when {
                    currentList.size > 1 -> 1
                    else -> 0
                }
            }
            else -> {
                super.getItemViewType(position)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (this.type) {
            0 -> {
                ItemViewHolder(
                    MiveNorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                )
            }
            else -> {
                val viewInflater = LayoutInflater.from(parent.context)
                when {
                    // This repeats the size test in getItemViewType, so the holder class always
                    // matches the view type that was reported.
                    currentList.size > 1 ->
                        ui.home.ItemViewHolder(CameraItemBinding.inflateSmall(viewInflater, parent))
                    else ->
                        ui.home.TipsViewHolder(CameraItemBinding.inflateLarge(viewInflater, parent))
                }
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.type) {
            0 -> {
                holder as ItemViewHolder
                val binding = holder.binding
                val item = getItem(position) as MiveNorItem
                val shareListener = this.extra as FocusStateChangeRef
                val code = item.code
                when {
                    // While loading, every action is hidden or disabled and only the progress is
                    // shown, whatever the code is.
                    item.isLoading -> {
                        with(binding) {
                            tvGenerateCode.visibility = View.INVISIBLE
                            btnGenerateCode.isEnabled = false
                            tvTimeCode.visibility = View.GONE
                            btnShareCode.visibility = View.GONE
                            progress.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        binding.progress.visibility = View.GONE

                        // Without a code, only Generate is offered. With a code, the time and
                        // Share are shown instead.
                        if (code == null) {
                            with(binding) {
                                tvGenerateCode.visibility = View.VISIBLE
                                btnGenerateCode.isEnabled = true
                                tvTimeCode.visibility = View.GONE
                                btnShareCode.visibility = View.GONE
                            }
                        } else {
                            with(binding) {
                                tvGenerateCode.visibility = View.INVISIBLE
                                btnGenerateCode.isEnabled = false
                                tvTimeCode.visibility = View.VISIBLE
                                btnShareCode.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                with(binding) {
                    // INVISIBLE, not GONE, so the row keeps its layout when no code exists.
                    btnRegenerateCode.visibility =
                        if (code != null) { View.VISIBLE } else { View.INVISIBLE }
                    btnDeleteCode.visibility =
                        if (code != null) { View.VISIBLE } else { View.INVISIBLE }

                    tvAddress.text = item.address
                    // A null code gives the text "null", but tvTimeCode is GONE in every state
                    // where code is null.
                    tvTimeCode.text = code.toString()

                    // Listeners are set again on every bind, so recycled views act on the current
                    // item.
                    btnGenerateCode.setOnClickListener(ChatClickListener(binding, onPrimaryAction, item, 0))
                    btnRegenerateCode.setOnClickListener(ItemClickListener(onPrimaryAction, item, 0))
                    btnShareCode.setOnClickListener(com.skydoves.balloon.b_2(7, shareListener, item))
                    btnDeleteCode.setOnClickListener(ItemClickListener(onSecondaryAction, item, 1))
                }
            }
            else -> {
                val item = getItem(position) as HomeItem
                // Any other holder type is left unbound.
                when (holder) {
                    is ui.home.ItemViewHolder -> {
                        with (holder.data) {
                            ImageLoader.loadWithToken(
                                ivSnapshot,
                                item.preview,
                                (this@MiveNorAdapter.extra as Lazy<Logger2>).value.preferences.token
                                    ?: "",
                                R.drawable.ic_no_video_camera_70,
                            )
                            tvCameraName.text = item.name
                            contentLayout.setOnClickListener(ActionClickListener(this@MiveNorAdapter, item, 1))
                            with(ivFavorite) {
                                setOnClickListener(InvokeClickListener(this@MiveNorAdapter.onSecondaryAction, item, 0))
                                setImageResource(
                                    if (item.isFavorite) { R.drawable.ic_bookmark_checked } else { R.drawable.ic_bookmark_unchecked },
                                )
                            }
                        }
                    }
                    is ui.home.TipsViewHolder -> {
                        with (holder.data) {
                            ImageLoader.loadWithToken(
                                ivSnapshot,
                                item.preview,
                                (this@MiveNorAdapter.extra as Lazy<Logger2>).value.preferences.token
                                    ?: "",
                                R.drawable.ic_no_video_camera_84,
                            )
                            tvCameraName.text = item.name
                            contentLayout.setOnClickListener(ActionClickListener(this@MiveNorAdapter, item, 0))
                            with(ivFavorite) {
                                setOnClickListener(InvokeClickListener(this@MiveNorAdapter.onSecondaryAction, item, 0))
                                setImageResource(
                                    if (item.isFavorite) { R.drawable.ic_bookmark_checked } else { R.drawable.ic_bookmark_unchecked },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
