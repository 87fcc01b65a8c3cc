package com.lornelix.core.component.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.binding.MenuItemBinding
import com.lornelix.hanwha.android.R
import ui.automation.setCellSuffixDescription

/**
 * Drop-down menu of string resources anchored to a view. A picked item closes the window and is
 * handed to the callback; disabled items are shown dimmed and cannot be picked.
 */
class EenListPopupWindow(context: Context) : ListPopupWindow(context) {

    /**
     * [titleRes] is both the shown text and the key callers tell the items apart by. A checked
     * item carries a check mark; an action item is shown in the accent colour.
     */
    data class Item(
        @StringRes val titleRes: Int,
        val enabled: Boolean = true,
        val checked: Boolean = false,
        val isActionItem: Boolean = false,
    )

    fun interface Callback {
        fun onItemClick(item: Item)
    }

    private class ItemsAdapter(private val items: List<Item>) : BaseAdapter() {
        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = items[position].titleRes.toLong()

        override fun isEnabled(position: Int) = items[position].enabled

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A fresh row each time, so an item's colour or check mark never carries over to another.
            val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val item = items[position]
            binding.header.setText(item.titleRes)
            binding.header.isEnabled = item.enabled
            binding.root.alpha = if (item.enabled) 1f else 0.4f
            if (item.isActionItem) {
                binding.header.setTextColor(ContextCompat.getColor(parent.context, R.color.accent))
            }
            if (item.checked) {
                binding.header.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0)
            }
            binding.root.setCellSuffixDescription(position, "popup_item")
            return binding.root
        }
    }

    companion object {
        fun create(anchorView: View, items: List<Item>, callback: Callback): EenListPopupWindow =
            create(anchorView.context, anchorView, items, callback)

        fun create(context: Context, anchorView: View, items: List<Item>, callback: Callback): EenListPopupWindow {
            val popup = EenListPopupWindow(context)
            val adapter = ItemsAdapter(items)
            popup.setAdapter(adapter)
            popup.anchorView = anchorView
            popup.isModal = true
            popup.setContentWidth(measureContentWidth(context, adapter))
            popup.setOnItemClickListener { _, _, position, _ ->
                val item = items[position]
                if (item.enabled) {
                    popup.dismiss()
                    callback.onItemClick(item)
                }
            }
            return popup
        }

        // Widest item, so no title is cut off.
        fun measureContentWidth(context: Context, adapter: BaseAdapter): Int {
            val parent = FrameLayout(context)
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var width = 0
            for (i in 0 until adapter.count) {
                val view = adapter.getView(i, null, parent)
                view.measure(unspecified, unspecified)
                width = maxOf(width, view.measuredWidth)
            }
            return width
        }
    }
}
