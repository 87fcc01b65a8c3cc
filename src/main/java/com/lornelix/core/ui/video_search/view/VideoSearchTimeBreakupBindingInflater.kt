package com.lornelix.core.ui.video_search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentVideoSearchTimeBreakupBinding

/**
 * Implements the three-argument function type, so this object can be passed wherever a binding
 * factory of that shape is expected.
 */
object VideoSearchTimeBreakupBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoSearchTimeBreakupBinding {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean,
    ): FragmentVideoSearchTimeBreakupBinding {
        return inflate(inflater, parent, attachToParent)
    }

    fun inflate(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean,
    ): FragmentVideoSearchTimeBreakupBinding {
        return FragmentVideoSearchTimeBreakupBinding.inflate(inflater, parent, attachToParent)
    }
}
