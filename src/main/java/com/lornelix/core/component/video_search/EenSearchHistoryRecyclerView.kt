package com.lornelix.core.component.video_search

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A custom RecyclerView to display search history items with an adapter.
 */
class EenSearchHistoryRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Initializes the RecyclerView with a vertical LinearLayoutManager.
     */
    init {
        layoutManager = LinearLayoutManager(
            /* context = */
            context,
            /* orientation = */
            LinearLayoutManager.VERTICAL,
            /* reverseLayout = */
            false
        )
    }

    /**
     * Inside this class this private property hides the adapter property inherited from
     * RecyclerView, so assigning it alone attaches nothing to the list.
     */
    private var adapter: SearchHistoryRecyclerViewAdapter? = null

    /**
     * Sets the list of items for the RecyclerView.
     *
     * @param items The list of [Item] objects to be displayed.
     * @param onItemClickListener A callback to be invoked when an item is clicked.
     */
    fun setItems(items: List<Item>, onItemClickListener: (Item) -> Unit) {
        // Each call builds a new adapter instead of updating the current one, so the whole list is
        // rebound and the previous click callback is dropped.
        val adapter = SearchHistoryRecyclerViewAdapter(
            /* items = */
            items,
            /* onItemClickListener = */
            onItemClickListener
        )

        // This call is what attaches the adapter to the list; the assignment below only keeps a
        // reference in the private property.
        setAdapter(adapter)
        this.adapter = adapter
    }
    /**
     * Data class representing a search history item.
     *
     * @property icon The resource ID of the icon to display.
     * @property title The text to display as the title of the search history item.
     */
    data class Item(
        @DrawableRes val icon: Int,
        val title: String
    )
}
