/*
 * Holds a search query and turns it into paged files: setQuery writes the query into a state flow,
 * and getFiles builds a single paged flow that reruns the search whenever the query changes. The
 * pages are cached in the view model's scope, and mapItems turns them into recycler view items.
 */
package com.lornelix.core.ui.files.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.model.file.File
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.use_case.api.files.FileSearchUseCase
import com.lornelix.core.use_case.component.recycler.MapFileToFilesRecyclerViewItemUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class FileSearchViewModel(
    private val getFilesUseCase: FileSearchUseCase = FileSearchUseCase(),
    private val mapFiles: MapFileToFilesRecyclerViewItemUseCase = MapFileToFilesRecyclerViewItemUseCase(),
) : ViewModel() {
    /**
     * Starts as null, so the first collection of getFiles searches with a null query before any
     * text is entered.
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)

    private var filesFlow: Flow<PagingData<File>>? = null

    // The paged flow is built on first use and reused afterwards.
    fun getFiles(type: MimeType?) =
        filesFlow ?: searchQuery
            .flatMapLatest {
                getFilesUseCase.search(
                    type = type,
                    query = it,
                )
            }.cachedIn(viewModelScope).also { filesFlow = it }

    /**
     * True only while the query is null or "" and getFiles has never been called.
     */
    val isQueryEmptyAndUnloaded: Boolean
        get() = searchQuery.value.isNullOrEmpty() && filesFlow == null

    fun mapItems(items: PagingData<File>?) = mapFiles.mapToRecyclerViewItems(items)

    /**
     * StateFlow drops a value equal to the current one, so setting the same text again starts no
     * new search.
     */
    fun setQuery(value: String) {
        this.searchQuery.value = value
    }
}
