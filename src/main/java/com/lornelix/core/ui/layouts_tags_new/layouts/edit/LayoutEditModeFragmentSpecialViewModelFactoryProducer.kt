/*
 * Produces a ViewModelProvider.Factory on demand by resolving the lazy store owner and using its
 * default factory when it has one, otherwise the fragment's.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Being a no-argument function type, an instance fits wherever a factory-producing lambda is
 * expected, and the owner's Lazy is only read on invoke.
 */
class LayoutEditModeFragmentSpecialViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Prefer the owner's default factory; fall back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory =
        (ownerProducer.value.let { it as? HasDefaultViewModelProviderFactory })
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
