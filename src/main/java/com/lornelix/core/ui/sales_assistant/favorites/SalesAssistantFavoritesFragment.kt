/*
 * Fills the adapter with favorites from the view model's flow. A folder tap navigates with its
 * folder, path and name, and a file tap with its name and path, both through
 * SalesAssistantDirections. A star tap asks the view model to remove the entry. The flow is
 * collected in the view's lifecycle scope, and each onResume requests a fresh read that reaches
 * the list through that same flow.
 */
package com.lornelix.core.ui.sales_assistant.favorites

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentSalesAssistantFavoritesBinding
import com.lornelix.core.model.sales_assistant.FavoriteDocument
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.sales_assistant.SalesAssistantDirections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The documents and folders the user starred. A tap opens the folder or the file; the star removes
 * the entry from the favorites.
 */
class SalesAssistantFavoritesFragment : BindingFragment<FragmentSalesAssistantFavoritesBinding>(
    FragmentSalesAssistantFavoritesBinding::inflate
) {

    private val viewModel: SalesAssistantFavoritesViewModel by viewModels()

    /**
     * Made once per fragment; each new view reattaches it in onViewCreated.
     */
    private val adapter = SalesAssistantFavoritesAdapter(
        onItemClick = { openFavorite(it) },
        onFavoriteClick = { viewModel.removeFavorite(it) }
    )

    private fun openFavorite(favoriteDocument: FavoriteDocument) {
        val directions = if (favoriteDocument.isDirectory) {
            SalesAssistantDirections.actionToFolder(
                folder = favoriteDocument.folder,
                path = favoriteDocument.path,
                name = favoriteDocument.name
            )
        } else {
            SalesAssistantDirections.actionToFile(favoriteDocument.name, favoriteDocument.path)
        }
        findNavController().navigate(directions)
    }

    /**
     * Bound to the view lifecycle, so collection stops with the view; each emitted list replaces
     * the adapter's items.
     */
    private fun collectFavorites() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.favorites.collectLatest { adapter.replaceItems(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.content.adapter = adapter
        // Collection starts here, before onResume issues its refresh.
        collectFavorites()
    }

    override fun onResume() {
        super.onResume()
        // Favorites change on the explorer screens, so the list is read again on every return.
        viewModel.refreshFavorites()
    }
}
