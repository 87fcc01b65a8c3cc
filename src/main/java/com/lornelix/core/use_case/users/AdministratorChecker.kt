/*
 * Decides from the shared session whether the current user is an administrator.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.data_manager.SessionManager

class AdministratorChecker(
	private val sessionManager: SessionManager = SessionManager,
) {

	fun isAdministrator(): Boolean {
		// A master account is always excluded, even with the administrator flag set.
		return sessionManager.accountSession.capabilities?.roles == true
				&& sessionManager.userV3?.permissions?.administrator == true
				&& !sessionManager.isMasterAccount
	}
}
