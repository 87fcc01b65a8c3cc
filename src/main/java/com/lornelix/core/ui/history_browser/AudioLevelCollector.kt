/*
 * Animates an audio level view from each Double emitted on a flow: every value becomes a target
 * alpha and a uniform scale, and a view property animation is started toward them.
 */
package com.lornelix.core.ui.history_browser

import android.view.animation.OvershootInterpolator

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that animates the audio level view
 */
class AudioLevelCollector(val activity: HistoryBrowserActivity): FlowCollector<Double>{
    override suspend fun emit(value: Double) = animateLevel(value)

    private suspend fun animateLevel(value: Double) {
        val alphaEnd = 0.6

        // Alpha is one minus the mapped value, whose upper bound is 0.6, so alpha falls as the
        // mapped value rises.
        val alpha = 1f - activity.viewModel.mapToRange(value, toMax = alphaEnd).toFloat()

        var scaleStart = 0.95
        var scaleEnd = 1.2

        val scale = activity.viewModel.mapToRange(
            value,
            toMin = scaleStart,
            toMax = scaleEnd
        ).toFloat()

        activity.binding.twoWayAudioLayout.audioLevelView.animate()
            ?.alpha(alpha)
            ?.scaleX(scale)
            ?.scaleY(scale)
            ?.apply {
                // Duration grows with scale: a scale of 1.0 animates for 200 ms, and toLong drops
                // any fraction.
                setDuration((200 * scale).toLong())
                setInterpolator(OvershootInterpolator())
                start()
            }
    }
}
