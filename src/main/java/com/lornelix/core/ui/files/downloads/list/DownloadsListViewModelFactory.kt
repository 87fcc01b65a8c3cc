/*
 * Creates view models by reflection: it looks up a public constructor that takes only a Downloader
 * and passes in the factory's Downloader. DownloadsListViewModel qualifies through the
 * single-argument overload that its JvmOverloads constructor provides.
 */
package com.lornelix.core.ui.files.downloads.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.lornelix.core.ui.files.downloader.Downloader

class DownloadsListViewModelFactory(private val downloader: Downloader) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Needs a public constructor taking exactly Downloader. Without one, getConstructor
        // throws NoSuchMethodException.
        val constructor = modelClass.getConstructor(Downloader::class.java)
        return constructor.newInstance(downloader)
    }
}
