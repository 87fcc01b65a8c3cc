/*
 * Inflates the time-breakup view binding. As a function object it can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package com.lornelix.core.ui.video_search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.VideoSearchTimeBreakupBinding

object VideoSearchTimeBreakupBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> VideoSearchTimeBreakupBinding {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean,
    ): VideoSearchTimeBreakupBinding {
        // invoke delegates to inflate, so both ways of calling it give the same result.
        return inflate(inflater, parent, attachToParent)
    }

    fun inflate(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean,
    ): VideoSearchTimeBreakupBinding {
        return VideoSearchTimeBreakupBinding.inflate(inflater, parent, attachToParent)
    }
}
