package com.lornelix.core.component.popup

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

/**
 * Drop-down list of string pairs anchored to a view; each row shows [Item.first], and a click
 * closes the window and hands both strings to the callback.
 */
object EenStringPopupWindow {

    data class Item(val first: String, val second: String)

    fun create(anchor: View, items: List<Item>, callback: (String, String) -> Unit): ListPopupWindow {
        val popup = ListPopupWindow(anchor.context)
        popup.setAdapter(
            ArrayAdapter(anchor.context, android.R.layout.simple_list_item_1, items.map { it.first })
        )
        popup.anchorView = anchor
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            items[position].let { callback(it.first, it.second) }
        }
        return popup
    }
}
