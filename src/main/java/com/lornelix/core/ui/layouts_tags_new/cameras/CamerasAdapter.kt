/*
 * Shows a paged list of live camera previews. Each bind configures the preview's motion boxes,
 * analytics and name visibility from the current settings, then binds the item with the shared
 * playerPool, the subtitle, the optional dewarper and the three callbacks. Because settings is a
 * var, replacing it affects only rows bound afterwards. The refresh ability is decided once, when
 * a holder is created.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.MixPreviewBinding
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.preview.EenMixPreview
import com.lornelix.core.component.preview.exoplayer.PlayerPool
import com.lornelix.player_sdk.functional.EENDewarper

class CamerasAdapter(
    private val onActionListener: EenMixPreview.ActionListener,
    var settings: CamerasPageSettings,
    val playerPool: PlayerPool,
    private val dewarper: EENDewarper? = null,
    private val onUnauthorized: () -> Unit = {},
    private val onLocalRTSPLoaded: () -> Unit = {},
    private val onLocalRTSPError: () -> Unit = {},
) : PagingDataAdapter<FeedCamera, CamerasAdapter.PreviewViewHolder>(CamerasAdapter.DiffCallback) {

    object DiffCallback : DiffUtil.ItemCallback<FeedCamera>() {
        override fun areContentsTheSame(oldItem: FeedCamera, newItem: FeedCamera): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: FeedCamera, newItem: FeedCamera): Boolean {
            // Previews are matched by camera id, so a changed feed for the same camera rebinds the
            // existing row instead of replacing it.
            return oldItem.camera.id == newItem.camera.id
        }
    }

    inner class PreviewViewHolder(binding: MixPreviewBinding) :
        BindingViewHolder<MixPreviewBinding>(binding)

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val binding = holder.binding

        getItem(position)?.let { item ->
            binding.preview.apply {
                onItemChanged(position, "preview_view")
                setActionListener(this@CamerasAdapter.onActionListener)
                // Motion boxes follow isSelectionAllowed, not a flag of their own.
                setShowMotionBoxes(settings.isSelectionAllowed)
                setShowAnalytics(settings.shouldShowAnalytics())
                setShowName(settings.isLevelInRange)
                bind(
                    item,
                    playerPool,
                    settings.subtitle,
                    onUnauthorized,
                    onLocalRTSPLoaded,
                    onLocalRTSPError,
                    dewarper,
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PreviewViewHolder(MixPreviewBinding.inflate(inflater, parent, false)).also {
            // This is checked only at creation. Holders already created keep their refresh state
            // even if settings is later replaced with a different isRefreshable value.
            if (settings.isRefreshable) {
                it.binding.preview.enableRefresh()
            }
        }
    }
}
