package com.lornelix.core.ui.sales_assistant.supported_cameras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.camera.CameraSpec
import com.lornelix.core.model.camera.search
import com.lornelix.core.use_case.sales_assistant.DownloadFirebaseFileUseCase
import com.lornelix.core.use_case.sales_assistant.SupportedCamerasPathProvider
import com.lornelix.core.util.ThrowableResult
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the supported cameras screen of the Sales Assistant feature.
 *
 *
 * @param downloadFirebaseFileUseCase The default UseCase to download a file from Firebase.
 * @param getSupportedCamerasPath The default UseCase to get the path to the supported cameras JSON file.
 */
class SalesAssistantSupportedCamerasViewModel(
    private val downloadFirebaseFileUseCase: DownloadFirebaseFileUseCase = DownloadFirebaseFileUseCase(),
    private val getSupportedCamerasPath: SupportedCamerasPathProvider = SupportedCamerasPathProvider(),
) : ViewModel() {

    // State for the list of camera specifications.
    private val _state: MutableStateFlow<ThrowableResult<List<CameraSpec>>> =
        MutableStateFlow(ThrowableResult.ThrowableLoading)
    /**
     * Starts as loading, so collectors see a loading state before the first fetch finishes.
     */
    val state: StateFlow<ThrowableResult<List<CameraSpec>>> = _state.asStateFlow()

    // State for the search results of camera specifications.
    private val _searchResults: MutableSharedFlow<List<CameraSpec>> = MutableSharedFlow()
    /**
     * Has no replay or buffer. Results emitted while nothing collects are dropped, and emit
     * suspends until current collectors take the list.
     */
    val searchResults: SharedFlow<List<CameraSpec>> = _searchResults.asSharedFlow()

    /**
     * Fetches the list of supported cameras from Firebase.
     *
     * @param fileParent The parent directory where the file will be downloaded.
     * @return A job that manages the fetching operation.
     */
    fun fetchSupportedCameras(fileParent: File): Job {
        return viewModelScope.launch {
            // Reset on every fetch so a refetch shows loading, and search queries are ignored
            // until new data lands.
            _state.value = ThrowableResult.ThrowableLoading

            val filePath = getSupportedCamerasPath.getSupportedCamerasPath()

            downloadFirebaseFileUseCase(
                path = filePath,
                localDirectory = fileParent,
                onError = {
                    _state.value = ThrowableResult.Error(it)
                },
                onSuccess = { file, _ ->
                    try {
                        val jsonString = readTextFile(file)
                        val cameraSpecs = jsonString?.let { parseCamerasJson(it) } ?: emptyList()

                        _state.value = ThrowableResult.Success(cameraSpecs)
                    } catch (e: Exception) {
                        _state.value = ThrowableResult.Error(e)
                    }
                },
            )
        }
    }

    /**
     * Parses the JSON string into a list of CameraSpec objects.
     *
     * @param jsonString The JSON string to parse.
     * @return A list of CameraSpec objects.
     */
    private fun parseCamerasJson(jsonString: String): List<CameraSpec> {
        // Gson returns null for a JSON null or empty input. That case becomes an empty list;
        // malformed JSON throws to the caller.
        return Gson().fromJson<List<CameraSpec>>(jsonString, CameraSpecListTypeToken().type) ?: emptyList()
    }

    /**
     * Reads the contents of a text file into a String.
     *
     * @param file The file to read from.
     * @return The contents of the file as a String. Read errors are rethrown to the caller.
     */
    private fun readTextFile(file: File): String? {
        // use closes the reader and stream even when reading throws. The text is decoded as
        // UTF-8.
        return FileInputStream(file).bufferedReader().use { it.readText() }
    }

    /**
     * Handles the search query by filtering the camera list based on the query string.
     * If the query is blank, it emits the entire list of camera specifications.
     *
     * @param query The search query to filter the camera list.
     */
    fun onSearchQuery(query: String): Job {
        return viewModelScope.launch {
            val value = state.value
            // Queries made while loading or after an error emit nothing; they are not queued.
            if (value !is ThrowableResult.Success) return@launch

            // A blank query such as "  " emits the whole list unfiltered.
            _searchResults.emit(if (query.isNotBlank()) value.data.search(query) else value.data)
        }
    }
}
