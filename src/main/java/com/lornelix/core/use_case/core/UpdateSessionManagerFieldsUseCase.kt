/*
 * Writes the given settings flags into SessionManager on the dispatcher, which is Dispatchers.IO
 * by default. Each argument defaults to null, and only the non-null ones are assigned, so a caller
 * can change one flag and leave the rest as stored.
 */
package com.lornelix.core.use_case.core

import com.lornelix.core.data_manager.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateSessionManagerFieldsUseCase(private val sessionManager: SessionManager = SessionManager,
                                        private val dispatcher: CoroutineDispatcher = Dispatchers.IO)
{
    suspend operator fun invoke(wifiOnly: Boolean? = null,
                     autoLock: Boolean? = null,
                     qlStreamEnabled: Boolean? = null,
                     qlStreamStatusEnabled: Boolean? = null,
                     qlStreamRemotelyEnabled: Boolean? = null)
    {
        withContext(dispatcher) {
            // Here run serves only as a null check, and its receiver is the same value that is
            // assigned. For example, invoke(autoLock = true) changes isAutoLock alone.
            wifiOnly?.run { sessionManager.isWifiOnly = wifiOnly }
            autoLock?.run { sessionManager.isAutoLock = autoLock }
            qlStreamEnabled?.run { sessionManager.isQLStreamEnabled = qlStreamEnabled }
            qlStreamStatusEnabled?.run { sessionManager.isQLStreamStatusEnabled = qlStreamStatusEnabled }
            qlStreamRemotelyEnabled?.run { sessionManager.isQLStreamRemotelyEnabled = qlStreamRemotelyEnabled }
        }
    }
}
