/*
 * Shows a paged, searchable list of multi-cameras, optionally limited to one bridge passed in
 * through the fragment arguments. The optional bridge is stored as args in onViewCreated and used
 * in two places: its id scopes the view model's query, and its serial number goes with each click
 * dispatch. Each PagingData emitted by the view model is submitted to the adapter. The adapter's
 * load states then switch the view between the loader, the list, the empty state and an error
 * toast. Search text and swipe-to-refresh are both routed back into that same pipeline.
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
import app.ui.binding.FragmentDashboardMultiCamerasBinding
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.MultiCamera
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import app.camera.state.CameraSelection as CameraSelectionAlias
import com.lornelix.core.component.SpacingItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import navigation.NavigationDispatcher

class DashboardMultiCamerasFragment : BindingFragment<FragmentDashboardMultiCamerasBinding>(
    FragmentDashboardMultiCamerasBinding::inflate
), EenToolbar.SearchCallback {
    /**
     * Carried in the arguments bundle under ARGS_KEY; a null bridge means no bridge is given.
     */
    @Parcelize
    data class Args(
        val bridge: Bridge?
    ) : Parcelable

    /**
     * Stays null until onViewCreated reads the bundle, so anything using it before then sees no
     * bridge.
     */
    private var args: Args? = null
    /**
     * context?.run drops the click when the fragment is detached; the serial number is null when
     * no bridge was given.
     */
    private val onClickMultiCamera: (MultiCamera) -> Unit = { multiCamera ->
        context?.run {
            NavigationDispatcher.dispatch(
                CameraSelectionAlias.Selected(
                    multiCamera.id,
                    multiCamera.name,
                    args?.bridge?.deviceInfo?.serialNumber
                ),
                this
            )
        }
    }

    /**
     * Built once per fragment instance and reattached to each new view's list in initRecycler.
     */
    private val adapter: MultiCamerasAdapter = MultiCamerasAdapter(
        onClickMultiCamera,
    )

    private val viewModel: DashboardMultiCamerasViewModel by viewModels()

    override fun onVisibilityChanged(isVisible: Boolean) {}

    /**
     * The view model takes over from here; this fragment does not filter or resubmit anything
     * itself.
     */
    override fun onQueryChanged(query: String) {
        viewModel.setQuery(query)
    }

    /**
     * collectLatest cancels work on the previous emission when a new PagingData arrives, so a new
     * query replaces the old list.
     */
    private fun fetchData() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.getMultiCameras(args?.bridge?.id).collectLatest {
            setAdapterData(it)
        }
    }

    private fun initRecycler(context: Context) {
        // Only the refresh state picks the branch; append is read just to decide when the list is
        // complete.
        viewLifecycleOwner.lifecycleScope.launch { adapter.loadStateFlow.collectLatest { loadStates ->
            when (loadStates.refresh) {
                is LoadState.Error -> {
                    binding.loader.isVisible = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.content.isVisible = true
                    binding.emptyState.visibility =
                        if (adapter.itemCount == 0) View.VISIBLE else View.GONE

                    // Only VMSErrorV3 supplies a message; any other throwable falls back to the
                    // generic internal error string.
                    val loadState = ((loadStates.refresh) as? LoadState.Error)?.error
                    val networkError = loadState as? VMSErrorV3
                    val error =
                        networkError?.generalMessage ?: getString(R.string.InternalError)
                    Toast.makeText(
                        context,
                        error,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is LoadState.Loading -> {
                    binding.emptyState.isVisible = false
                    binding.loader.isVisible = true
                    binding.content.isVisible = false
                }

                is LoadState.NotLoading -> {
                    // Empty state only once every page is loaded and nothing came back
                    binding.emptyState.visibility =
                        when(loadStates.append.endOfPaginationReached && adapter.itemCount == 0) {
                            true -> { View.VISIBLE }
                            false -> { View.GONE}
                        }
                    binding.loader.isVisible = false
                    binding.content.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }
        }
        // The footer adapter follows the append state, so paging progress or errors show at the
        // list's end.
        binding.content.adapter = adapter.withLoadStateFooter(
            EenLoadStateAdapter()
        )
        binding.content.addItemDecoration(SpacingItemDecoration(context, 1))
    }

    private fun initSwipeRefresh() {
        // The spinner is cleared only when refresh reaches NotLoading or Error in initRecycler.
        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
    }

    /**
     * submitData suspends, so it runs in its own coroutine to keep fetchData's collector free.
     */
    private fun setAdapterData(data: PagingData<MultiCamera>) =
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submitData(data)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the typed overload; older versions use the untyped one.
        args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGS_KEY, Args::class.java)
        } else {
            arguments?.getParcelable(ARGS_KEY)
        }

        // args must be set before this call, since the query uses the bridge id.
        fetchData()
        initRecycler(view.context)
        initSwipeRefresh()
    }

    companion object Factory {
        const val ARGS_KEY = "args_key"
        /**
         * With the default null, the list is not limited to any bridge.
         */
        fun newInstance(bridge: Bridge? = null): DashboardMultiCamerasFragment {
            return DashboardMultiCamerasFragment().apply {
                arguments = bundleOf(
                    ARGS_KEY to Args(
                        bridge = bridge
                    )
                )
            }
        }
    }
}
