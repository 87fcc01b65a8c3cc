/*
 * Shows a paged, searchable and sortable list of speakers for one bridge. newInstance packs the
 * bridge into an Args parcel in the fragment arguments. onViewCreated reads it back and, when a
 * bridge is present, feeds the view model's speaker PagingData stream into the adapter. The
 * adapter's load states decide whether the loader, the list or the empty state is shown, and
 * swipe-to-refresh reloads through the adapter. Search text and sort options go to the view model.
 */
package com.lornelix.core.ui.dashboard.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import app.ui.binding.DashboardSpeakersBinding
import com.lornelix.core.model.Sort
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Speaker
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import sorting.SortableFragment

class DashboardSpeakersFragment : BindingFragment<DashboardSpeakersBinding>(
    DashboardSpeakersBinding::inflate
),
    EenToolbar.SearchCallback,
    SortableFragment {
    private val viewModel: DashboardSpeakersViewModel by viewModels()

    /**
     * Set only in onViewCreated from the fragment arguments; stays null when no arguments were
     * supplied.
     */
    private var args: Args? = null

    val onClickSpeaker: (Speaker) -> Unit = {

    }

    /**
     * Must be declared after onClickSpeaker, since property initializers run in order and the
     * lambda would otherwise still be null here.
     */
    private val adapter = SpeakersAdapter(onClickSpeaker)

    @Parcelize
    data class Args(
        val bridge: Bridge?
    ) : Parcelable

    companion object {
        const val ARGS_KEY = "args_key"

        fun newInstance(
            bridge: Bridge? = null,
        ): DashboardSpeakersFragment {
            val mArgs = Args(
                bridge = bridge
            )

            return DashboardSpeakersFragment().apply {
                arguments = bundleOf(
                    ARGS_KEY to mArgs
                )
            }
        }
    }

    override fun onSortOptionsChanged(sortOptions: List<Sort>) {
        viewModel.sortBy(sortOptions)
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onQueryChanged(value: String) {
        viewModel.updateQuery(value)
    }

    fun onSearchClosed() {

    }

    private fun initRecycler(context: Context) {
        adapter.apply {
            // Collection is bound to the view lifecycle, so it stops before the binding goes away.
            viewLifecycleOwner.lifecycleScope.launch { loadStateFlow.collect { loadStates ->
                when (val refresh = loadStates.refresh) {
                    is LoadState.Error -> {
                        binding.loader.visibility = View.GONE
                        binding.content.visibility = View.VISIBLE
                        binding.swipeRefreshLayout.isRefreshing = false
                        // The empty state appears only if nothing was loaded before the error, so
                        // rows from an earlier load stay visible.
                        binding.emptyState.isVisible = itemCount == 0
                        // Falls back to the generic error text when the error is not a VMSErrorV3
                        // or it has no general message.
                        val message = (refresh.error as? VMSErrorV3)?.generalMessage
                            ?: getString(R.string.InternalError)
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }

                    is LoadState.Loading -> {
                        binding.emptyState.visibility = View.INVISIBLE
                        binding.loader.visibility = View.VISIBLE
                        binding.content.visibility = View.GONE
                    }

                    is LoadState.NotLoading -> {
                        // A refresh that returns zero items while more pages may still append does
                        // not count as empty; both conditions must hold.
                        binding.emptyState.isVisible =
                            loadStates.append.endOfPaginationReached && itemCount == 0
                        binding.loader.visibility = View.GONE
                        binding.content.visibility = View.VISIBLE
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            } }
        }
        // The footer adapter shows append progress and errors at the end of the list.
        binding.content.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
        // 1 is the vertical orientation constant of DividerItemDecoration.
        binding.content.addItemDecoration(DividerItemDecoration(context, 1))
    }

    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
    }

    /**
     * submitData suspends while this PagingData is active, so it runs in its own coroutine for
     * each emission.
     */
    private fun setAdapterData(pagingData: PagingData<Speaker>) = viewLifecycleOwner.lifecycleScope.launch {
        adapter.submitData(pagingData)
    }

    private fun fetchData(bridge: Bridge) = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.getSpeakers(bridge.id).collect {
            setAdapterData(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = arguments?.let {
            // API 33 and later use the type-checked getParcelable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARGS_KEY, Args::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Args>(ARGS_KEY)
            }
        }
        // Without a bridge, nothing is fetched and the list receives no data.
        args?.apply {
            bridge?.let {
                fetchData(it)
            }
        }
        initRecycler(view.context)
        initSwipeRefresh()

    }
}
