/*
 * Shows the camera settings screen by inflating its view binding in onCreate. It sets the
 * binding's root as the content, and binding stays unassigned until then.
 */
package com.lornelix.core.ui.settings.camera

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.CameraSettingsBinding

class CameraSettingsActivity: AppCompatActivity() {
    lateinit var binding: CameraSettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraSettingsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }
}
