/*
 * Fills one inflated analytics layout from either of two sources: bindDevice reads a Device's
 * analytics and annotation lights, and bindAnalytics reads an AnalyticsInfo's features, counts and
 * lights. Each call rewrites the visibility and lit state of every icon, so either can be called
 * again for fresh data. The count texts are written only when counts arrive, so a hidden count row
 * may still hold older numbers.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.DeviceAnalyticsBinding
import com.lornelix.core.model.device.AnalyticsInfo
import com.lornelix.core.model.device.Device

/**
 * Analytics of a camera on its preview: the line-counting values (in, out and their difference)
 * when the camera counts, and an icon per analytic the camera runs, lit while that analytic has
 * reported an event.
 */
class EenDeviceAnalyticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DeviceAnalyticsBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindDevice(device: Device) {
        val analytics = device.analytics
        val lights = device.annotationLights

        val counting = lights?.counting
        // The count row needs both the counting analytic and live counts; without them it is
        // hidden, not cleared.
        binding.count.isVisible = analytics?.counting != null && counting != null
        if (counting != null) {
            // The counting direction picks the in and out arrow art.
            binding.countIn.setImageResource(counting.direction.inDrawable)
            binding.countOut.setImageResource(counting.direction.outDrawable)
            binding.valueIn.text = counting.inValue.toString()
            binding.valueOut.text = counting.outValue.toString()
            // The difference is in minus out, so in 12 and out 5 show 7, and more out than in
            // shows a negative number.
            binding.valueDelta.text = (counting.inValue - counting.outValue).toString()
        }

        // Visibility follows what the camera runs, while the lit state follows whether its light
        // is present, so an icon can show unlit.
        binding.intrusion.isVisible = analytics?.intrusion != null
        binding.intrusion.isActivated = lights?.intrusion != null
        binding.lineCrossing.isVisible = analytics?.crossing != null
        binding.lineCrossing.isActivated = lights?.lineCrossing != null
        binding.loitering.isVisible = analytics?.loitering != null
        binding.loitering.isActivated = lights?.loitering != null
        binding.tampering.isVisible = analytics?.tampering != null
        binding.tampering.isActivated = lights?.tampering != null
        // With no event icon shown the strip is hidden, so a camera that only counts shows the
        // count row alone.
        binding.eventIconsContainer.isVisible =
            listOf(binding.intrusion, binding.lineCrossing, binding.loitering, binding.tampering).any { it.isVisible }
    }

    /**
     * The same for a camera: its analytics features, the counts of its counting line and the
     * analytics that have reported an event.
     */
    fun bindAnalytics(info: AnalyticsInfo) {
        val features = info.features
        val counting = info.counting

        // Unlike bindDevice, this does not set the direction arrows, so they keep whatever was set
        // before.
        binding.count.isVisible = features?.counting != null && counting != null
        if (counting != null) {
            binding.valueIn.text = counting.inValue.toString()
            binding.valueOut.text = counting.outValue.toString()
            binding.valueDelta.text = (counting.inValue - counting.outValue).toString()
        }

        binding.intrusion.isVisible = features?.intrusion != null
        // Here the lights are plain booleans rather than present or absent objects.
        binding.intrusion.isActivated = info.lights.intrusion
        binding.lineCrossing.isVisible = features?.crossing != null
        binding.lineCrossing.isActivated = info.lights.lineCrossing
        binding.loitering.isVisible = features?.loitering != null
        binding.loitering.isActivated = info.lights.loitering
        binding.tampering.isVisible = features?.tampering != null
        binding.tampering.isActivated = info.lights.tampering
        binding.eventIconsContainer.isVisible =
            listOf(binding.intrusion, binding.lineCrossing, binding.loitering, binding.tampering).any { it.isVisible }
    }
}
