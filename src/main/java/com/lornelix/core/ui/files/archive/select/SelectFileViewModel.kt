/*
 * Keeps the current directory of a folder picker as a state flow and turns each change into a new
 * paged search for directories inside it. The result is cached in the view model scope, so
 * collectors share one paging stream. String helpers compute the parent path, test for the root
 * and join segments, while setDirectory drives the navigation.
 */
package com.lornelix.core.ui.files.archive.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.component.files.EenFilesRecyclerView.Item as FileItem
import com.lornelix.core.model.file.File
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.use_case.api.files.FileSearchUseCase
import com.lornelix.core.use_case.component.recycler.MapFileToFilesRecyclerViewItemUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

class SelectFileViewModel(
    getFiles: FileSearchUseCase = FileSearchUseCase(),
    private val mapFiles: MapFileToFilesRecyclerViewItemUseCase = MapFileToFilesRecyclerViewItemUseCase(),
) : ViewModel() {

    private val directoryState = MutableStateFlow("/")

    /**
     * flatMapLatest cancels the previous directory's search as soon as a new directory arrives.
     * Each search passes an empty list and filters to the DIRECTORY mime type.
     */
    private val pagedFiles: Flow<PagingData<File>> = directoryState.flatMapLatest {
        getFiles.search(
            it,
            emptyList(),
            MimeType.DIRECTORY,
        )
    }.cachedIn(viewModelScope)

    /**
     * A '/' is added only when the path does not already end with one. For example, "/" plus "a"
     * gives "/a", and "/a" plus "b" gives "/a/b".
     */
    fun joinPath(path: String?, name: String?): String =
        buildString {
            append(path)
            if (path?.last() != '/') {
                append('/')
            }
            append(name)
        }

    fun getDirectory() =
        directoryState.value

    fun getPagedFiles() =
        pagedFiles

    // Strips the last path segment; falls back to the root
    fun getParentDirectory(): String {
        val currentDirectory = getDirectory()
        // For "/a/b", the last '/' is at index 2, the substring is "/a/" and dropLast gives "/a".
        // For "/a", the substring is "/" and dropping it leaves "", so the result becomes "/". A
        // string with no '/' also ends as "/".
        return currentDirectory.substring(0, currentDirectory.lastIndexOf('/').let { if (it != -1) it.inc() else 0 }).dropLast(
            n = 1,
        ).ifEmpty { "/" }
    }

    fun isRoot(): Boolean {
        return directoryState.value == "/"
    }

    fun mapFilesToItems(pagingData: PagingData<File>?): PagingData<FileItem>? {
        return mapFiles.mapToRecyclerViewItems(pagingData)
    }

    /**
     * StateFlow ignores a value equal to the current one, so setting the same directory again
     * starts no new search.
     */
    fun setDirectory(directory: String) {
        directoryState.update { directory }
    }
}
