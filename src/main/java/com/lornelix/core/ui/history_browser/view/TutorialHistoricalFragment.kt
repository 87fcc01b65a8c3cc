package com.lornelix.core.ui.history_browser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.TimelineTutorialBinding
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.hanwha.android.R

/**
 * The recorded view's one-step tutorial (scrolling the timeline) that HistoryBrowserActivity shows
 * until it is seen; its button records it in SessionManager and closes it.
 */
class TutorialHistoricalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TimelineTutorialBinding.inflate(inflater, container, false)
        binding.descriptionStepTextView.setText(R.string.TutorialHistoricalDescription)
        binding.prevButton.visibility = View.GONE
        binding.nextButton.setText(R.string.TutorialDone)
        binding.nextButton.setOnClickListener {
            SessionManager.isTutorialHistorical = true
            closeTutorial(this)
        }
        return binding.root
    }
}
