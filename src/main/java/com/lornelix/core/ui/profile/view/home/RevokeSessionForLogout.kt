package com.lornelix.core.ui.profile.view.home

import com.lornelix.core.ui.login.view.RevokeSessionArgs

/**
 * Hands the revoke-session arguments for this view model to the callback
 */
internal suspend fun ProfileViewModel.revokeSessionForLogout(
    callback: (RevokeSessionArgs) -> Unit
) {
    // Passes this view model's session id, from sessionIdOf, to the callback.
    callback(RevokeSessionArgs(ProfileViewModel.sessionIdOf(this)))
}
