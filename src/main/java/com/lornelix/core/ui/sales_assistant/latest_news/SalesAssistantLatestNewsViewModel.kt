/*
 * Loads the latest-news feed in the background and exposes it as a state flow. The flow starts at
 * ThrowableLoading and then holds either the parsed list or the exception. fetchLatestNews runs
 * the feed parser on the injected dispatcher. It passes the parser a step that swaps each image
 * span in the parsed text for one built by the loader the caller supplies.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.sales_assistant.LatestNews
import com.lornelix.core.use_case.sales_assistant.ParseEenFeedUseCase
import com.lornelix.core.util.ThrowableResult
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantLatestNewsViewModel(
    private val parseEenFeedUseCase: ParseEenFeedUseCase = ParseEenFeedUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    /**
     * Only the coroutine in fetchLatestNews writes this, and observers see it through the
     * read-only view below.
     */
    private val newsState =
        MutableStateFlow<ThrowableResult<List<LatestNews>>>(ThrowableResult.ThrowableLoading)
    val latestNewsFlow = newsState.asStateFlow()

    /**
     * Each call launches a new coroutine and returns its Job to wait on or cancel. The state is
     * not reset to loading, so the earlier result stays visible until the new one arrives.
     */
    fun fetchLatestNews(loadImageIntoSpan: (URL) -> ImageSpan): Job {
        return viewModelScope.launch(dispatcher) {
            try {
                val news =
                    parseEenFeedUseCase.parseFeed(
                        loadImagesIntoSpans = {
                            // Replace every placeholder image span with the loaded image
                            it.getSpans(0, it.length, ImageSpan::class.java).forEach { span ->
                                val start = it.getSpanStart(span)
                                val end = it.getSpanEnd(span)

                                // A null or malformed span source makes URL throw, and the catch
                                // below then turns the whole load into an error.
                                val newSpan = loadImageIntoSpan(URL(span.source))

                                // The new span covers exactly the old span's range, so the loaded
                                // image takes the place of the same placeholder characters.
                                it.setSpan(newSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                it.removeSpan(span)
                            }
                        },
                    )
                newsState.value = ThrowableResult.Success(news)
            } catch (e: Exception) {
                newsState.value = ThrowableResult.Error(e)
            }
        }
    }
}
