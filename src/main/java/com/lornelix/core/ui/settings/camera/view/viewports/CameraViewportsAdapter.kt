/*
 * Shows the viewports of one camera in a RecyclerView, one row for each element of the viewports
 * list. Each row gets a title, a label for its pane layout and a preview drawn through the given
 * dewarper. Tapping a row passes that row's DataViewport to callback.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowDeviceBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import com.lornelix.player_sdk.model.DataViewport

class CameraViewportsAdapter(
    val callback: (DataViewport) -> Unit,
    val cameraId: String,
    val dewarper: EENDewarper
) : RecyclerView.Adapter<CameraViewportsAdapter.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both read this list, and the adapter never changes it
     * itself. After the caller edits it, the RecyclerView shows the change only once the adapter
     * is notified.
     */
    val viewports = arrayListOf<DataViewport>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding1 = RowDeviceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding1)
    }

    override fun getItemCount(): Int {
        return viewports.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.binding.root
        val item = viewports[position]
        val name = item.name
        // A name that is empty or only whitespace is replaced by the NoName string and the id. For
        // example, id 12 gives "(" + NoName text + " - 12)".
        val header = if (name.isBlank()) {
            buildString {
                append("(")
                append(view.context.getString(R.string.NoName))
                append(" - ")
                append(item.id)
                append(")")
            }
        } else {
            name
        }
        view.header = header
        view.subHeader = (
            when (item.panes.size) {
                1 -> {
                    view.context.getString(R.string.Single)
                }
                2 -> {
                    view.context.getString(R.string.DoublePanorama)
                }
                4 -> {
                    view.context.getString(R.string.Quad)
                }
                else -> ""
            }
        )
        // Recycled views are rebound, so the listener is set again on each bind and the callback
        // always receives the item now shown in the row.
        view.setOnClickListener { callback(item) }
        view.showPreview(cameraId, null, item, dewarper)
    }

    inner class ViewHolder(binding: RowDeviceBinding) : BindingViewHolder<RowDeviceBinding>(binding)
}
