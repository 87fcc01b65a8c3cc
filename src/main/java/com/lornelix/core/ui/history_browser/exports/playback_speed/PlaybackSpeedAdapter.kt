/*
 * Shows each playback speed option as a selectable row, using the boolean paired with each option
 * to mark the selected one. Tapping a row hands that option to the callback. The adapter keeps no
 * selection state of its own, so the list passed in decides what is shown.
 */
package com.lornelix.core.ui.history_browser.exports.playback_speed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleSelectionItemBinding

class PlaybackSpeedAdapter(
    val items: List<Pair<PlaybackSpeedOption, Boolean>>,
    val callback: (PlaybackSpeedOption) -> Unit
) : RecyclerView.Adapter<PlaybackSpeedAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled holder reports the option at the
        // position it now shows.
        holder.binding.root.setOnClickListener { callback(items[position].first) }
        holder.bind(items[position])
        holder.binding.root.onProgress(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SingleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: SingleSelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<PlaybackSpeedOption, Boolean>) {
            binding.root.header = item.first.header
            binding.root.setSelected(item.second)
        }
    }
}
