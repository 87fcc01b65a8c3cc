/*
 * Turns each session-revoke event into a fragment result plus a navigation to the logout
 * destination, in that order.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import kotlinx.coroutines.flow.FlowCollector

class LogOutEventCollector(private val fragment: LayoutsHomeFragment) : FlowCollector<RevokeSessionArgs> {
    override suspend fun emit(value: RevokeSessionArgs) {
        handleRevokeSession(value)
    }
    
    private fun handleRevokeSession(args: RevokeSessionArgs) {
        // The same string is used as both the result key and the bundle key, and the result is
        // stored before navigating so the listening destination can read it.
        fragment.setFragmentResult("revoke_session_key", bundleOf("revoke_session_key" to args))
        fragment.findNavController().navigate(HomeNavDirections.actionLogOut())
    }
}
