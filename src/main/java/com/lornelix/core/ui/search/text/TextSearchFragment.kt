package com.lornelix.core.ui.search.text

import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.ui.search.SearchPageFragment

/** The texts page (layout and tag names): the given texts; a picked one goes to the dialog's listener. */
class TextSearchFragment : SearchPageFragment<SearchItem.Text>() {

    private val adapter = TextSearchAdapter(emptyList()) { onItemPicked(it) }

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun showItems(items: List<SearchItem.Text>) = adapter.setItems(items)

    companion object {
        fun newInstance(container: SearchContainer.Texts) = TextSearchFragment().withContainer(container)
    }
}
