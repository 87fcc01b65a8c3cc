/*
 * A Runnable that resumes the fragment's postponed enter transition when it is run.
 */
package com.lornelix.core.ui.video_search.view

import android.view.View

internal class PostponedTransitionRunner(
    private val view: View,
    private val fragment: VideoSearchTimeBreakupFragment
) : Runnable {

    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
