/*
 * Writes the stored AM/PM flag onto the profile passed in and returns that same object, not a
 * copy.
 */
package com.lornelix.core.ui.profile.view.home

import com.lornelix.core.model.profile.Profile

/**
 * Sets the profile's AM/PM time format preference
 */
internal class ProfileViewModelSetAmpmTimeFormat(private val showAmpm: Boolean) : (Profile) -> Profile {

    override fun invoke(profile: Profile): Profile  {
        profile.showTimeInFormatAMPM = showAmpm
        return profile
    }
}
