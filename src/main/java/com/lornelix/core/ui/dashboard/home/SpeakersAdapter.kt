/*
 * Shows paged speakers as device rows with a name, a speaker icon and, when known, a
 * connection-status dot and description. Items are matched by id and redrawn when any field
 * differs. Unlike the camera rows, no click listener is set while binding, and the end icon is
 * always cleared. The click callback passed in is held but not attached here.
 */
package com.lornelix.core.ui.dashboard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.model.device.Speaker
import com.lornelix.hanwha.android.R
import app.ui.binding.RowDeviceBinding

internal class SpeakersAdapter(
    private val onClickSpeaker: (Speaker) -> Unit
) :
    PagingDataAdapter<Speaker, SpeakersAdapter.SpeakerViewHolder>(SpeakersDiffCallback) {

    inner class SpeakerViewHolder(binding: RowDeviceBinding) :
        BindingViewHolder<RowDeviceBinding>(binding)

    /**
     * Identity comes from the speaker id and change detection from full equality. A speaker
     * updated with the same id rebinds its existing row rather than being inserted as a new one.
     */
    private object SpeakersDiffCallback : DiffUtil.ItemCallback<Speaker>() {
        override fun areItemsTheSame(oldItem: Speaker, newItem: Speaker): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Speaker, newItem: Speaker): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * A null item, such as a paging placeholder, leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        holder.binding.root.apply {
            getItem(position)?.let { speaker ->
                onItemChanged(position, "speakers_dashboard")
                header = speaker.name
                // With no status or connection status, the subheader is left empty.
                subHeader = speaker.status?.connectionStatus?.value.orEmpty()
                // The tint and the description text are set only when a connection status exists.
                speaker.status?.connectionStatus?.let { connectionStatus ->
                    setStatusDotTint(colorId = connectionStatus.colorRes)
                    setSubHeader(connectionStatus.descriptionRes)
                }
                setDeviceIconResource(R.drawable.ic_speaker)
                // Cleared on every bind so no speaker row shows an end icon.
                setEndIconResource(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding =
            RowDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return SpeakerViewHolder(binding)
    }
}
