/*
 * Lists every playback speed option and marks the one passed in the navigation arguments. When a
 * row is tapped, it publishes that option as a fragment result and pops back. The toolbar's back
 * action pops without setting a result, and the remaining toolbar callbacks do nothing.
 */
package com.lornelix.core.ui.history_browser.exports.playback_speed

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SavePlaybackSpeedBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration

class PlaybackSpeedFragment :
    BindingFragment<SavePlaybackSpeedBinding>(SavePlaybackSpeedBinding::inflate),
    EenToolbar.Listener {

    private val args: PlaybackSpeedFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to X1 when no selected speed is available
        val selectedSpeed = args?.selectedSpeed ?: PlaybackSpeedOption.X1

        binding.toolbar.setListener(this)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                top = 1.systemDpToPxInt()
            )
        )

        // Pairs each enum entry with whether it equals the selected speed; for example, with X1
        // selected, only the X1 pair carries true.
        val speeds: List<Pair<PlaybackSpeedOption, Boolean>> = PlaybackSpeedOption
            .entries
            .map { speed -> speed to (speed == selectedSpeed) }

        binding.recyclerView.adapter = PlaybackSpeedAdapter(speeds) { speed ->
            setFragmentResult(
                RESULT_KEY_COPY, bundleOf(RESULT_KEY_COPY to speed)
            )

            // Navigation happens after the result is set, so the previous screen receives the
            // chosen speed once it is back on top.
            findNavController().navigateUp()
        }
    }

    /**
     * Leaves without calling setFragmentResult, so the caller gets no new speed.
     */
    override fun onBackClick() {
        findNavController().navigateUp()
    }

    override fun onSearchCancel() {}

    override fun onSnapshotClick() {}

    fun onFilterClick() {}

    fun onEditClick() {}

    fun onDoneClick() {}

    fun onSearchFocusChanged(hasFocus: Boolean) {}

    companion object {
        const val RESULT_KEY = "playback_speed_result_key"
        /**
         * Holds the same string as RESULT_KEY, so a listener registered under either constant
         * receives the result.
         */
        const val RESULT_KEY_COPY = "playback_speed_result_key"
    }
}
