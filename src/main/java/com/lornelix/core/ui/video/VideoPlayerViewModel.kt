package com.lornelix.core.ui.video

import androidx.lifecycle.ViewModel
import com.lornelix.core.use_case.network.AuthHeaderProvider
import com.google.android.exoplayer2.source.r_2
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class VideoPlayerViewModel(
    private val getAuthorizationHeader: AuthHeaderProvider = AuthHeaderProvider(),
) : ViewModel() {
    /**
     * The authorization header is read once, when the view model is built. Every request from this
     * factory sends that value.
     */
    val mediaSourceFactory =
        r_2.b_2(
            DefaultHttpDataSource.Factory().setDefaultRequestProperties(
                mapOf(getAuthorizationHeader.authHeader),
            ),
        )
}
