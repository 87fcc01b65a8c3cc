/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models, choosing it only when
 * invoked from a lazily resolved store owner.
 */
package com.lornelix.core.ui.users.permission

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class UserAddPermissionsFragmentViewModelFactory(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    // Uses the owner's default factory if it provides one, otherwise the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value starts the Lazy on the first call, so the owner need not exist when
        // this object is built.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
        fragment.defaultViewModelProviderFactory
    }
}
