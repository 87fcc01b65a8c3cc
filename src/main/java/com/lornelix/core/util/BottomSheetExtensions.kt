/*
 * Makes bottom sheet dialogs open fully expanded and fill the screen: createBottomSheetDialog
 * builds the dialog and registers onDialogShow as its show listener, which resizes the sheet once
 * its views exist.
 */
package com.lornelix.core.util

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment
import com.lornelix.hanwha.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun onDialogShow(di: DialogInterface?) {
	// The cast throws for a null input or any dialog that is not a BottomSheetDialog.
	val bottomSheetDialog = di as BottomSheetDialog
	val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
	val behavior: BottomSheetBehavior<*> = bottomSheetDialog.behavior
	behavior.setSkipCollapsed(true)
	if (bottomSheet != null) {
		val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
		val layoutParams = bottomSheet.layoutParams
			?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
		// -1 is MATCH_PARENT, so the sheet fills the window in width and height.
		layoutParams.height = -1
		layoutParams.width = -1
		bottomSheet.layoutParams = layoutParams
		bottomSheetBehavior.setMaxWidth(-1)
		bottomSheetBehavior.setMaxHeight(-1)
		// The expanded state is set again after resizing so the sheet stays fully open.
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
	}
}

fun ExpandedBottomSheetDialogFragment<*>.createBottomSheetDialog(): Dialog {
	val bottomSheet = BottomSheetDialog(requireContext(), theme)

	bottomSheet.setOnShowListener {
		onDialogShow(it)
	}

	return bottomSheet
}
