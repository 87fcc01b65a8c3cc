/*
 * Live preview view that forwards stream binding, unbinding and analytics-counting observation to
 * a view model found through the view tree's ViewModelStoreOwner. It binds cameras through the
 * base class's bindForCamera.
 */
package com.lornelix.core.component.preview

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lornelix.core.model.device.Camera
import com.lornelix.player_sdk.functional.EENDewarper

/**
 * One implementation of the abstract [EenLivePreview] class.
 */
class EenImageLivePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EenLivePreview(context, attrs, defStyleAttr) {

    /**
     * Returns null when no owner is found in the view tree. Otherwise ViewModelProvider hands back
     * the same instance for that owner.
     */
    private fun getViewModel() =
        findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it).get(EenImageLivePreviewViewModel::class.java) }

    /**
     * Yields null instead of binding when getViewModel finds no owner.
     */
    override fun bindStream(deviceId: String, tag: String?, reconnect: Boolean) =
        getViewModel()?.bindStream(deviceId, tag, reconnect)

    override fun unbindStream(deviceId: String, tag: String?) {
        getViewModel()?.unbindStream(deviceId, tag)
    }

    override fun observeAnalyticsCounting(camera: Camera) =
        getViewModel()?.observeAnalyticsCounting(camera)

    fun bindCamera(camera: Camera, timestampPattern: String, dewarper: EENDewarper? = null) {
        bindForCamera(camera, timestampPattern, dewarper)
    }
}
