package com.lornelix.core.ui.files.downloads.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.lornelix.core.ui.files.downloader.DownloadManager2

class DownloadsListViewModelFactory(private val downloader: DownloadManager2) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Needs a public constructor taking exactly DownloadManager2. Without one, getConstructor
        // throws NoSuchMethodException.
        val constructor = modelClass.getConstructor(DownloadManager2::class.java)
        return constructor.newInstance(downloader)
    }
}
