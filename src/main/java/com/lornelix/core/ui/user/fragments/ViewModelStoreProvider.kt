/*
 * Fetches the ViewModelStore of the owner produced at each call.
 */
package com.lornelix.core.ui.user.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerProducer: () -> Any) : () -> ViewModelStore {
    /**
     * Non-ViewModelStoreOwner results throw ClassCastException.
     */
    override operator fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
