/*
 * Chooses the view-model factory: the owner's own default factory if the owner provides one,
 * otherwise the fragment's default factory.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Standard method for viewModels which is a copy from implementation in Fragment
 * */
private class DefaultViewModelProviderFactoryProducer(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is read here rather than at construction, so it is only resolved when a
        // factory is actually requested.
        val owner = ownerProducer.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
