/*
 * Shows the key images for one video search item, passed as a navigation argument, in a thumbnail
 * pager with tabs, and lists the selected image's detected objects as tags. onViewCreated hands
 * the item to the view model, then starts coroutines that feed its hits into the pager and toast
 * its errors while the view is started. Each pager load state rebuilds the tags for the image
 * matching the item's date, and tab changes rebuild them for the chosen page. Tapping a tag marks
 * that object visible in the pager, and its search icon opens new search results. The activity is
 * held in portrait between attach and detach.
 */
package com.lornelix.core.ui.video_search.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.ui.FullscreenBottomSheetDialogFragment
import com.lornelix.core.ui.video_search.component.TagItemView
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchKeyImagesViewModel
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.capitalizeWords
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import app.ui.DateTimeUtil
import app.ui.binding.FragmentVideoSearchKeyImagesBinding
import app.camera.state.CameraListItem
import com.google.android.material.tabs.TabLayout
import imageviewer.ImageViewer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import navigation.NavigationDispatcher
import org.joda.time.DateTime

/**
 * A dialog to show more details about an object inference.
 *
 * Shows the key images in an [EenThumbnailViewPager] and the detected objects of the current
 * image as tags.
 */
class VideoSearchKeyImagesBottomSheetDialogFragment :
    FullscreenBottomSheetDialogFragment<FragmentVideoSearchKeyImagesBinding>(
        FragmentVideoSearchKeyImagesBinding::inflate,
    ) {

    /**
     * The item gives the camera id and name, the title, the subtitle date and the date used to
     * find the first page's tags.
     */
    private val args by navArgs<VideoSearchKeyImagesBottomSheetDialogFragmentArgs>()
    /**
     * The args flow of this view model is filled from the navigation item in onViewCreated and
     * read again by the tag search icon.
     */
    private val viewModel by viewModels<VideoSearchKeyImagesViewModel>(
        factoryProducer = { VMSDatabaseViewModelFactory() },
    )

    private fun registerLayoutListener(view: View) {
        // Keeps the key images at a 16:9 ratio of the view's width.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val width = view.measuredWidth
            // If the factor is 9/16, a width of 1080 gives 607.5, which toInt stores as 607.
            val height = Camera.AspectRatio.RATIO_16x9.reverseFloatValue * width
            // Setting the same height again would lay the view out again, and call this again.
            if (binding!!.content.keyImages.layoutParams.height != height.toInt()) {
                binding!!.content.keyImages.updateLayoutParams {
                    this.height = height.toInt()
                }
            }
        }
    }

    private fun collectErrorMessage() = viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the collection when the view drops below STARTED and restarts
        // it on return, so no toast is shown while stopped.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.errors.collect { error ->
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun collectInferences() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each emitted value replaces the pager's data through submitData.
            viewModel.hits.collect { inferences ->
                binding!!.content.keyImages.submitData(inferences)
            }
        }
    }

    /**
     * This collector is not wrapped in repeatOnLifecycle, so it runs for the whole view lifecycle,
     * and nothing is collected if the pager returns a null flow. Every load state emission
     * rebuilds the tags, so they appear once pages arrive.
     */
    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        binding!!.content.keyImages.getLoadStateFlow()?.collect {
            getPositionForDate()?.let { position -> populateTags(position) }
        }
    }

    private fun initView() {
        binding!!.run {
            closeButton.setOnClickListener { dismiss() }
            title.text = args.item.cameraName
            // A null dateTime leaves the subtitle empty.
            subtitle.text = args.item.dateTime?.toString(DATE_PATTERN)

            // Any pager item click opens the image viewer, using the pager as the transition view.
            content.keyImages.init(onItemClick = {
                ImageViewer.Builder(this@VideoSearchKeyImagesBottomSheetDialogFragment.view).apply {
                    transitionView = content.keyImages
                }.show()
            })
            content.keyImages.attachTabLayout(content.tabLayout)
            // With the tab layout attached to the pager, a tab selection rebuilds the tags for
            // that page index. Unselect and reselect are ignored.
            content.tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        populateTags(tab.position)
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                },
            )

            content.viewInHistoryBrowser.setOnClickListener {
                FirebaseEventsUtil.logEvent(
                    FirebaseEventsUtil.EventType.VIDEOSEARCH_VIEW_IN_HISTORY_BROWSER,
                )

                val item = args.item
                // The timestamp of the pager's current item, or null when it has none, so the
                // camera item is then sent without a timestamp.
                val fromTimeString = content.keyImages.getItem()?.timestamp?.let { ts -> DateTimeUtil.reformatCompact(ts) }
                CameraListItem.CameraItem(
                    cameraId = item.cameraId,
                    name = item.cameraName,
                    timestamp = fromTimeString,
                    canViewHistoric = true,
                ).let { NavigationDispatcher.navigate(it) }
            }
        }
    }

    /**
     * Null when the item has no dateTime, in which case load states populate no tags.
     */
    private fun getPositionForDate(): Int? = args.item.dateTime?.let {
        binding!!.content.keyImages.findPositionByTimestamp(it)
    }

    private fun populateTags(
        position: Int,
    ) {
        binding!!.apply {
            val pagerItem = content.keyImages.getItem(position)
            // Clearing first keeps repeated calls from load states and tab changes from stacking
            // duplicate tags.
            content.tagsContainer.removeAllViews()

            pagerItem?.objects?.forEachIndexed { resultIndex, dto ->
                TagItemView(requireContext()).apply {
                    // Only the last object's tag is marked as the last item.
                    setLastItem(resultIndex == pagerItem.objects.lastIndex)
                    text = dto.details?.capitalizeWords() ?: ""
                    // The object the pager already shows as visible starts toggled.
                    if (pagerItem.visibleObject == dto) {
                        toggle()
                    }
                    setOnClickListener {
                        toggle()
                        // After the toggle, a SELECTED tag makes this object the page's visible
                        // object, and any other state clears it to null. The tab is then refreshed
                        // to show the change.
                        content.keyImages.setVisibleObject(if (state != TagItemView.State.SELECTED) null else dto, position)
                        content.tabLayout.postSelectedTabRefresh()
                    }
                    setOnSearchIconClickListener {
                        // Search with the result's camera and the description of the inference.
                        val filter = Attributes.TextFilter(dto.details ?: "")
                        // A camera filter is added only when the view model's args carry a camera
                        // name. Otherwise the array is empty.
                        val attributes = viewModel.args.value
                            ?.takeIf { it.cameraName != null }
                            ?.let { arrayOf<Attributes>(Attributes.CamerasFilter(listOf(it.cameraName!!))) }
                            ?: emptyArray()
                        val action = VideoSearchActions.toSearchResults(
                            DateTime.parse(pagerItem.timestamp).toString(),
                            arrayOf<Attributes>(filter),
                            attributes,
                            VideoSearchType.Search,
                        )
                        findNavController().navigate(action)
                    }
                }.also { tag ->
                    content.tagsContainer.addView(tag)
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pairs with onDetach, which gives the orientation back to the activity.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDetach() {
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Any dismissal, by the close button or otherwise, also pops this destination off the back
        // stack.
        findNavController().popBackStack()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the collectors start, so the view model has the item when hits are gathered.
        viewModel.args.value = args.item

        initView()
        collectInferences()
        collectLoadState()
        collectErrorMessage()
        // The listener stays registered and runs on every global layout, so the height follows
        // width changes.
        registerLayoutListener(view)
    }

    companion object {
        /**
         * Joda pattern: full month name, two-digit day and four-digit year.
         */
        private const val DATE_PATTERN = "MMMM dd, yyyy"
    }
}
