/*
 * Activity that inflates VideoSearchActivityBinding and sets its root as the content view; it
 * keeps no other state.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.ui.binding.VideoSearchActivityBinding

class VideoSearchActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    private lateinit var binding: VideoSearchActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoSearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
