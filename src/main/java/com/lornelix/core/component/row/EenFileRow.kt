/*
 * Shows a file row with a header, a file-type icon and a favorite star. The row is bound from
 * either a FirebaseNode or a FavoriteDocument. favoriteChecked is the row's own copy of the star
 * state: setFavoriteChecked updates it together with the icon and tint. The favorite click handler
 * flips that state before telling the listener.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lornelix.core.model.sales_assistant.FavoriteDocument
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R
import app.ui.binding.ViewFileRowBinding
import app.view.ChangeListener
import ui.automation.setCellSuffixDescription
import ui.automation.setParentDescription

class EenFileRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    val binding: ViewFileRowBinding = ViewFileRowBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The header is backed directly by the TextView, so reading it returns whatever text is shown.
     */
    var header: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    private var favoriteChecked = false

    override fun onProgress(position: Int) {
    }

    override fun onItemChanged(position: Int, suffix: String) {
        setCellSuffixDescription(position, suffix)
        with(binding) {
            listOf(
                header,
                favorite
            ).forEach { view ->
                view.setParentDescription(contentDescription.toString())
            }
        }
    }

    override fun onStart() { /* Not used */
    }

    override fun onStop() { /* Not used */
    }

    fun bindNode(firebaseNode: FirebaseNode) {
        header = firebaseNode.name()
        setFavoriteChecked(firebaseNode.isFavorite)
        setIcon(firebaseNode.fileType)
    }

    /**
     * Documents from the favorites list are always shown as checked.
     */
    fun bindFavorite(favoriteDocument: FavoriteDocument) {
        header = favoriteDocument.name
        setFavoriteChecked(true)
        setIcon(favoriteDocument.fileType)
    }

    fun setOnContentClickListener(listener: OnClickListener?) {
        binding.content.setOnClickListener(listener)
    }

    fun setOnContentLongClickListener(listener: OnLongClickListener?) {
        binding.content.setOnLongClickListener(listener)
    }

    /**
     * The star toggles even when listener is null. The listener receives the new state after the
     * icon has already changed. Each call replaces the previous handler.
     */
    fun setOnFavoriteClickListener(listener: ((Boolean) -> Unit)?) {
        binding.favorite.setOnClickListener {
            setFavoriteChecked(!favoriteChecked)
            listener?.invoke(favoriteChecked)
        }
    }

    private fun setIcon(type: FirebaseNode.FileType) {
        binding.fileIcon.setImageResource(type.iconRes)
    }

    /**
     * favoriteChecked must stay in step with the drawable, because the click handler toggles from
     * it. When checked, the star uses the accent tint; otherwise it uses secondary_medium.
     */
    private fun setFavoriteChecked(isChecked: Boolean) {
        favoriteChecked = isChecked
        binding.favorite.run {
            setImageResource(if (isChecked) R.drawable.ic_star else R.drawable.ic_star_outline)
            setColorFilter(ContextCompat.getColor(context, if (isChecked) R.color.accent else R.color.secondary_medium))
        }
    }
}
