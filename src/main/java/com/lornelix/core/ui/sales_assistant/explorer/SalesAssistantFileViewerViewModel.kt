/*
 * Backs the file viewer screen. fetchFile loads a file's text into fileContent. download saves a
 * file into a local directory and reports progress through shareState: loading, then either an
 * error or the saved file with its node. Both run in viewModelScope, so they stop when the
 * ViewModel is cleared. A null shareState means no download has been requested yet.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.use_case.sales_assistant.DownloadFirebaseContentUseCase
import com.lornelix.core.use_case.sales_assistant.DownloadFirebaseFileUseCase
import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.util.ThrowableResult.Error as ThrowableError
import com.lornelix.core.util.ThrowableResult.ThrowableLoading
import com.lornelix.core.util.ThrowableResult.Success as ThrowableSuccess
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantFileViewerViewModel(
    private val downloadContentUseCase: DownloadFirebaseContentUseCase = DownloadFirebaseContentUseCase(),
    private val downloadFileUseCase: DownloadFirebaseFileUseCase = DownloadFirebaseFileUseCase(),
): ViewModel() {

    /**
     * This stays null until the use case callback delivers text. No separate error state is
     * exposed for fetches.
     */
    private val mutableFileContent: MutableStateFlow<String?> = MutableStateFlow(null)
    val fileContent = mutableFileContent.asStateFlow()

    private val mutableShareState: MutableStateFlow<ThrowableResult<ShareState>?> = MutableStateFlow(null)
    val shareState = mutableShareState.asStateFlow()

    /**
     * A null path is forwarded to the use case unchanged.
     */
    fun fetchFile(path: String? = null) = viewModelScope.launch {
        downloadContentUseCase.downloadContent(path) {
            mutableFileContent.value = it
        }
    }

    fun download(path: String, fileParent: File) = viewModelScope.launch {
        // Ignore the request while a download is already running
        if (mutableShareState.value == ThrowableLoading) {
            return@launch
        }

        // Loading is set before the use case starts, so a second call made meanwhile hits the
        // early return. Once an error or success is stored, a new call runs and replaces it.
        mutableShareState.value = ThrowableLoading
        downloadFileUseCase(
            path = path,
            localDirectory = fileParent,
            onError = {
                mutableShareState.value = ThrowableError(it)
            },
            onSuccess = { file, firebaseNode ->
                mutableShareState.value = ThrowableSuccess(ShareState(file, firebaseNode))
            }
        )
    }

    /**
     * Pairs the saved local file with the node it was downloaded from, for the screen to share.
     */
    data class ShareState(val file: File, val firebaseNode: FirebaseNode)
}
