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
 * The live view's one-step tutorial that HistoryBrowserActivity shows over the video until it is
 * seen; its button records it in SessionManager and closes it.
 */
class TutorialLiveFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TimelineTutorialBinding.inflate(inflater, container, false)
        binding.descriptionStepTextView.setText(R.string.TutorialLiveDescription)
        binding.prevButton.visibility = View.GONE
        binding.nextButton.setText(R.string.TutorialDone)
        binding.nextButton.setOnClickListener {
            SessionManager.isTutorialLive = true
            closeTutorial(this)
        }
        return binding.root
    }
}

/**
 * Removes the tutorial and hides the container HistoryBrowserActivity showed it in.
 */
internal fun closeTutorial(fragment: Fragment) {
    (fragment.view?.parent as? View)?.visibility = View.GONE
    fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
}
