package download

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.files.use_case.DownloadType
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds the v3 URL that downloads a file or a download's content, on the session's v3 host
 * (as ApiHostInterceptor rewrites it for the Retrofit calls) when one is set.
 */
class BuildDownloadUrlUseCase(
    private val sessionManager: SessionManager = SessionManager,
) {
    fun build(id: String?, type: DownloadType = DownloadType.DOWNLOADS): String? {
        if (id == null) return null
        val builder = sessionManager.environment.baseUrl.toHttpUrl().newBuilder()
        sessionManager.hostV3?.let { builder.host(it.replace(".api", "")) }
        return builder
            .addPathSegments("api/v3.0/${type.path}")
            .addPathSegment("$id:download")
            .build()
            .toString()
    }
}
