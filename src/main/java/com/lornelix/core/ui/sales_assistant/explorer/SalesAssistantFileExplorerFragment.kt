/*
 * Shows one folder of sales-assistant content as a list and lets the user open subfolders and
 * files, mark favorites, search and pull to refresh. Folder and path come from the navigation
 * arguments, and the content is fetched once when the view is created. Every Result the view
 * model's state flow emits drives the loader, the list and the error handling. Search text goes to
 * the view model as a query, and each later change refetches the same folder and path.
 * Pull-to-refresh clears the folder cache before it fetches.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SalesAssistantFileExplorerBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.SalesAssistantDirections
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import com.lornelix.core.component.SpacingItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class SalesAssistantFileExplorerFragment : BindingFragment<SalesAssistantFileExplorerBinding>(SalesAssistantFileExplorerBinding::inflate), EenToolbar.Listener {

    private val viewModel: SalesAssistantFileExplorerViewModel by viewModels()
    private val navArgs: SalesAssistantFileExplorerFragmentArgs by navArgs()

    /**
     * Leaves search mode and stops the refresh spinner first. A folder then opens through
     * actionToFolder, which keeps the current folder argument and passes the node's reference path
     * and name; any other node opens through actionToFile.
     */
    private val onFileClick: (FirebaseNode) -> Unit = {
       binding.toolbar.exitSearch(true)
        binding.swipeRefreshLayout.isRefreshing = false

        if(it.isFolder){
            findNavController().navigate(
                SalesAssistantDirections.actionToFolder(
                    folder = navArgs.folder,
                    path = it.reference.path,
                    name = it.name()
                )
            )
        } else {
            findNavController().navigate(
                SalesAssistantDirections.actionToFile(
                    fileName = it.name(),
                    path = it.reference.path
                )
            )
        }
    }

    /**
     * Forwards the node, its new favorite flag and the current folder argument to the view model.
     */
    private val onFavoriteClick: (FirebaseNode, isFavorite: Boolean) -> Unit = { item, isFavorite ->
        viewModel.updateFavorite(item, isFavorite, navArgs.folder)
    }

    /**
     * Property initializers run in declaration order, so both lambdas must stay above this line;
     * if they were declared after it, the adapter would receive null callbacks.
     */
    private val adapter = SalesAssistantFileExplorerAdapter(
        onItemClick = onFileClick,
        onFavoriteClick = onFavoriteClick
    )

    /**
     * Pops only the top back-stack entry.
     */
    override fun onBackClick() {
        findNavController().popBackStack()
    }

    override fun onSearchModeChanged(enabled: Boolean) {
        // no-op
    }

    /**
     * Each toolbar search value updates the query, and collectSearchQuery turns that change into a
     * refetch.
     */
    override fun onSearchValueChange(value: String) {
        viewModel.setQuery(value)
    }

    override fun onTextButtonClick() {
        // no-op
    }

    override fun onCustomStartClick() {
        // no-op
    }

    override fun onSnapshotClick() {
        // no-op
    }

    override fun onSearchCancel() {
        // no-op
    }

    override fun onSearchSubmit(value: String) {
        super.onSearchSubmit(value)
    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super.onSearchIconClick(toolbar)
    }

    override fun onSearchAreaClick() {
        // no-op
    }

    override fun onCustomClick(view: View) {
        super.onCustomClick(view)
    }

    override fun onMoreClick(view: View) {
        super.onMoreClick(view)
    }

    override fun onSortClick(view: View) {
        super.onSortClick(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        collectRequest()
        collectSearchQuery()

        viewModel.fetchFirebaseContent(navArgs.folder, navArgs.path)
    }

    private fun collectRequest() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.collectLatest {
            when (it) {
                is Result.Error -> {
                    binding.loader.isVisible = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    Toast.makeText(requireActivity(), getString(it.error), Toast.LENGTH_SHORT).show()
                    // For a missing resource, pops back to salesAssistantFragment without removing
                    // it, then reopens the folder with only its folder argument.
                    if (it.error == R.string.ResourceNotFoundError) {
                        findNavController().popBackStack(R.id.salesAssistantFragment, false)
                        findNavController().navigate(
                            SalesAssistantDirections.actionToFolder(
                                folder = navArgs.folder
                            )
                        )
                    }
                }
                is Result.ResultLoading -> {
                    // The full-screen loader appears only for an empty list. For example, a reload
                    // with 5 items already shown keeps the list visible and the loader hidden.
                    binding.loader.isVisible = adapter.itemCount == 0
                    binding.content.isVisible = adapter.itemCount != 0
                }
                is Result.Success -> {
                    binding.loader.isVisible = false
                    binding.content.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = false
                    adapter.updateItems(it.data)
                }
            }
        }
    }

    private fun collectSearchQuery() = viewLifecycleOwner.lifecycleScope.launch {
        // The query is a plain string: each new value refetches (from the cache) so the view
        // model filters with it, and the results come back through state.
        viewModel.query.drop(1).collectLatest {
            // Because of drop(1), the query's first value does not trigger a fetch here; the
            // starting fetch comes from onViewCreated.
            viewModel.fetchFirebaseContent(navArgs.folder, navArgs.path)
        }
    }

    private fun setupViews() {
        binding.apply {
            // Uses the explicit title argument first, then the folder's title resource, and an
            // empty string if neither exists.
            toolbar.headerText = navArgs.title ?: navArgs.folder.title?.let { getString(it) } ?: ""
            toolbar.listener = this@SalesAssistantFileExplorerFragment
            // The loader stays visible until the first Success or Error hides it.
            loader.isVisible = true
            content.adapter = adapter
            content.addItemDecoration(
                SpacingItemDecoration(
                    context = content.context,
                    verticalSpacing = 1
                )
            )
            swipeRefreshLayout.setOnRefreshListener { refresh() }
        }
    }

    /**
     * Clears the folder cache before fetching, unlike a query change, which refetches without
     * clearing it.
     */
    private fun refresh() {
        viewModel.clearFolderCache(navArgs.folder)
        val category = navArgs.folder
        val path = navArgs.path
        viewModel.fetchFirebaseContent(category, path)
    }
}
