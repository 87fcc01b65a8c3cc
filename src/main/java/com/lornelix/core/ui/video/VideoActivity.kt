package com.lornelix.core.ui.video

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import app.ui.binding.ActivityVideoBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import navigation.NavigationDispatcher

/**
 * Plays one video file (an archive file or a download) from its URL, which [VideoRequest.OpenVideo]
 * hands in as [VideoActivityArgs]; the requests carry the session's bearer header
 * ([VideoPlayerViewModel.mediaSourceFactory]). The close button finishes the screen.
 */
class VideoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoBinding

    private val viewModel by viewModels<VideoPlayerViewModel>()

    private val args: VideoActivityArgs by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(intent, NavigationDispatcher.EXTRA_VIDEO_ARGS, VideoActivityArgs::class.java),
        )
    }

    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closePlayerButton.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        player = ExoPlayer.Builder(this).build().also {
            binding.playerView.player = it
            it.setMediaSource(viewModel.mediaSourceFactory.createMediaSource(MediaItem.fromUri(args.url)))
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.player = null
        player?.release()
        player = null
    }
}
