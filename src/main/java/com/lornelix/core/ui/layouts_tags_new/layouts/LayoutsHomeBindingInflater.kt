package com.lornelix.core.ui.layouts_tags_new.layouts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.LayoutsHomeBinding

/**
 * Matches the signature of LayoutsHomeBinding.inflate, so this object can be passed
 * wherever a binding factory is expected.
 */
internal object LayoutsHomeBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutsHomeBinding> {
    override fun invoke (inflater : LayoutInflater, parent : ViewGroup?, attached : Boolean) : LayoutsHomeBinding {
        return LayoutsHomeBinding.inflate (inflater, parent, attached)
    }
}
