/*
 * Holds one list that setItems replaces whole before every row is redrawn. Each row is the
 * platform's simple_list_item_1 TextView, inflated with the given context.
 */
package com.lornelix.core.ui.maps.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.camera.CameraLocationData

/**
 * The cameras of the map search, one name per row; a tapped row hands its camera id to onCameraClick.
 */
class CamerasListAdapter(
    private val context: Context,
    private val onCameraClick: (String?) -> Unit,
) : RecyclerView.Adapter<CamerasListAdapter.ViewHolder>() {

    private var items: List<CameraLocationData> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CameraLocationData>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The root of the inflated layout is itself a TextView, so the cast holds and the holder keeps
     * only that view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val camera = items[position]
        holder.name.text = camera.name
        // The listener is set again on each bind so that a recycled row reports its current
        // camera. A null id is passed on as it is.
        holder.name.setOnClickListener { onCameraClick(camera.id) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
