/*
 * Backs a paged list of download jobs for the signed-in user and the actions on it. jobs() builds
 * the pager from the job repository, using the user id and the export cache's last-updated time,
 * and restarts a 5-second refresh ticker. Retry and delete run in viewModelScope: they change
 * local rows on the injected dispatcher and call the export or job repositories. Results go out
 * through shared flows for snackbar messages, deletion steps and retried positions. onClosed moves
 * the cache timestamp forward, and the next jobs() call uses it.
 */
package com.lornelix.core.ui.files.progress

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.exports.ExportApi
import com.lornelix.core.api.exports.ExportRetryApi
import com.lornelix.core.api.exports.ExportsRepositoryV3
import com.lornelix.core.api.jobs.JobApi
import com.lornelix.core.api.jobs.JobListApi
import com.lornelix.core.api.jobs.JobsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.exports.RetryExportUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Every collaborator except the database has a default. The API defaults are built from
 * ApiClient's Retrofit instance, and both repositories are built from those APIs and the database.
 */
class DownloadsProgressViewModel @JvmOverloads constructor(
    private val database: VMSDatabase,
    exportsApi: ExportApi = ApiClient.retrofit.create(ExportApi::class.java),
    jobsApi: JobApi = ApiClient.retrofit.create(JobApi::class.java),
    private val repository: JobListApi = JobsRepositoryV3(jobsApi, database),
    private val sessionManager: SessionManager = SessionManager,
    private val exportsRepository: ExportRetryApi = ExportsRepositoryV3(exportsApi),
    private val retryJobUseCase: RetryExportUseCase = RetryExportUseCase(exportsRepository),
    private val exportsCache: ExportsCache = ExportsCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Holds the latest pager flow. It is assigned only inside jobs().
     */
    private var pages: Flow<PagingData<DownloadJob>>? = null
    private var refreshJob: Job? = null
    private var pagesJob: Job? = null

    /**
     * These shared flows have no replay or buffer, so an emit with no active collector is dropped.
     */
    private var _refreshState = MutableSharedFlow<Boolean>()
    val refreshState = _refreshState.asSharedFlow()

    private var snackbarFlow = MutableSharedFlow<ExportSnackbarMessage>()
    /**
     * distinctUntilChanged drops a message equal to the one just before it. For example, two
     * Exporting emits in a row reach a collector once.
     */
    var snackbar: Flow<ExportSnackbarMessage> = snackbarFlow.asSharedFlow().distinctUntilChanged()

    private var _removedItems = MutableSharedFlow<ItemRemoved?>()
    /**
     * Steps of a deletion started by onDeleteClick: Started, then Success or Failure.
     */
    val removedItems = _removedItems.asSharedFlow()

    /**
     * Carries the list position passed to onRetryClick once the retry succeeds.
     */
    private var _retryEvents = MutableSharedFlow<Int>()
    val retryEvents = _retryEvents.asSharedFlow()

    /**
     * Each call replaces the previous refresh loop and pager; with no signed-in user it
     * returns empty paging data instead.
     */
    fun jobs(): Flow<PagingData<DownloadJob>> {
        refreshJob?.cancel()
        refreshJob = refreshEvery5seconds()
        pagesJob?.cancel()
        // This job's parent is viewModelScope's job, so it ends with the ViewModel. Cancelling it
        // on the next call stops the old cachedIn without cancelling viewModelScope.
        val pagesParent = Job(viewModelScope.coroutineContext[Job])
        pagesJob = pagesParent
        // A null user or user id falls through to empty paging data.
        val state = sessionManager.user?.id?.let {
            // cachedIn keeps loaded pages in a child of viewModelScope so a new collector reuses
            // them instead of reloading.
            pages = repository.getJobsPaging(
                userId = it,
                lastUpdateTimestamp = exportsCache.lastUpdated
            ).cachedIn(viewModelScope + pagesParent)
            pages
        } ?: flowOf(PagingData.empty<DownloadJob>())

        return state
    }

    fun onRetryClick(job: DownloadJob, position: Int): Job {
        return viewModelScope.launch {
            // A null result means the retry did not succeed. The coroutine then returns without
            // emitting or touching the database.
            val success = retryJobUseCase(
                export = job,
                position = position
            )
            if (success != null) {
                _retryEvents.emit(position)
            } else {
                return@launch
            }
            // The local row is removed only after a successful retry, and off the main thread.
            withContext(dispatcher) {
                database.downloadJobDao.delete(job.id)
            }
        }
    }

    fun onDeleteClick(jobId: String): Job {
        return viewModelScope.launch {
            // Started goes out first. The local row is removed before the remote delete, so the
            // item leaves the list before the server answers.
            _removedItems.emit(ItemRemoved.Started)
            withContext(dispatcher) {
                database.downloadJobDao.delete(jobId)
            }
            val result = repository.deleteJob(jobId)
            // On success, collectors get Success and then the FileDeleted snackbar. On failure
            // they get only Failure, and the message is logged.
            result.fold(
                onSuccess = {
                    _removedItems.emit(ItemRemoved.Success)
                    snackbarFlow.emit(ExportSnackbarMessage.FileDeleted)
                },
                onFailure = {
                    _removedItems.emit(ItemRemoved.Failure)
                    Log.e(DownloadsProgressViewModel::class.simpleName, it.message.toString())
                }
            )
        }
    }

    /**
     * Emits true every 5,000 ms until the returned job or viewModelScope is cancelled.
     */
    fun refreshEvery5seconds(): Job {
        return viewModelScope.launch {
            while (isActive) {
                // The delay comes before the emit, so the first refresh fires 5 seconds after
                // launch rather than at once.
                delay(5_000)
                _refreshState.emit(true)
            }
        }
    }

    /**
     * This and the three emitters below launch a coroutine so that non-suspending callers can post
     * a snackbar message.
     */
    fun onExportFailure(): Job {
        return viewModelScope.launch {
            snackbarFlow.emit(ExportSnackbarMessage.Failed)
        }
    }

    fun onExportPartialFailure(): Job {
        return viewModelScope.launch {
            snackbarFlow.emit(ExportSnackbarMessage.PartiallyFailed)
        }
    }

    fun onExportStarted(): Job {
        return viewModelScope.launch {
            snackbarFlow.emit(ExportSnackbarMessage.Exporting)
        }
    }

    fun onExportSuccess(): Job {
        return viewModelScope.launch {
            snackbarFlow.emit(ExportSnackbarMessage.Success)
        }
    }

    /**
     * The progress list was left empty: jobs finished until now are not listed again.
     */
    fun onClosed() = exportsCache.updateLastUpdated()

    /**
     * Published through removedItems in the order Started, then Success or Failure.
     */
    enum class ItemRemoved { Started, Success, Failure }
}
