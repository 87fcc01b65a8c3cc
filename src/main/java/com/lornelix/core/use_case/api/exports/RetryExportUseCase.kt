package com.lornelix.core.use_case.api.exports

import android.util.Log
import com.lornelix.core.api.exports.ExportRetryApi
import com.lornelix.core.model.exports.RetryStrategy
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.ui.files.progress.DownloadsProgressViewModel
import com.lornelix.core.ui.files.progress.ExportsCache

/**
 * A UseCase that retries an export that failed.
 */
class RetryExportUseCase(
  private val repository: ExportRetryApi,
  private val cache: ExportsCache = ExportsCache
) {

  /**
   * Retries an export.
   * @param export The export that should be retried.
   * @param position The position of the export.
   * @return The given position if the retry succeeded, else null
   */
  suspend operator fun invoke(export: DownloadJob, position: Int): Int? {
    // The request runs on the caller's dispatcher, because no dispatcher switch is made here.
    val result = repository.retryExport(export.id, RetryStrategy())
    result.onSuccess {
      // Runs only after a successful retry, so a failed retry leaves the cache untouched.
      cache.justRetried(export)
      val logTag = DownloadsProgressViewModel::class.simpleName
      Log.d(logTag, "Retry export with id ${export.id}")
      // Returns from invoke itself, so the failure branch and the final null return are skipped.
      return position
    }
    result.onFailure {
      // A null message is logged as the text "null".
      Log.e(DownloadsProgressViewModel::class.simpleName, it.message.toString())
    }
    return null
  }

}
