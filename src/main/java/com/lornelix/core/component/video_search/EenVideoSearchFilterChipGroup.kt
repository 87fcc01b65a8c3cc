package com.lornelix.core.component.video_search

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import app.ui.binding.FilterChipGroupBinding
import com.google.android.material.chip.Chip
import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasFilterValue
import com.lornelix.hanwha.android.R

/**
 * The filter chips of the video-search screens: one chip per [ChipItem], and a cross icon that
 * resets the filters. A selection chip opens the filter sheet; the sheet hands back the confirmed
 * values as a fragment result ([REQUEST_KEY]) on the fragment manager the screen passes in.
 */
class EenVideoSearchFilterChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = FilterChipGroupBinding.inflate(LayoutInflater.from(context), this, true)

    private var chipItems: List<ChipItem> = emptyList()

    /**
     * The search's filters, handed to the filter sheet so that it offers only matching values.
     */
    private var filters: List<Attributes> = emptyList()

    init {
        binding.crossIcon.setImageResource(R.drawable.ic_cross)
        binding.crossIcon.isVisible = false
    }

    /**
     * Replaces the chips with one chip per item, in the order given.
     */
    fun setChipItems(
        fragmentManager: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        chipItems: List<ChipItem>,
        type: Type = Type.DEFAULT,
    ) {
        this.chipItems = chipItems
        binding.chipGroup.removeAllViews()
        chipItems.forEach { item -> binding.chipGroup.addView(createChip(item)) }

        // One listener serves every chip; the sheet names the chip by its attribute name.
        fragmentManager.setFragmentResultListener(REQUEST_KEY, viewLifecycleOwner) { _, result ->
            onFilterResult(result)
        }

        // On the cameras screens the cross shows as soon as a type or a value is chosen.
        if (type == Type.CAMERAS) {
            setCrossIconVisibility(chipItems.any { it.type == ChipItemType.NoSelection || it.selectedValues().isNotEmpty() })
        }
    }

    fun setupChips(
        fragmentManager: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        chipItems: List<ChipItem>,
        type: Type = Type.DEFAULT,
    ) = setChipItems(fragmentManager, viewLifecycleOwner, chipItems, type)

    fun clearChips() {
        chipItems = emptyList()
        binding.chipGroup.removeAllViews()
    }

    fun setFilters(filters: List<Attributes>) {
        this.filters = filters
    }

    fun setCrossIconVisibility(visible: Boolean) {
        binding.crossIcon.isVisible = visible
    }

    fun setOnCrossIconClickListener(listener: () -> Unit) {
        binding.crossIcon.setOnClickListener { listener() }
    }

    private fun createChip(item: ChipItem): Chip = Chip(context).apply {
        text = item.chipText()
        when (item.type) {
            ChipItemType.Clickable -> setOnClickListener { item.onClick?.invoke(item.videoSearchType) }
            ChipItemType.MultiSelection, ChipItemType.SingleSelection -> setOnClickListener { openFilter(item) }
            ChipItemType.NoSelection -> isClickable = false
        }
    }

    private fun openFilter(item: ChipItem) {
        findNavController().navigate(
            VideoSearchNavDirections.toVideoSearchFilterSheet(
                type = item.type,
                videoSearchType = item.videoSearchType,
                filters = filters.toTypedArray(),
                attributeName = item.id,
                selectedIds = (item.strings ?: emptyList()).toTypedArray(),
                title = item.label,
            )
        )
    }

    private fun onFilterResult(result: Bundle) {
        val attributeName = result.getString(KEY_ATTRIBUTE_NAME)
        val item = chipItems.firstOrNull { it.id == attributeName && it.type != ChipItemType.NoSelection } ?: return
        val values = BundleCompat.getParcelableArrayList(result, KEY_SELECTED_ITEMS, CamerasFilterValue::class.java) ?: emptyList()
        item.onConfirm(values)
        // The chip shows the confirmed values ("Red upperwear") unless the confirm rebuilt the chips.
        val index = chipItems.indexOf(item).takeIf { it >= 0 } ?: return
        val chosen = item.copy(strings = values.map { it.id }.ifEmpty { null })
        chipItems = chipItems.toMutableList().also { it[index] = chosen }
        (binding.chipGroup.getChildAt(index) as? Chip)?.text = chosen.chipText()
    }

    /**
     * The chip's text: the description while nothing is chosen ("Any color"), else the chosen value
     * with the item's title ("Red upperwear"), or the label with a count for several values.
     */
    private fun ChipItem.chipText(): String {
        val values = selectedValues()
        return when {
            values.isEmpty() -> description
            type == ChipItemType.MultiSelection -> "$label (${values.size})"
            else -> values.first().replaceFirstChar { it.titlecase() } + (title?.let { " $it" } ?: "")
        }
    }

    // "*" is the wildcard value and chooses nothing.
    private fun ChipItem.selectedValues(): List<String> =
        strings.orEmpty().filter { it.isNotEmpty() && it != "*" }

    enum class Type {
        DEFAULT,
        CAMERAS,
    }

    /**
     * One chip. [strings] are the chosen values (null: none), [id] the attribute the chip filters
     * on; [onConfirm] receives the values confirmed in the filter sheet, [onClick] the tap on a
     * [ChipItemType.Clickable] chip.
     */
    data class ChipItem(
        val type: ChipItemType,
        val videoSearchType: VideoSearchType,
        val description: String,
        val label: String,
        val title: String? = null,
        val strings: List<String>? = null,
        val id: String,
        val onConfirm: (List<CamerasFilterValue>) -> Unit,
        val onClick: ((VideoSearchType) -> Unit)? = null,
    )

    companion object {
        /** Fragment result key under which the filter sheet reports its confirmed values. */
        const val REQUEST_KEY = "video_search_filter"

        /** Result entry: the sheet's attributeName argument, i.e. the chip's [ChipItem.id]. */
        const val KEY_ATTRIBUTE_NAME = "attributeName"

        /** Result entry: the confirmed values, an ArrayList of [CamerasFilterValue]. */
        const val KEY_SELECTED_ITEMS = "selectedItems"
    }
}
