/*
 * Lets the user pick a time range, download type, timezone, playback speed, description and notes
 * for one camera's recording, then sends a download request through SaveVideoVM. The view model
 * holds all screen state, so edits survive view recreation, and initData seeds it only once from
 * the navigation args. Date pickers build an interval capped at eight hours and hand it to the
 * view model. The video list result narrows the offered download types, which initVideoOptions
 * then draws. Every LiveData result first clears the loading state, then shows data, a toast, or
 * leaves the screen.
 */
package com.lornelix.core.ui.history_browser.save

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.databinding.FragmentSaveVideoBinding
import com.lornelix.core.model.history_browser.Video
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.ui.history_browser.save.api.DownloadVideoBody
import com.lornelix.core.ui.history_browser.save.playback_speed.PlaybackSpeedOption
import com.lornelix.core.ui.history_browser.utils.TimeUtils
import com.lornelix.core.ui.shared.helpers.AddressSearch
import com.lornelix.core.ui.user.helpers.DateTimePickerDialog
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.Resource
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SaveVideoFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the !! below.
     */
    private var _binding: FragmentSaveVideoBinding? = null
    private val binding get() = _binding!!
    private val args: SaveVideoFragmentArgs by navArgs()
    private val viewModel: SaveVideoVM by viewModels()
    /**
     * Parses the start and end strings of each Video, with a dot before the milliseconds.
     */
    private val timestampFormat = DateTimeFormat.forPattern("yyyyMMddHHmmss.SSS")
    /**
     * Used when args.retentionDays is null, so the earliest pickable date is seven days before
     * now.
     */
    private val DEFAULT_RETENTION_DAYS = 7
    /**
     * Starts with every type and is narrowed by calculateAvailableDownloadTypes. Index 0 is the
     * default selection, and every array assigned in this class has at least one entry.
     */
    private var availableDownloadTypes = DownloadType.values()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSaveVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun createDownloadBody(): DownloadVideoBody?{
        // Without a camera id no body is built, and downloadVideo re-enables the button and stops.
        val id = args.cameraId ?: return null
        return DownloadVideoBody(
            id,
            TimeUtils.format(viewModel.interval.start),
            TimeUtils.format(viewModel.interval.end),
            binding.timezoneCheckbox.isChecked,
            if (binding.timezoneCheckbox.isChecked) viewModel.timezone else "",
            type = viewModel.downloadType?.key,
            //always send the original speed 1 if the interval is not of "timelapsed" type
            speed = if (viewModel.downloadType == DownloadType.PREVIEW_TIMELAPSE) viewModel.playbackSpeed.value else 1,
            notes = viewModel.notes,
            description = getDescription()
        )
    }

    /**
     * Falls back to an empty string so the request never carries a null description.
     */
    private fun getDescription() = viewModel.description ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the other init steps so the timezone and interval are already in the view
        // model when the views read them.
        initData()
        listOf(binding.btnViewportsBack,binding.ivViewportsBack).forEach {
            it.setOnClickListener { onBackClicked(it)  }
        }

        binding.cameraNameText.text = args.cameraName ?: ""

        initVideoOptions(view.context)
        initDates()
        initPlaybackSpeed()
        initTimestampRegion()
        initDescriptionAndNotes( view)
        initObservers( view)
    }

    private fun initObservers( view: View) {
        viewModel.downloadResult.observe(viewLifecycleOwner, this::onDownloadResult)
        viewModel.videoListResult.observe(viewLifecycleOwner){ resource ->
            onVideoListResult(resource, view)
        }
        viewModel.intervalResult.observe(viewLifecycleOwner){ resource ->
            onIntervalResult(resource, view)
        }
        binding.downloadButton.setOnClickListener { onDownloadClicked(it) }
    }

    private fun initDescriptionAndNotes( view: View) {
        // Keeps a description already in the view model, for example after the view is recreated,
        // and builds the default only when none is stored.
        setDescription(viewModel.description ?: createDescription(view.context))
        binding.addressSearchButton.setOnClickListener { onAddressSearchClicked(it) }
        // Notes are restored before the watcher is attached, so this setText does not echo back
        // into setNotes.
        binding.notesEdittext.setText(viewModel.notes)
        binding.notesEdittext.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.setNotes(s?.toString() ?: "")
            }

        })
    }

    private fun onAddressSearchClicked(view: View) {
        // Drops focus from the notes field before the address search starts.
        binding.notesEdittext.clearFocus()
        // Searches with the typed address and current description; the callback's address replaces
        // the description in both the field and the view model.
        AddressSearch(view.context).search(
            binding.addressEditText.text.toString(),
            getDescription()
        ) { address ->
            setDescription(address)
        }
    }

    /**
     * Writes the view and the view model together so createDownloadBody sends the same text that
     * is shown.
     */
    private fun setDescription(description: String) {
        binding.descriptionText.setText(description)
        viewModel.setDescription(description)
    }

    private fun initTimestampRegion() {
        // Receives the choice from the timezone screen that onTimezoneClicked opens. The stored
        // value is then shown, not the raw bundle string.
        setFragmentResultListener("timezone_result_key") { _, bundle ->
            val timezone = bundle.getString("timezone_result_data_key")
            viewModel.setTimezone(timezone)
            binding.timezoneText.setText(viewModel.timezone)
        }
        binding.timezoneText.text = viewModel.timezone
        // The timezone holder is shown only while this box is checked, and createDownloadBody
        // sends the timezone only in that case.
        binding.timezoneCheckbox.setOnCheckedChangeListener { v, isChecked ->
            onTimezoneToggled(v, isChecked)
        }
        binding.timezoneHolder.setOnClickListener { onTimezoneClicked(it) }
    }

    private fun initPlaybackSpeed() {
        // Receives the option from the playback speed screen under the same key used to register
        // the listener.
        setFragmentResultListener("playback_speed_result_key") { _, bundle ->
            val speedOption = bundle.getSerializable("playback_speed_result_key") as PlaybackSpeedOption
            viewModel.setPlaybackSpeed(speedOption)
            binding.playbackSpeedText.text = speedOption.label
        }
        binding.playbackSpeedHolder.setOnClickListener { onPlaybackSpeedClicked(it) }
        binding.playbackSpeedText.setText(viewModel.playbackSpeed.label)
    }

    private fun initData() {
        // Guards against reapplying args, which would overwrite the user's edits when the view is
        // recreated with the same view model.
        if(viewModel.isInitialized){
            return
        }
        viewModel.isInitialized = true
        viewModel.setTimezone(args.timezone)
        // With no interval in the args, it is fetched by camera and video id, and onIntervalResult
        // finishes the setup.
        if (args.interval == null) {
            viewModel.fetchInterval(args.cameraId, args.videoId)
        } else {
            viewModel.setInterval(args.interval!!)
        }
    }

    private fun initDates() {
        // Dates are drawn here only when the interval came from args; a fetched interval is drawn
        // later in onIntervalResult.
        if(args.interval != null){
            refreshDatesValues()
        }
        val nowTime = DateTime.now().millis
        // Limits are captured once per view; for example retentionDays 30 allows dates from 30
        // days ago up to the moment the view was created.
        val minTime = DateTime.now().minusDays(args.retentionDays ?: DEFAULT_RETENTION_DAYS).millis

        binding.startDateHolder.setOnClickListener {
            onStartDateClicked(minTime, nowTime)
        }
        binding.endDateHolder.setOnClickListener {
            onEndDateClicked(minTime, nowTime)
        }
    }

    private fun refreshDatesValues() {
        val timestampPattern = SessionManager.getUser()?.timestampPattern ?: "HH:mm:ss"
        // Gives "MMM dd HH:mm:ss" when the user has no timestamp pattern.
        val datePattern = "$DATE_PATTERN $timestampPattern"
        binding.startDateText.text = getLocalizedTime(viewModel.interval.start).toString(datePattern)
        binding.endDateText.text = getLocalizedTime(viewModel.interval.end).toString(datePattern)

    }

    private fun initVideoOptions(context: Context) {

        // Selects a type first, so a stored type that is no longer offered is replaced by the
        // first available one.
        selectVideoOption(context, getSelectedVideoTypeOrAssignNew())

        // Every holder is hidden and its click listener replaced, then only the available types
        // are shown again, so repeated calls stay consistent.
        listOf(binding.videoCheckboxHolder, binding.bundleCheckboxHolder, binding.previewTimelapseCheckboxHolder).forEach{ v ->
            v.visibility = View.GONE
            v.setOnClickListener { onVideoTypeClicked(context, it) }
        }

        availableDownloadTypes.forEach{
            when(it){
                DownloadType.VIDEO -> binding.videoCheckboxHolder.visibility = View.VISIBLE
                DownloadType.BUNDLE -> binding.bundleCheckboxHolder.visibility = View.VISIBLE
                DownloadType.PREVIEW_TIMELAPSE -> binding.previewTimelapseCheckboxHolder.visibility = View.VISIBLE
                else -> {}
            }
        }
    }

    /**
     * Only the chosen type's checkbox is made visible. Timelapse settings and the playback speed
     * row appear only for PREVIEW_TIMELAPSE.
     */
    private fun selectVideoOption(context: Context, downloadType: DownloadType){
        // Captured before setDownloadType so a real change can be detected below.
        val oldValue = viewModel.downloadType
        fun hideAllCheckBoxes() {
            listOf(
                binding.videoCheckbox,
                binding.bundleCheckbox,
                binding.previewTimelapseCheckbox
            ).forEach {
                it.visibility = View.GONE
            }
            listOf(
                binding.timelapseSettingsHolder,
                binding.playbackSpeedHolder
            ).forEach {
                it.visibility = View.GONE
            }
        }
        hideAllCheckBoxes()
        when (downloadType) {
            DownloadType.VIDEO -> binding.videoCheckbox.visibility = View.VISIBLE
            DownloadType.BUNDLE -> binding.bundleCheckbox.visibility = View.VISIBLE
            DownloadType.PREVIEW_TIMELAPSE -> {
                listOf(
                    binding.timelapseSettingsHolder,
                    binding.playbackSpeedHolder
                ).forEach {
                    it.visibility = View.VISIBLE
                }
                binding.previewTimelapseCheckbox.visibility = View.VISIBLE
            }
            else -> {}
        }
        viewModel.setDownloadType(downloadType)
        // A type change rebuilds the description, replacing any custom or address text;
        // re-selecting the same type keeps it.
        if(oldValue != downloadType){
            setDescription(createDescription(context))
        }
    }

    private fun createDescription(context: Context, description: String? = null): String {
        // Builds "<type key> <camera name> <start in camera time>" unless a description is passed
        // in.
        return description ?: "${viewModel.downloadType?.key} ${args.cameraName} ${TimeUtils.toLocalString(getLocalizedTime(viewModel.interval.start), context)}"
    }

    private fun getSelectedVideoTypeOrAssignNew(): DownloadType {
        // Example: stored VIDEO with available [BUNDLE, PREVIEW_TIMELAPSE] gives BUNDLE; no stored
        // type also gives the first entry.
        var selectedVideoType = viewModel.downloadType ?: availableDownloadTypes[0]
        if (availableDownloadTypes.contains(selectedVideoType).not()) {
            selectedVideoType = availableDownloadTypes[0]
        }
        return selectedVideoType
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getLocalizedTime(time: DateTime): DateTime{
        // The offset is in seconds; with 3600 a stored 10:00 is shown as 11:00.
        return time.plusSeconds(args.cameraTimezoneOffset)
    }

    private fun getUTC(time: DateTime): DateTime{
        // Reverses getLocalizedTime, so a picked 11:00 with offset 3600 is stored as 10:00.
        return time.plusSeconds(-1 * args.cameraTimezoneOffset)
    }

    private fun onStartDateClicked(dateLimitMin: Long, dateLimitMax: Long) {

        // Opens at the current start in camera time. The picked date is converted back and paired
        // with the current end, keeping the start when the span exceeds eight hours.
        DateTimePickerDialog.newInstance(getLocalizedTime(viewModel.interval.start), dateLimitMin, dateLimitMax) { date, _ ->
            val interval = createVideoIntervalMax8H(getUTC(date), viewModel.interval.end)
            if (interval.isValid()) {
                checkVideoAvailability(interval)
            } else {
                Toast.makeText(requireContext(), getString(R.string.StartTimeBeforeEnd), Toast.LENGTH_SHORT)
                    .show()
            }
        }.show(childFragmentManager, "TimePickerDialog")
    }
    /**
     * Passes false so an over-long span keeps the new end and moves the start back instead.
     */
    private fun onEndDateClicked(dateLimitMin: Long, dateLimitMax: Long) {
        DateTimePickerDialog.newInstance(getLocalizedTime(viewModel.interval.end), dateLimitMin, dateLimitMax) { date, _ ->
            val interval = createVideoIntervalMax8H(viewModel.interval.start, getUTC(date), false)
            if (interval.isValid()) {
                checkVideoAvailability(interval)
            } else {
                Toast.makeText(requireContext(), getString(R.string.StartTimeBeforeEnd), Toast.LENGTH_SHORT)
                    .show()
            }
        }.show(childFragmentManager, "TimePickerDialog")
    }

    private fun checkVideoAvailability(interval: VideoInterval) {
        // Nothing is applied when the camera id is missing.
        args.cameraId?.let { cameraId ->
            viewModel.setInterval(cameraId, interval)
        }
    }

    private fun createVideoIntervalMax8H(start: DateTime, end: DateTime, fromStart: Boolean = true): VideoInterval {
        val maxDuration = 8
        // Example: 08:00 to 18:00 becomes 08:00–16:00 from the start or 10:00–18:00 from the end.
        // A span of exactly eight hours passes, since isBefore is strict, and reversed ranges are
        // returned unchanged for isValid to reject.
        if (start.plusHours(maxDuration).isBefore(end)) {
            return if (fromStart) VideoInterval(start, start.plusHours(maxDuration))
            else VideoInterval(end.minusHours(maxDuration), end)
        }
        return VideoInterval(start, end)
    }

    private fun handleError(throwable: Throwable) {
        // Maps the view model's error types to messages; any other throwable gets the generic
        // text.
        val string = when(throwable) {
            is SaveVideoVM.NoVideoFound -> getString(R.string.VideoNotFound)
            is SaveVideoVM.DownloadFailed -> getString(R.string.exo_download_failed)
            else -> getString(R.string.genericError)
        }
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    private fun changeLoadingState(isLoading: Boolean) {
        // Blocks repeated download taps while a request or fetch is in progress.
        binding.downloadButton.isClickable = !isLoading
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.loadingImageView.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) binding.loadingImageView.playAnimation()
        else binding.loadingImageView.cancelAnimation()
    }

    //event handlers
    private fun onBackClicked(view: View) {
        // Both back views leave the screen the same way as the system back action.
        activity?.onBackPressed()
    }
    private fun onTimezoneClicked(view: View) {
        // Passes the current timezone, or an empty string when none is set.
        val action =
            SaveVideoFragmentDirections.actionSaveVideoToTimezone(viewModel.timezone ?: "")
        findNavController().navigate(action)
    }
    private fun onVideoTypeClicked(context: Context, view: View) {
        // Maps the tapped holder to its type; any other view falls back to VIDEO.
        selectVideoOption(context, when(view){
            binding.videoCheckboxHolder -> DownloadType.VIDEO
            binding.bundleCheckboxHolder -> DownloadType.BUNDLE
            binding.previewTimelapseCheckboxHolder -> DownloadType.PREVIEW_TIMELAPSE
            else -> DownloadType.VIDEO
        })
    }
    private fun onTimezoneToggled(button: CompoundButton, isChecked: Boolean) {
        binding.timezoneHolder.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
    private fun onPlaybackSpeedClicked(view: View) {
        // Passes the current option so the speed screen can show what is already selected.
        val action =
            SaveVideoFragmentDirections.actionSaveVideoToPlaybackSpeed(viewModel.playbackSpeed)
        findNavController().navigate(action)
    }
    private fun onDownloadClicked(view: View) {
        downloadVideo(view.context)
    }

    private fun downloadVideo( context: Context) {
        // Only a valid interval is sent; otherwise only a toast is shown and the button is
        // untouched.
        if (viewModel.interval.isValid()) {
            binding.downloadButton.isClickable = false
            // Logged before the body is built, so it is logged even when the camera id is missing.
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_DOWNLOAD_REQUEST)
            // Re-enables the button, since no request and so no result will come to unlock it.
            val body = createDownloadBody() ?: run { binding.downloadButton.isClickable = true; return }
            viewModel.download(body)
        } else {
            Toast.makeText(
                context,
                getString(R.string.WrongTimestamps),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onDownloadResult(result: Resource<*>){
        // Cleared first so that only a Loading emission turns the spinner back on.
        changeLoadingState(false)
        when(result){
            is Resource.Success -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.video_request_sent),
                    Toast.LENGTH_LONG
                ).show()
                // A sent request closes the screen after the toast.
                activity?.onBackPressed()
            }
            is Resource.Error -> {
                handleError(result.throwable)
            }
            is Resource.Loading -> {
                changeLoadingState(true)
            }
        }
    }

    /**
     * One recording fully covering the selection offers all types. One partial recording, or
     * several, offers BUNDLE and PREVIEW_TIMELAPSE. No recordings offers only PREVIEW_TIMELAPSE.
     */
    private fun calculateAvailableDownloadTypes(context: Context, videos: List<Video>) {
        val videoIntervals = videos.map {
            VideoInterval(
                TimeUtils.parse(it.start, timestampFormat),
                TimeUtils.parse(it.end, timestampFormat),
            )
        }

        val selectedInterval = viewModel.interval
        var shouldShowAllTypes = false

        var shouldShowBundle = false
        if (videoIntervals.size == 1) {
            val videoInterval = videoIntervals[0]
            val start = videoInterval.start.withZone(videoInterval.start.zone)
            val end = videoInterval.end.withZone(videoInterval.end.zone)
            // a single recording covering the whole selected interval allows every download type
            if (start.isBefore(selectedInterval.start) && end.isAfter(selectedInterval.end)) {
                shouldShowAllTypes = true
            } else {
                shouldShowBundle = true
            }
        } else if (videoIntervals.size > 1) {
            shouldShowBundle = true
        }
        availableDownloadTypes = if (shouldShowAllTypes) DownloadType.values()
        else if (shouldShowBundle) arrayOf(DownloadType.BUNDLE, DownloadType.PREVIEW_TIMELAPSE)
        else arrayOf(DownloadType.PREVIEW_TIMELAPSE)
        // Redraws the options, which may switch the selected type and regenerate the description.
        initVideoOptions(context)
    }

    private fun onVideoListResult(resource: Resource<List<Video>>, view: View) {
        // Same loading handling as onDownloadResult.
        changeLoadingState(false)
        when(resource){
            is Resource.Success -> calculateAvailableDownloadTypes(view.context, resource.data)
            is Resource.Error -> handleError(resource.throwable)
            is Resource.Loading -> changeLoadingState(true)
            else -> {}
        }
    }

    private fun onIntervalResult(resource: Resource<VideoInterval>, view: View){
        changeLoadingState(false)
        when(resource){
            is Resource.Success -> {
                // The fetched interval is stored before options, dates and description are
                // rebuilt, because all three read viewModel.interval.
                viewModel.setInterval(resource.data)
                initVideoOptions(view.context)
                refreshDatesValues()
                // A description already in the view model is kept; otherwise one is built from the
                // fetched start.
                setDescription(viewModel.description ?: createDescription(view.context))
            }
            is Resource.Error -> {
                handleError(resource.throwable)
                // Without an interval the screen cannot work, so it closes after showing the
                // error.
                activity?.onBackPressed()
            }
            is Resource.Loading -> changeLoadingState(true)
            else -> {}
        }
    }

    companion object {
        /**
         * Prefixed to the user's time pattern for the start and end date texts.
         */
        const val DATE_PATTERN = "MMM dd"
    }
}
