package com.lornelix.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.lornelix.hanwha.android.R

/**
 * A DialogFragment in the FullscreenDialog style whose view is the root of the binding made by
 * [inflate].
 */
abstract class FullscreenBindingDialogFragment<BINDING : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : DialogFragment() {

    private var _binding: BINDING? = null

    /**
     * Set from onCreateView until onDestroyView; reading it outside that span throws.
     */
    val binding: BINDING
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is read by onCreateDialog, so subclasses building their own Dialog pass it on.
        setStyle(STYLE_NORMAL, R.style.FullscreenDialog)
    }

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
