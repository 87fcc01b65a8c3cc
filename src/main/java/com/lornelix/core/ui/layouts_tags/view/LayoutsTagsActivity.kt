/*
 * Activity hosting LayoutsTagsViewModel, exposed internally so same-module extensions and
 * collectors can reach it.
 */
package com.lornelix.core.ui.layouts_tags.view

import androidx.activity.ComponentActivity
import androidx.activity.viewModels

class LayoutsTagsActivity : ComponentActivity() {
    internal val viewModel by viewModels<LayoutsTagsViewModel>()

}
