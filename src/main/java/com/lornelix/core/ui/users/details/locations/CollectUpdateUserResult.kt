/*
 * Reacts to each outcome from the view model's errors flow by first turning the progress indicator
 * off. Idle then calls sendResultAndClose, and a Failure of any type shows a short snackbar.
 */
package com.lornelix.core.ui.users.details.locations

import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest

private suspend fun UserAddLocationsFragment.collectUpdateUserResult(): Unit =
    viewModel.errors
        .collectLatest { outcome ->
            binding.progress.setLoading(false)
            // Any other outcome only turns the progress indicator off.
            when (outcome) {
                is Outcome.Idle -> sendResultAndClose()
                is Outcome.Failure<*> -> EenSnackbar(
                    rootView = binding.root,
                    config = EenSnackbar.Config(
                        text = { getString(R.string.CouldNotApplyChanges) },
                        duration = Snackbar.LENGTH_SHORT
                    )
                ).show()
                else -> Unit
            }
        }
