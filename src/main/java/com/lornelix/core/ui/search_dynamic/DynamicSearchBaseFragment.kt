/*
 * Base for binding-backed fragments that react to search text. On every start, a fragment hosted
 * inside a DynamicSearchFragment registers itself with that parent, and any other parent is
 * skipped silently.
 */
package com.lornelix.core.ui.search_dynamic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lornelix.core.ui.BindingFragment

abstract class DynamicSearchBaseFragment<BINDING: ViewBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : BindingFragment<BINDING>(inflater) {

    abstract fun onSearchTextChanged(text: String)

    override fun onStart() {
        super.onStart()
        (parentFragment as? DynamicSearchFragment)?.register(this)
    }

}
