package com.lornelix.core.ui.layouts_tags_new.layouts

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lornelix.core.databinding.FragmentLayoutsHomeBinding

/**
 * Matches the signature of FragmentLayoutsHomeBinding.inflate, so this object can be passed
 * wherever a binding factory is expected.
 */
internal object LayoutsHomeBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentLayoutsHomeBinding> {
    override fun invoke (inflater : LayoutInflater, parent : ViewGroup?, attached : Boolean) : FragmentLayoutsHomeBinding {
        return FragmentLayoutsHomeBinding.inflate (inflater, parent, attached)
    }
}
