package com.lornelix.core.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is the root of the binding made by [inflate].
 */
abstract class BindingFragment<BINDING : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : Fragment() {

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

    /** Hides the soft keyboard from the focused view, if one is shown. */
    fun hideKeyboard() {
        val focused = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
