package com.lornelix.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose view is the root of the binding made by [inflate]; createBottomSheetDialog
 * opens it fully expanded.
 */
abstract class ExpandedBottomSheetDialogFragment<BINDING : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : BottomSheetDialogFragment() {

    private var _binding: BINDING? = null

    /**
     * Set from onCreateView until onDestroyView; reading it outside that span throws.
     */
    val binding: BINDING
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
