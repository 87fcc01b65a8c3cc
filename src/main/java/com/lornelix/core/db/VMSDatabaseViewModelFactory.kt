/*
 * Builds a ViewModel by reflection through its public constructor that takes only a VMSDatabase,
 * passing the shared instance; a missing application extra or no such constructor throws.
 */
package com.lornelix.core.db

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras

class VMSDatabaseViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val application = checkNotNull(extras[APPLICATION_KEY])
        return modelClass.getConstructor(VMSDatabase::class.java).newInstance(
            VMSDatabase.getInstance(context = application)
        )
    }
}
