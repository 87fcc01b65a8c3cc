// Stand-in for com.paulrybitskyi.valuepicker.ValuePickerView (ValuePicker, not served here): a scrolling list of values that snaps one value to its centre, which is the selected one.
package com.paulrybitskyi.valuepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.paulrybitskyi.valuepicker.model.Item

class ValuePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var items: List<Item> = emptyList()
    private var maxVisibleItems = 3
    private var infiniteScroll = false
    private var dividersEnabled = false
    private var typeface: Typeface = Typeface.DEFAULT
    private var onItemSelectedListener: ((Item) -> Unit)? = null
    private val itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    private val snapHelper = LinearSnapHelper()
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
    }

    var selectedItem: Item? = null
        private set

    init {
        setLayoutManager(layoutManager)
        adapter = ItemsAdapter()
        clipToPadding = false
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) updateSelectedItem()
            }
        })
    }

    fun setItems(items: List<Item>) {
        this.items = items
        adapter?.notifyDataSetChanged()
        selectedItem = null
        items.firstOrNull()?.let { setSelectedItem(it) }
    }

    fun setSelectedItem(item: Item, smoothScroll: Boolean = false) {
        val index = items.indexOf(item).takeIf { it != -1 } ?: return
        // With infinite scroll the list repeats, so the copy nearest the middle is used.
        val position = if (infiniteScroll) middleStart() + index else index
        if (smoothScroll) smoothScrollToPosition(position) else layoutManager.scrollToPositionWithOffset(position, 0)
        changeSelection(item)
    }

    fun setOnItemSelectedListener(listener: ((Item) -> Unit)?) {
        onItemSelectedListener = listener
    }

    fun setDividersEnabled(enabled: Boolean) {
        dividersEnabled = enabled
        invalidate()
    }

    fun setInfiniteScrollEnabled(enabled: Boolean) {
        infiniteScroll = enabled
        adapter?.notifyDataSetChanged()
    }

    fun setMaxVisibleItems(count: Int) {
        maxVisibleItems = count
        requestLayout()
    }

    fun setTextTypeface(typeface: Typeface) {
        this.typeface = typeface
        adapter?.notifyDataSetChanged()
    }

    fun setOrientation(orientation: com.paulrybitskyi.valuepicker.model.Orientation) {
        layoutManager.orientation =
            if (orientation == com.paulrybitskyi.valuepicker.model.Orientation.VERTICAL) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val vertical = layoutManager.orientation == LinearLayoutManager.VERTICAL
        val size = itemSize * maxVisibleItems
        // Room before the first and after the last item, so that every item can reach the centre.
        val edge = itemSize * (maxVisibleItems / 2)
        if (vertical) {
            setPadding(0, edge, 0, edge)
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
        } else {
            setPadding(edge, 0, edge, 0)
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), heightSpec)
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!dividersEnabled) return
        if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            val top = (height - itemSize) / 2f
            canvas.drawLine(0f, top, width.toFloat(), top, dividerPaint)
            canvas.drawLine(0f, top + itemSize, width.toFloat(), top + itemSize, dividerPaint)
        } else {
            val left = (width - itemSize) / 2f
            canvas.drawLine(left, 0f, left, height.toFloat(), dividerPaint)
            canvas.drawLine(left + itemSize, 0f, left + itemSize, height.toFloat(), dividerPaint)
        }
    }

    private fun middleStart(): Int =
        if (items.isEmpty()) 0 else (Int.MAX_VALUE / 2).let { it - it % items.size }

    private fun updateSelectedItem() {
        val centre = snapHelper.findSnapView(layoutManager) ?: return
        val position = getChildAdapterPosition(centre).takeIf { it != NO_POSITION } ?: return
        changeSelection(items[position % items.size])
    }

    private fun changeSelection(item: Item) {
        if (item == selectedItem) return
        selectedItem = item
        onItemSelectedListener?.invoke(item)
    }

    private inner class ItemsAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = if (infiniteScroll && items.isNotEmpty()) Int.MAX_VALUE else items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val vertical = layoutManager.orientation == LinearLayoutManager.VERTICAL
            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(
                    if (vertical) LayoutParams.MATCH_PARENT else itemSize,
                    if (vertical) itemSize else LayoutParams.MATCH_PARENT,
                )
            }
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = items[position % items.size].title
                typeface = this@ValuePickerView.typeface
            }
        }
    }
}
