/*
 * Supplies the factory used to create view models for a fragment, reading the lazily resolved
 * store owner only when invoked.
 */
package com.lornelix.core.ui.maps.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    // Prefers the owner's default factory and falls back to the fragment's own.
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading the value here resolves the owner on first use, so building this provider never
        // forces it early.
        val owner = owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
