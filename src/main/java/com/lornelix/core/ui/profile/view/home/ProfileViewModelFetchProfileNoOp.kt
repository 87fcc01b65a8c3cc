package com.lornelix.core.ui.profile.view.home

/**
 * Callback used by fetchProfile that does nothing
 */
private object ProfileViewModelFetchProfileNoOp : () -> Unit {

    /**
     * Empty body, so fetchProfile runs with no follow-up action.
     */
    override fun invoke() {
    }
}
