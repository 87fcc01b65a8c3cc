/*
 * Bottom sheet with a number picker for choosing one floor or all floors. Picker index 0 is "All
 * floors" and index i stands for availableFloors[i - 1]. That mapping is used both to preselect
 * Args.selectedFloor and to turn the applied index back into a floor. Apply passes the floor, or
 * null for all floors, to the callback and dismisses. A tap on the background dismisses without
 * calling the callback.
 */
package com.lornelix.core.ui.maps.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.ui.binding.FloorFilterDialogBinding
import com.lornelix.hanwha.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.parcelize.Parcelize

internal class FloorFilterDialog(
    context: Context,
    val args: Args,
    val callback: (floor: Int?) -> Unit,
) : BottomSheetDialog(context, R.style.RoundedBottomSheetDialog) {
    private lateinit var binding: FloorFilterDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FloorFilterDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Expands the sheet fully each time it is shown.
        setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    private fun setupViews()  {
        binding.floorPicker.let {
            val availableFloors = args.availableFloors
            if (availableFloors.isNotEmpty()) {
                val context = context
                val floorLabel = context.getString(R.string.Floor)
                // For availableFloors [1, 3] the items are ["All floors", "Floor 1", "Floor 3"]
                // and maxValue is 2.
                val items = mutableListOf(context.getString(R.string.AllFloors))
                items.addAll(availableFloors.map { "$floorLabel $it" })

                it.displayedValues = items.toTypedArray()
                it.minValue = 0
                it.maxValue = (items.size - 1)
            }
            // For selectedFloor 3 in [1, 3] the value is 1 + 1 = 2. A floor missing from the list
            // gives -1 + 1 = 0, which is "All floors".
            args.selectedFloor?.let { floor ->
                it.value = args.availableFloors.indexOf(floor) + 1
            }
        }
        binding.btnApply.setOnClickListener {
            // Value 2 with [1, 3] gives availableFloors[1] = 3.
            val floor = if (binding.floorPicker.value == 0) null else {
                binding.floorPicker.let { picker ->
                    args.availableFloors[picker.value - 1]
                }
            }
            callback(floor)
            this.dismiss()
        }
        binding.floorFilterDialogBackground.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Parcelable so the selection and floor list can be put into a Bundle.
     */
    @Parcelize
    data class Args(
        val selectedFloor: Int?,
        val availableFloors: List<Int>,
    ) : Parcelable
}
