/*
 * Lists the user's downloads in a toolbar and a two-page pager. Both the tab labels and the pages
 * come from DownloadsTabType.entries by position, so reordering the enum reorders the tabs. The
 * view model's stored tab takes precedence over the "tabType" argument each time the view is
 * created, and each later page change is saved back. Unlike the archive home, the toolbar offers
 * no search. The progress page calls onDone to bring the files page back.
 */
package com.lornelix.core.ui.files.downloads

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.HomeDownloadsBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.files.FileCallback
import com.lornelix.core.ui.files.downloads.list.DownloadsListFragment
import com.lornelix.core.ui.files.downloads.list.DownloadsListFragmentArgs
import com.lornelix.core.ui.files.progress.DownloadsProgressFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Start screen of the downloads graph: one tab per [DownloadsTabType] (the exported files and the
 * export jobs in progress). The tab opened first is the one last shown, else the "tabType"
 * argument.
 */
class DownloadsHomeFragment : BindingFragment<HomeDownloadsBinding>(HomeDownloadsBinding::inflate), FileCallback {

    private val args by navArgs<DownloadsHomeFragmentArgs>()

    private val viewModel by viewModels<DownloadsHomeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.headerText = getString(R.string.Downloads)
        binding.toolbar.listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                // With nothing left on this graph's back stack, the hosting dialog two fragment
                // levels up is closed if there is one.
                if (!findNavController().popBackStack()) {
                    (parentFragment?.parentFragment as? DialogFragment)?.dismiss()
                }
            }
        }
        binding.viewPager.adapter = TabsAdapter(this)
        // attach requires the adapter set just above; it labels position 0 Files and position 1
        // Progress.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (DownloadsTabType.entries[position]) {
                    DownloadsTabType.Files -> R.string.Files
                    DownloadsTabType.Progress -> R.string.Progress
                }
            )
        }.attach()
        viewLifecycleOwner.lifecycleScope.launch {
            // A null from the first stored value means no tab was chosen yet in this view model,
            // so the argument decides.
            val ordinal = viewModel.tabOrdinal.first() ?: args.tabType.ordinal
            binding.viewPager.setCurrentItem(ordinal, false)
            // Registered after the first jump; every page change after it is stored for the next
            // view creation.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.setCurrentTabOrdinal(position)
                }
            })
        }
    }

    /**
     * Called by the progress tab once no export job is left: the files tab is shown again.
     */
    override fun onDone() {
        // Jumps to page 0 with animation, and the change callback stores it.
        binding.viewPager.currentItem = DownloadsTabType.Files.ordinal
    }

    /**
     * Child fragments of this screen, saved and restored along with it.
     */
    private class TabsAdapter(owner: Fragment) : FragmentStateAdapter(owner) {
        override fun getItemCount(): Int = DownloadsTabType.entries.size

        override fun createFragment(position: Int): Fragment =
            when (DownloadsTabType.entries[position]) {
                DownloadsTabType.Files -> DownloadsListFragment().apply {
                    // Built from the default values of the list's args class.
                    arguments = DownloadsListFragmentArgs().toBundle()
                }
                DownloadsTabType.Progress -> DownloadsProgressFragment()
            }
    }
}
