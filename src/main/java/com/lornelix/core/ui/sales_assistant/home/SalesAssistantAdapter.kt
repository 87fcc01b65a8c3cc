/*
 * Shows the sales-assistant home menu as cards in a RecyclerView. onCreateViewHolder inflates a
 * card binding, and onBindViewHolder fills it from the menu entry at that position and sets up the
 * tap. A tap hands the card's NavController to that entry's own navigate method, so the adapter
 * never decides where a card leads.
 */
package com.lornelix.core.ui.sales_assistant.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import app.ui.binding.SalesAssistantHomeItemBinding
import ui.automation.getEnglishText

class SalesAssistantAdapter : RecyclerView.Adapter<SalesAssistantAdapter.CardViewHolder>() {

    /**
     * The menu list is read from HomeMenuProvider.INSTANCE once, when the adapter is constructed,
     * and getItemCount reports its size.
     */
    private val items = HomeMenuProvider.INSTANCE.menuItems

    inner class CardViewHolder(binding: SalesAssistantHomeItemBinding) :
        BindingViewHolder<SalesAssistantHomeItemBinding>(binding)


    companion object {
        private const val IMAGE_SIZE = 120
    }

    private fun onItemClick(item: SalesAssistantItem, view: View) {
        item.navigate(view.findNavController())
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding.rootView) {
            setHeader(item.title)
            setBody(item.description)
            setImageResource(item.icon)
            setImageSize(IMAGE_SIZE)
            setOnClickListener { onItemClick(item, it) }
            // The description is whatever getEnglishText returns for the title, with every space
            // removed, so text reading "Sales Materials" becomes "SalesMaterials".
            setCardDescription(context.getEnglishText(item.title).replace(" ", ""))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // No parent is passed to inflate, so layout attributes set on the card's root element are
        // not applied as RecyclerView layout params.
        val binding = SalesAssistantHomeItemBinding.inflate(LayoutInflater.from(parent.context))
        return CardViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
}
