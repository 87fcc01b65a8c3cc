/*
 * Checks whether roles are enabled for the account held in the shared session.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.data_manager.SessionManager

class AccountRoleChecker(
    private val sessionManager: SessionManager = SessionManager,
) {

	fun isEnabled(): Boolean {
		// A null capabilities or settings object counts as false.
		return sessionManager.accountSession.capabilities?.roles == true
				&& sessionManager.accountSession.account?.roleSettings?.enabled == true
	}
}
