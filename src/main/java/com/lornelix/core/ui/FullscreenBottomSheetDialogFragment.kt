package com.lornelix.core.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lornelix.core.util.createBottomSheetDialog

/**
 * A bottom sheet that opens expanded over the whole window, its view being the root of the binding
 * made by [inflate].
 */
abstract class FullscreenBottomSheetDialogFragment<BINDING : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : ExpandedBottomSheetDialogFragment<BINDING>(inflate) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createBottomSheetDialog()
}
