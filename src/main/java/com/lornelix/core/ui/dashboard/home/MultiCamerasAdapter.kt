/*
 * Shows paged multi-cameras as device rows. Each row has a name, a connection-status dot and text,
 * a preview and a multi-camera icon. The diff callback matches items by id and redraws a row when
 * any field differs. Only multi-cameras whose effective permissions allow editing get a click
 * action and a chevron, and the click reaches the caller through the constructor callback.
 */
package com.lornelix.core.ui.dashboard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.device.MultiCamera
import com.lornelix.hanwha.android.R
import app.ui.binding.RowDeviceBinding

class MultiCamerasAdapter(
    private val onClickMultiCamera: (MultiCamera) -> Unit
) : PagingDataAdapter<MultiCamera, MultiCamerasAdapter.MultiCameraViewHolder>(MultiCamerasDiffCallback) {

    inner class MultiCameraViewHolder(binding: RowDeviceBinding) : BindingViewHolder<RowDeviceBinding>(binding)

    /**
     * areItemsTheSame keeps a row matched to a camera across pages by id. areContentsTheSame uses
     * full equality, so any changed field rebinds that row.
     */
    private object MultiCamerasDiffCallback : DiffUtil.ItemCallback<MultiCamera>() {
        override fun areItemsTheSame(oldItem: MultiCamera, newItem: MultiCamera): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MultiCamera, newItem: MultiCamera): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * getItem can return null for a placeholder. In that case nothing is bound, and the row keeps
     * what it last showed.
     */
    override fun onBindViewHolder(holder: MultiCameraViewHolder, position: Int) {
        holder.binding.root.apply {
            getItem(position)?.let { multiCamera ->
                onItemChanged(position, "multi_cameras_dashboard")

                // A missing status or connection status becomes UNKNOWN, so the dot tint and
                // status text are always set from some value.
                val connectionStatus = multiCamera.status?.connectionStatus ?: CameraConnectionStatus.UNKNOWN

                header = multiCamera.name
                subHeader = connectionStatus.value
                setStatusDotTint(colorId = connectionStatus.colorRes)
                setSubHeader(connectionStatus.nameRes)
                setDeviceIconResource(R.drawable.ic_camera)
                loadDevicePreview(multiCamera.id)
                setMultiCameraIconVisible(true)
                // Editing must be explicitly true. Null permissions or a null edit flag count as
                // no edit.
                if (multiCamera.effectivePermissions?.edit == true) {
                    setOnClickListener { onClickMultiCamera(multiCamera) }
                    setEndIconResource(R.drawable.ic_chevron_right_32)
                } else {
                    // Rows are recycled, so an empty listener and a null end icon replace any
                    // click action and chevron left by an editable camera bound to this row
                    // earlier.
                    setOnClickListener { }
                    setEndIconResource(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiCameraViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = RowDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MultiCameraViewHolder(binding)
    }
}
