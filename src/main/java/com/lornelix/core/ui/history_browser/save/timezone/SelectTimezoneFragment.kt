/*
 * Lists the timezones given by TimeZoneProvider, marks the one passed as the timezone navigation
 * argument, and returns the picked one as a fragment result. The binding lives from onCreateView
 * to onDestroyView. onViewCreated pairs each timezone with a selected flag for TimezoneAdapter.
 * Picking a timezone sets the result and then navigates up.
 */
package com.lornelix.core.ui.history_browser.save.timezone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.SelectTimezoneBinding
import com.lornelix.core.ui.history_browser.exports.timezone.TimezoneAdapter
import com.lornelix.core.util.TimeZoneProvider

class SelectTimezoneFragment : Fragment() {
    companion object {
        const val resultKey = "timezone_result_key"
        const val resultDataKey = "timezone_result_data_key"
    }

    /**
     * The args are not nullable, so reading timezone needs the argument bundle that the navigation
     * graph supplies.
     */
    val args: SelectTimezoneFragmentArgs by navArgs()
    private var viewBinding: SelectTimezoneBinding? = null

    // Only valid between onCreateView and onDestroyView.
    val binding: SelectTimezoneBinding get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SelectTimezoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is the same object as binding, since onCreateView has already set viewBinding.
        val currentBinding = binding
        super.onViewCreated(view, savedInstanceState)

        // Back controls leave without a result. If args.timezone matches no listed timezone, no
        // row is marked as selected.
        listOf(
            binding.btnViewportsBack,
            binding.ivViewportsBack
        ).forEach { it.setOnClickListener { findNavController().navigateUp() } }
        // Each timezone is paired with whether it is the currently selected one.
        currentBinding.recyclerView.adapter = TimezoneAdapter(
            TimeZoneProvider.getAvailableTimezones().map { it to (it == args.timezone) },
            {
                // The result is set before navigateUp, so the fragment listening on resultKey gets
                // the chosen timezone under resultDataKey.
                setFragmentResult(resultKey, bundleOf(resultDataKey to it))
                findNavController().navigateUp()
            }
        )
    }
}
