/*
 * Shows a list of weekly access periods, each row with a day picker, start and end time fields and
 * a delete button. Every user action goes to the constructor callbacks together with the row's
 * item. The adapter keeps no period state of its own. Time fields open a TimePickerDialog and
 * write the chosen time into the field before calling the callback. New lists arrive through
 * submitCustomList and are diffed with DiffCallback.
 */
package com.lornelix.core.ui.users.access_period

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.time.TimePickerDialog
import com.lornelix.core.model.users.AccessPeriodItem
import com.lornelix.hanwha.android.R
import app.ui.binding.AccessPeriodItemBinding

class AccessPeriodAdapter(
    private val onDeleteClick: (AccessPeriodItem) -> Unit,
    private val onDaySelected: (Int, AccessPeriodItem) -> Unit,
    private val onStartHourSelected: (String, AccessPeriodItem) -> Unit,
    private val onEndHourSelected: (String, AccessPeriodItem) -> Unit
) : ListAdapter<AccessPeriodItem, AccessPeriodAdapter.ViewHolder>(DiffCallback) {

    companion object {
        private const val PADDING_WIDTH = 2
        private const val PADDING_CHAR = '0'
        private const val DIALOG_TAG = "access_period_dialog"
    }

    /**
     * Turns "7" into "07". Strings already two or more characters long come back unchanged.
     */
    private fun String.padTwoDigits(): String = padStart(PADDING_WIDTH, PADDING_CHAR)

    inner class ViewHolder(binding: AccessPeriodItemBinding) : BindingViewHolder<AccessPeriodItemBinding>(binding) {
        // Listeners are reassigned on every bind, so a recycled row reports actions for the item
        // it shows now, not a former one.
        fun bind(item: AccessPeriodItem, dayPickerValues: List<String>, dayPickerTitle: String) = with(binding) {
            pickerCustomHourStart.setText(item.from)
            pickerCustomHourEnd.setText(item.to)

            dayPicker.titleText = dayPickerTitle
            dayPicker.values = dayPickerValues
            dayPicker.selectedValue = item.dayOfWeek
            dayPicker.setOnSelectListener {
                onDaySelected(it, item)
            }
            deletePeriodButton.setOnClickListener {
                onDeleteClick(item)
            }

            pickerCustomHourStart.setOnClickListener {
                val dialog = TimePickerDialog(true) { hours, minutes, _ ->
                    val fullString = "${hours.padTwoDigits()}:${minutes.padTwoDigits()}"
                    // The field is set directly so it shows the new time at once, before any new
                    // list is submitted.
                    pickerCustomHourStart.setText(fullString)
                    onStartHourSelected(fullString, item)
                }
                // The row's context must be an AppCompatActivity, or the cast throws
                // ClassCastException before the dialog opens.
                dialog.show((pickerCustomHourStart.context as AppCompatActivity).supportFragmentManager, DIALOG_TAG)
            }

            pickerCustomHourEnd.setOnClickListener {
                val dialog = TimePickerDialog(true) { hours, minutes, _ ->
                    val fullString = "${hours.padTwoDigits()}:${minutes.padTwoDigits()}"
                    pickerCustomHourEnd.setText(fullString)
                    onEndHourSelected(fullString, item)
                }
                dialog.show((pickerCustomHourStart.context as AppCompatActivity).supportFragmentManager, DIALOG_TAG)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AccessPeriodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Day names are resolved from resources on each bind, in Monday-to-Sunday order, and
        // passed to the holder as the picker values.
        getItem(position)?.let {
            val dayKeys = listOf(
                R.string.Monday,
                R.string.Tuesday,
                R.string.Wednesday,
                R.string.Thursday,
                R.string.Friday,
                R.string.Saturday,
                R.string.Sunday,
            )
            val dayPickerValues = dayKeys.map { holder.itemView.context.resources.getString(it) }
            val dayPickerTitle = holder.itemView.context.getString(R.string.Day)
            holder.bind(it, dayPickerValues, dayPickerTitle)
        }
    }

    /**
     * Hands the list to ListAdapter, which diffs it against the current list off the main thread
     * and then updates only the changed rows.
     */
    fun submitCustomList(customAccessPeriodList: List<AccessPeriodItem>) {
        submitList(customAccessPeriodList)
    }

    /**
     * Both checks compare whole items with equals, so an item whose fields changed is treated as a
     * different item rather than an updated one.
     */
    private object DiffCallback: DiffUtil.ItemCallback<AccessPeriodItem>() {
        override fun areItemsTheSame(oldItem: AccessPeriodItem, newItem: AccessPeriodItem) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: AccessPeriodItem, newItem: AccessPeriodItem) =
            oldItem == newItem

    }
}
