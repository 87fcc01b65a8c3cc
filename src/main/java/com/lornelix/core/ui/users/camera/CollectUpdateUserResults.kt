/*
 * Turns each outcome from the view model's errors flow into a screen reaction: returning the
 * screen's result on Idle, or a short snackbar on Failure.
 */
package com.lornelix.core.ui.users.camera

import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Collect update user result and act accordingly.
 */
internal suspend fun UserAddCamerasFragment.collectUpdateUserResults() {
    viewModel.errors.collectLatest { outcome ->
        binding.progress.setLoading(false)
        // The loader is already switched off for every outcome; only Idle and Failure add a
        // further reaction.
        if (outcome is Outcome.Idle) {
            returnResult()
        } else if (outcome is Outcome.Failure) {
            EenSnackbar(binding.root, config = EenSnackbar.Config(text = { getString(R.string.CouldNotApplyChanges) }, duration = Snackbar.LENGTH_SHORT))
                .show()
        }
    }
}
