/*
 * Shows camera search results as a two-column grid of live previews, paged from the view model.
 * Search text goes into the view model's query, and the view model's camera flow feeds the paging
 * adapter. A load state listener switches between the loader, the grid and the empty state.
 * Turning a camera on or off goes through the view model, from either the options popup or the
 * long press dialog's fragment result. The grid refreshes after the popup's returned job ends, and
 * whenever a success arrives on the update events.
 */
package com.lornelix.core.ui.search_dynamic.camera

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.preview.EenLivePreview
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.CameraSearchBinding
import com.lornelix.core.model.device.Camera
import com.lornelix.core.ui.layouts_tags_new.CameraOptionsPopup
import com.lornelix.core.ui.layouts_tags_new.long_press.LongPressPreviewDialogFragment
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.util.Result
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R
import com.lornelix.core.component.SpacingItemDecoration
import app.camera.state.CameraListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationDispatcher

class CameraSearchFragment :
    DynamicSearchBaseFragment<CameraSearchBinding>(CameraSearchBinding::inflate) {

    /**
     * Read once when the fragment is created, and falls back to HH:mm:ss when there is no user or
     * no pattern.
     */
    private val timestampPattern: String = SessionManager.user?.timestampPattern ?: "HH:mm:ss"
    private val cameraAdapter = CameraPreviewAdapter(timestampPattern, PreviewCallbacks())
    private val loadingState = EenLoadStateAdapter()
    /**
     * The listener is kept in a field so onDestroyView can remove the same lambda, because the
     * adapter is a field and outlives each view.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private val viewModel by viewModels<CameraSearchViewModel>()

    override fun onSearchTextChanged(text: String) {
        // The lambda ignores the previous query and replaces it with the new text.
        viewModel.updateSearchQuery { text }
    }

    /**
     * launchWhenStarted suspends collection while the view is below started, and collectLatest
     * cancels a pending submitData when a newer PagingData arrives.
     */
    private fun collectCameras() = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        viewModel.cameras().collectLatest(cameraAdapter::submitData)
    }

    private fun collectDialogRequest() = viewLifecycleOwner.lifecycleScope.launch {
        // A success carries a string resource id that is shown in a snackbar before the paging
        // data is refreshed. An error with no message falls back to the generic internal error
        // text.
        viewModel.updateEvents.collectLatest { result ->
            if (result is Result.Success) {
                SuccessSnackbar(binding.root, message = getString(result.data)).show()
                cameraAdapter.refresh()
            } else if (result is Result.Error) {
                FailureSnackbar(
                    binding.root,
                    message = result.error.message ?: this@CameraSearchFragment.getString(R.string.InternalError)
                ).show()
            }
        }
    }

    private fun initRecycler() {
        binding.emptyState.reason = EenEmptyState.Reason.NO_RESULT
        binding.recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(4, 4, 4, 4))
            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT).apply {
                // The load state footer takes the whole row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The footer adapter puts the footer at position cameraAdapter.itemCount,
                        // one past the last camera. For example, with 5 cameras and a footer
                        // showing, position 5 spans both columns and positions 0 to 4 span one
                        // each.
                        return if (position == cameraAdapter.itemCount && loadingState.itemCount > 0) {
                            GRID_SPAN_COUNT
                        } else {
                            1
                        }
                    }
                }
            }
            adapter = cameraAdapter.withLoadStateFooter(loadingState)
        }

        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            when (val refreshState = loadState.refresh) {
                is LoadState.NotLoading -> {
                    // The empty state shows only when appending has reached the end and no camera
                    // was loaded. Otherwise it is made invisible, so it keeps its layout space.
                    binding.emptyState.isInvisible =
                        !(loadState.append.endOfPaginationReached && cameraAdapter.itemCount <= 0)
                    // These only fade the views, so both stay attached and keep their visibility
                    // flags.
                    binding.loader.animate().alpha(0f)
                    binding.recycler.animate().alpha(1f)
                }
                is LoadState.Error -> {
                    binding.loader.isVisible = false
                    showErrorToast(refreshState.error)
                }
                is LoadState.Loading -> {
                    // do nothing
                }
            }
        }
        loadStateListener = listener
        cameraAdapter.addLoadStateListener(listener)
    }

    private fun popupListWindow(view: View, camera: Camera) {
        CameraOptionsPopup.create(camera, view, { option ->
            when (option) {
                // These options run their own attached action, and options not listed do nothing
                // here.
                CameraOptionsPopup.Option.OPEN_LIVE_VIDEO,
                CameraOptionsPopup.Option.OPEN_SETTINGS,
                CameraOptionsPopup.Option.OPEN_HISTORY_BROWSER -> option.action?.invoke(view, camera)

                // updateCamera returns a Job, and reloadAfter waits for it to end before
                // refreshing.
                CameraOptionsPopup.Option.TURN_ON_CAMERA -> reloadAfter(viewModel.updateCamera(camera.id, true))
                CameraOptionsPopup.Option.TURN_OFF_CAMERA -> reloadAfter(viewModel.updateCamera(camera.id, false))
                else -> Unit
            }
        }).show()
    }

    /** Loads the results again once [update] has ended, so a camera turned on or off shows its new state. */
    private fun reloadAfter(update: Job) = viewLifecycleOwner.lifecycleScope.launch {
        // join waits without cancelling the update. If the view lifecycle ends first, this launch
        // is cancelled and no refresh happens.
        update.join()
        cameraAdapter.refresh()
    }

    private fun setRefreshResultListener() {
        // Either key, or both, may be present in the bundle, and each present camera id is turned
        // on or off.
        setFragmentResultListener("long_press_preview_dialog_key") { _, bundle ->
            bundle.getString("turn_on_camera_action")?.let {
                viewModel.turnOnOffCamera(it, true)
            }

            bundle.getString("turn_off_camera_action")?.let {
                viewModel.turnOnOffCamera(it, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler and load state listener are set up before collection starts, so the first
        // load already reaches the listener.
        initRecycler()
        collectCameras()
        collectDialogRequest()
        setRefreshResultListener()
    }

    override fun onDestroyView() {
        // Removing the listener stops it from touching the binding after the view is gone.
        loadStateListener?.let { cameraAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    inner class PreviewCallbacks : EenLivePreview.OnActionListener {
        override fun onCardClick(camera: Camera) {
            NavigationDispatcher.dispatch(
                CameraListItem.CameraItem(camera)
            )
        }

        override fun onCardLongClick(view: View, camera: Camera) {
            val dialog = LongPressPreviewDialogFragment.newInstance(camera)
            // The dialog is shown without a tag and sends on and off requests back under the
            // result key registered above.
            dialog.show(parentFragmentManager, null)
        }

        override fun onMoreButtonClick(view: View, camera: Camera) {
            popupListWindow(view, camera)
        }
    }

    companion object {

        /**
         * Number of grid columns, which is also the span given to the load state footer.
         */
        const val GRID_SPAN_COUNT = 2

        fun newInstance(): CameraSearchFragment = CameraSearchFragment()
    }
}
