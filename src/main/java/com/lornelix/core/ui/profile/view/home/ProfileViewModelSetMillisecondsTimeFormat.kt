/*
 * Sets the millisecond display flag on the given profile in place and returns that same instance
 * rather than a modified copy.
 */
package com.lornelix.core.ui.profile.view.home

import com.lornelix.core.model.profile.Profile

/**
 * Sets the profile's milliseconds time format preference
 */
internal class ProfileViewModelSetMillisecondsTimeFormat(private val showMilliseconds: Boolean) : (Profile) -> Profile {

    override fun invoke(profile: Profile): Profile  {
        profile.showTimeInMilliseconds = showMilliseconds
        return profile
    }
}
