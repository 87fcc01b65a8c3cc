/*
 * Shows every playback speed option, marks the one passed in through navigation arguments, and
 * when one is picked sends it back as a fragment result and leaves the screen. The view binding
 * exists only from onCreateView to onDestroyView. onViewCreated wires both back controls and
 * builds the adapter from the options and their selected flags. Picking an option sets the result
 * first and then navigates up.
 */
package com.lornelix.core.ui.history_browser.save.playback_speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.SavePlaybackSpeedBinding

class PlaybackSpeedFragment : Fragment() {

    companion object {
        const val resultKey = "playback_speed_result_key"
        const val resultDataKey = "playback_speed_result_key"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view after it is
     * torn down.
     */
    private var viewBinding: SavePlaybackSpeedBinding? = null

    private val args: PlaybackSpeedFragmentArgs? by navArgs()

    // Only valid between onCreateView and onDestroyView.
    val binding: SavePlaybackSpeedBinding get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SavePlaybackSpeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The picked option is stored under resultDataKey and sent with resultKey before navigateUp,
     * so the previous screen can read it by that key.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to X1 when there are no args or no option, so one row is still marked as
        // selected.
        val selectedSpeedOption = args?.option ?: PlaybackSpeedOption.X1
        // Both back controls only pop the back stack and send no result.
        listOf(
            binding.btnViewportsBack,
            binding.ivViewportsBack
        ).forEach { it.setOnClickListener { findNavController().navigateUp() } }
        // Each option is paired with whether it is the currently selected one.
        binding.recyclerView.adapter = PlaybackSpeedAdapter(
            items = PlaybackSpeedOption.values().map { it to (it == selectedSpeedOption) },
            onSelected = {
                setFragmentResult(resultKey, bundleOf(resultDataKey to it))
                findNavController().navigateUp()
            }
        )
    }
}
