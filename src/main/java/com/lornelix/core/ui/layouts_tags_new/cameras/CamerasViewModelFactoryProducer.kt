/*
 * Each call builds a new VMSDatabaseViewModelFactory. As a function object, it fits anywhere a
 * factory-producer lambda is expected.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import androidx.lifecycle.ViewModelProvider
import com.lornelix.core.db.VMSDatabaseViewModelFactory

private object CamerasViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke() = VMSDatabaseViewModelFactory()
}
