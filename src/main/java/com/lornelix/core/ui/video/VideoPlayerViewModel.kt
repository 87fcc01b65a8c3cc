/*
 * Builds a progressive media source factory whose HTTP data source adds the authorization header
 * from AuthHeaderProvider to its requests. getAuthHeader is called only once, when the view model
 * is created, and its pair becomes the default request properties.
 */
package com.lornelix.core.ui.video

import androidx.lifecycle.ViewModel
import com.lornelix.core.use_case.network.AuthHeaderProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class VideoPlayerViewModel(
    private val getAuthorizationHeader: AuthHeaderProvider = AuthHeaderProvider(),
) : ViewModel() {
    val mediaSourceFactory =
        ProgressiveMediaSource.Factory(
            DefaultHttpDataSource.Factory().setDefaultRequestProperties(
                mapOf(getAuthorizationHeader.getAuthHeader()),
            ),
        )
}
