/*
 * Shows a plain list of strings in a RecyclerView, each as the header of a text row. setItems
 * replaces the whole list and redraws it.
 */
package app.sharing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTextRowBinding

class StringListAdapter :
    RecyclerView.Adapter<StringViewHolder>() {

    /**
     * Callback for item clicks.
     */
    fun interface StringSelectionListener {
        fun onStringSelected(item: String)
    }

    private val items = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder =
        StringViewHolder(
            ItemTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textRow.header = item
    }


    override fun getItemCount(): Int = items.count()

    /**
     * Replaces the current items.
     */
    fun setItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        // Old and new lists are not compared, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The item text itself is parsed as hexadecimal for the id, e.g. "a0" gives 160; non-hex
        // text throws NumberFormatException.
        return items[position].toLong(16)
    }
}
