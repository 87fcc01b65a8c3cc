/*
 * Declares a screen activity whose view model is created lazily through viewModels.
 */
package com.lornelix.core.ui.layouts_tags.view

import androidx.activity.viewModels

class LayoutSettingsActivity : EenBaseActivity() {
    private val viewModel by viewModels<LayoutSettingsViewModel>()}
