/*
 * Adapter matching the base fragment's inflater function type, forwarding the layout inflater,
 * parent and attach flag to FragmentHowToInstallBridgeBinding.inflate.
 */
package com.lornelix.core.ui.dashboard.view

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.FragmentHowToInstallBridgeBinding

internal object HowToInstallBridgeInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHowToInstallBridgeBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        isStart: Boolean
    ): FragmentHowToInstallBridgeBinding {
        // isStart is passed as the attach-to-parent argument.
        return FragmentHowToInstallBridgeBinding.inflate(layoutInflater, viewGroup, isStart)
    }

}
