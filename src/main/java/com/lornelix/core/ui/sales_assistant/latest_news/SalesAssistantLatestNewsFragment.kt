/*
 * Shows the news feed from the view model's latestNewsFlow. Loading hides the empty state and
 * shows progress. Success fills LatestNewsAdapter and shows the empty state only for an empty
 * list. An error keeps whatever the adapter already holds. The fetch runs only on a fresh creation
 * and takes a loader that turns image URLs into ImageSpans with Glide; a tap navigates to the
 * article's details.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.content.Context
import android.os.Bundle
import android.text.style.ImageSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentSalesAssistantLatestNewsBinding
import com.bumptech.glide.Glide
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.model.sales_assistant.LatestNews
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.sales_assistant.SalesAssistantDirections
import com.lornelix.core.util.ThrowableResult
import java.net.URL
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The news feed: one card per article, a tap opens its details.
 */
class SalesAssistantLatestNewsFragment : BindingFragment<FragmentSalesAssistantLatestNewsBinding>(
    FragmentSalesAssistantLatestNewsBinding::inflate
) {

    private val viewModel: SalesAssistantLatestNewsViewModel by viewModels()

    /**
     * Created once per fragment and reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter = LatestNewsAdapter(onNewsClicked = { openNews(it) })

    private fun openNews(latestNews: LatestNews) {
        findNavController().navigate(SalesAssistantDirections.toLatestNewsDetails(latestNews))
    }

    companion object {
        /**
         * Runs on the view model's background dispatcher: the image is fetched synchronously and
         * placed in the article text where the placeholder was.
         */
        private fun loadImageIntoSpan(context: Context, url: URL): ImageSpan {
            // submit().get() blocks the calling thread until the bitmap is ready and throws if
            // loading fails; Glide rejects this call on the main thread.
            val bitmap = Glide.with(context).asBitmap().load(url.toString()).submit().get()
            return ImageSpan(context, bitmap)
        }
    }

    private fun collectNews() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.latestNewsFlow.collectLatest { state ->
            when (state) {
                is ThrowableResult.ThrowableLoading -> {
                    binding.emptyState.isVisible = false
                    binding.progressBar.showProgress()
                }

                is ThrowableResult.Success -> {
                    binding.progressBar.hideProgress()
                    binding.emptyState.isVisible = state.data.isEmpty()
                    adapter.updateNews(state.data)
                }

                is ThrowableResult.Error -> {
                    binding.progressBar.hideProgress()
                    // After a failure the empty state shows only when no earlier load left items
                    // in the adapter.
                    binding.emptyState.isVisible = adapter.itemCount == 0
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.emptyState.setReason(EenEmptyState.Reason.NO_RESULT)
        collectNews()
        // Skipped after a restore; the list then comes only from what latestNewsFlow still emits
        // to the new collector.
        if (savedInstanceState == null) {
            // The loader lambda holds only the application context, not the fragment or its
            // activity.
            val appContext = requireContext().applicationContext
            viewModel.fetchLatestNews { url -> loadImageIntoSpan(appContext, url) }
        }
    }
}
