/*
 * Reacts to each outcome from the view model's errors flow, and collectLatest drops the handling
 * of an older outcome when a newer one arrives; the loader is stopped before branching so neither
 * branch leaves it spinning.
 */
package com.lornelix.core.ui.users.layout_access

import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the results of the user update, hides the progress and reports
 * a failure with a snackbar.
 */
internal suspend fun LayoutAccessFragment.collectUpdateUserResult(): Unit =
    viewModel.errors.collectLatest { userResult ->
        binding.progress.setLoading(false)

        // Idle counts as success and closes the screen with a result; a Failure keeps the screen
        // open and shows a short snackbar.
        when (userResult) {
            is Outcome.Idle -> setResultAndClose()
            is Outcome.Failure<*> -> EenSnackbar(
                binding.root,
                config = EenSnackbar.Config(
                    text = { getString(R.string.CouldNotApplyChanges) },
                    duration = Snackbar.LENGTH_SHORT
                )
            ).show()
        }
    }
