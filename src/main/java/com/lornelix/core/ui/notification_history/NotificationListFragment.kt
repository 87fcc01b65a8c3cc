/*
 * Shows a ViewPager2 of category pages. Position 0 is the unfiltered "all" page, and each later
 * position is one NotificationCategory in declaration order. The filters live in the view model.
 * When the filter sheet returns new filters as a fragment result, the adapter and tab mediator are
 * built again so every page starts over with them. Child pages share one snackbar through setError
 * and clearError. The toolbar's text button marks everything read, both through the view model and
 * on the pages already created.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.FragmentNotificationHistoryBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.capitalize
import com.lornelix.core.util.getParcelableCompat
import com.lornelix.hanwha.android.R

/**
 * Notification history: one page per category (all, then each [NotificationCategory]), each a
 * [NotificationCategoryFragment] with the chosen [NotificationFilters]; the toolbar opens the
 * filters and marks everything read.
 */
class NotificationListFragment :
    BindingFragment<FragmentNotificationHistoryBinding>(FragmentNotificationHistoryBinding::inflate), EenToolbar.Listener {

    private val viewModel: NotificationHistoryViewModel by viewModels()
    /**
     * null stands for the "all" page, so the list holds one more entry than the enum has values.
     */
    private val categories: List<NotificationCategory?> = listOf(null) + NotificationCategory.values()
    private var errorSnackbar: EenSnackbar? = null
    private var tabMediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = this
        binding.toolbar.showBack = true
        binding.toolbar.showCustom = true
        binding.toolbar.getCustomImageView().contentDescription = getString(R.string.NotificationFilter)
        binding.toolbar.showTextButton = true
        binding.toolbar.textButtonText = getString(R.string.MarkAllRead)
        setupPages()
        setFragmentResultListener(NotificationFilterBottomSheet.RESULT_KEY) { _, bundle ->
            bundle.getParcelableCompat<NotificationFilters>(NotificationFilterBottomSheet.RESULT_DATA_KEY)?.let {
                viewModel.filters = it
                setupPages()
            }
        }
    }

    /**
     * Pages are built again for new filters, since each page keeps the paging flow it started with.
     */
    private fun setupPages() {
        val filters = viewModel.filters
        // The old mediator is detached before the new adapter is set, so only one mediator links
        // the tabs to the pager.
        tabMediator?.detach()
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = categories.size
            override fun createFragment(position: Int): Fragment =
                NotificationCategoryFragment.newInstance(filters, categories[position])
            // The filters' hash sits above the low eight bits of the id, and the position sits in
            // them. For example, hash 3 at position 2 gives (3 shl 8) + 2 = 770. New filters
            // change every id, so page fragments built for the old filters are not reused.
            // Positions must stay below 256 to fit in the low bits.
            override fun getItemId(position: Int) = (filters.hashCode().toLong() shl 8) + position
            // An id counts as present only when its upper bits equal the current filters' hash.
            // For example, 770 shr 8 = 3 matches hash 3. Pages kept from earlier filters are
            // dropped this way.
            override fun containsItem(itemId: Long) = (itemId shr 8) == filters.hashCode().toLong()
        }
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = categories[position]?.value?.capitalize() ?: getString(R.string.All)
        }.also { it.attach() }
    }

    fun setError(message: String, retry: () -> Unit) {
        // Only one snackbar is shown at a time: the previous one is dismissed before the new one
        // takes its place.
        errorSnackbar?.dismiss()
        errorSnackbar = EenSnackbar(
            binding.root,
            config = EenSnackbar.Config(
                iconRes = R.drawable.ic_download_failed,
                text = { message },
                button = EenSnackbar.Button(R.string.Retry, { retry() }),
            ),
        ).also { it.show() }
    }

    fun clearError() {
        errorSnackbar?.dismiss()
        errorSnackbar = null
    }

    override fun onBackClick() {
        // When the back stack has nothing left to pop, the hosting activity is finished instead.
        if (!findNavController().popBackStack()) activity?.finish()
    }

    override fun onCustomClick(it: View) {
        findNavController().navigate(NotificationListFragmentDirections.actionOpenFilters(viewModel.filters))
    }

    override fun onTextButtonClick() {
        viewModel.markAll(true)
        // Created pages are also told directly so they show the change at once. Pages created
        // later are not reached by this loop.
        childFragmentManager.fragments.filterIsInstance<NotificationCategoryFragment>().forEach { it.setAllRead(true) }
    }
}
