/*
 * Live preview that streams from a feed's multipart URL. bindCamera stores that URL and binds the
 * camera, and bindStream later passes the URL, with onUnauthorized, to a view model from the view
 * tree's ViewModelStoreOwner. bindCamera must run first, or bindStream returns null.
 */
package com.lornelix.core.component.preview

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Preview
import com.lornelix.player_sdk.functional.EENDewarper
import kotlinx.coroutines.flow.Flow

open class EenMultipartLivePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EenLivePreview(context, attrs, defStyleAttr) {

    private var multipartUrl: String? = null
    /**
     * Read each time bindStream runs, so a new value applies to the next bind. The default does
     * nothing.
     */
    var onUnauthorized: () -> Unit = {}

    private fun getViewModel() =
        findViewTreeViewModelStoreOwner()
            ?.let { ViewModelProvider(it).get(EenMultipartLivePreviewViewModel::class.java) }

    /**
     * Returns null without binding when no owner is found or no multipart URL has been stored.
     */
    override fun bindStream(
        deviceId: String,
        tag: String?,
        reconnect: Boolean,
    ): Flow<Preview>? =
        getViewModel()?.bindStream(multipartUrl ?: return null, deviceId, tag, reconnect, onUnauthorized)

    override fun unbindStream(deviceId: String, tag: String?) {
        getViewModel()?.unbindStream(deviceId, tag)
    }

    override fun observeAnalyticsCounting(camera: Camera): Flow<AnalyticsCounting>? =
        getViewModel()?.observeAnalyticsCounting(camera)

    fun bindCamera(
        data: FeedCamera,
        timestampPattern: String,
        dewarper: EENDewarper? = null,
    ) {
        // Overwritten on every bind, and null when the feed or its URL is missing.
        multipartUrl = data.feed?.multipartUrl
        bindForCamera(data.camera, timestampPattern, dewarper)
    }
}
