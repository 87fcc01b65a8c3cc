/*
 * Lets the user choose when notifications apply, from a four-entry picker with a list of custom
 * day and time rows, and hands the choice back to the previous screen. onViewCreated reads the
 * fragment arguments into fields, seeds AccessViewModel with work days, work hours and any rows,
 * then builds the picker, the list and the observers. Row edits from NotifyAdapter callbacks
 * replace entries in viewModel.userAccessList, which the view model, the adapter and the result
 * bundle all share. saveAccess either asks the view model to store the access when a userId is
 * present and waits for accessChanged, or posts a "Result" fragment result at once and pops the
 * back stack.
 */
package com.lornelix.core.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.databinding.FragmentAccessBinding
import com.lornelix.core.ui.profile.viewmodel.ProfileViewModel
import com.lornelix.core.ui.user.model.AccessItem
import com.lornelix.core.ui.user.viewmodel.AccessViewModel
import com.lornelix.core.util.State
import com.lornelix.hanwha.android.R

class NotifyFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; notifyAdapter is created in onViewCreated
     * and nulled alongside it, so neither outlives the view.
     */
    private var _binding: FragmentAccessBinding? = null
    private var notifyAdapter: NotifyAdapter? = null

    /**
     * These fields are filled only by initArgs, and each stays null when its argument key is
     * absent.
     */
    private var accountWorkDays: String? = null
    private var accountWorkHours: Array<String>? = null
    private var userId: String? = null
    private var userAccessType: String? = null
    private var accessPeriod: Array<String>? = null
    private var selectedAccessItems: Array<AccessItem>? = null

    /**
     * Resource labels resolved lazily because resources are only available once the fragment is
     * attached; picker names are compared against them.
     */
    private val HOURS24 by lazy { resources.getText(R.string.Hours24) }
    private val WORK_HOURS by lazy { resources.getText(R.string.WorkHours) }
    private val NOT_WORKING_HOURS by lazy { resources.getText(R.string.NonWorkHours) }
    private val CUSTOM_HOURS by lazy { resources.getText(R.string.CustomHours) }

    /**
     * The order fixes the picker indexes: 0 is HOURS24, 1 WORK_HOURS, 2 NOT_WORKING_HOURS and 3
     * CUSTOM_HOURS, which getSelectedNameFromPicker and indexOf rely on.
     */
    private val accessList by lazy {
        mutableListOf(
            HOURS24.toString(), WORK_HOURS.toString(), NOT_WORKING_HOURS.toString(), CUSTOM_HOURS.toString()
        )
    }

    private val viewModel: AccessViewModel by viewModels()

    // shared viewModel for changing App Bar behavior
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Throws if read before `onCreateView` or after `onDestroyView` has cleared `_binding`.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        notifyAdapter = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before initArgs, because initArgs and createCustomListItems
        // submit rows to it and skip that when it is null.
        notifyAdapter = NotifyAdapter()

        initArgs()
        // Called after initArgs has passed work days and hours to the view model, and before
        // initViews, whose info text reads workingHours, workingDays and the start and end hours.
        viewModel.setAccountWorkingHoursFields()
        viewModel.checkSelectedWorkingDaysForUserAccount()

        initViews()
        setupRecyclerView()
        subscribeToObservers()

    }

    private fun subscribeToObservers() {
        // activates or deactivates the toolbar save button based on changes
        viewModel.notifyAccess.observe(viewLifecycleOwner) { changed ->
            updateSaveButton(changed)
        }
        // Emits the progress of updateUserAccess, which saveAccess calls only when a userId was
        // passed.
        viewModel.accessChanged.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    showLoader()
                }
                is State.Success<*> -> {
                    hideLoader()
                    Toast.makeText(
                        context,
                        resources.getText(R.string.NotifyUpdated),
                        Toast.LENGTH_LONG
                    )
                        .show()

                    // Compares with the fixed key that saveAccess stores, not with the localized
                    // label.
                    if (viewModel.userSelectedAccess == "Custom hours") {
                        setFragmentResult(
                            requestKey = "Result",
                            bundleOf(
                                "Access_value" to viewModel.userAccessList,
                                "Access" to CUSTOM_HOURS
                            )
                        )
                        requireActivity().onBackPressed()
                    } else {
                        // Turns the stored key back into its localized label; for example "Work
                        // Hours" becomes the WorkHours string, and any unknown key becomes the
                        // Hours24 string.
                        viewModel.setUserSelectedAccess(convertTypeToString())
                        setFragmentResult(
                            requestKey = "Result",
                            bundleOf("Access_value" to null, "Access" to viewModel.userSelectedAccess)
                        )
                        requireActivity().onBackPressed()
                    }
                }
                is State.Error -> {
                    // On failure the screen stays open so the user can try again.
                    hideLoader()
                    Toast.makeText(context, state.message, Toast.LENGTH_LONG).show()
                }

            }
        }

    }

    private fun setupRecyclerView() {
        binding.accessRecyclerView.apply {
            adapter = notifyAdapter
            layoutManager = LinearLayoutManager(this.context)
        }
        // Adds the decoration once for each created view, since this runs only from onViewCreated.
        binding.accessRecyclerView.addItemDecoration(
            TopSpacingDecoration()
        )
    }

    private fun initViews() {
        initPicker()
        initAccessTypes()
        initTopBar()
        // The fragment's own top bar is hidden even though initTopBar has just set it up.
        binding.topBar.root.visibility = View.GONE
        userAccessType?.let {
            // Runs after initPicker has set the range; indexOf gives -1 when the passed type is
            // not one of the four labels.
            binding.accessPicker.value = accessList.indexOf(it)
        }

        binding.topBar.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Add New Item button
        binding.addItemButton.setOnClickListener {
            addEmptyAccessItem()
        }

        // Save button
        binding.topBar.saveButton.setOnClickListener {
            saveAccess()
        }

        notifyAdapter?.let {
            // Each row callback replaces the entry at position with a copy that holds the new
            // value, then asks the view model to recheck for changes; an empty list is left alone,
            // and position must be a valid index.
            it.setOnDayChanged { value, position ->
                val availableData = viewModel.userAccessList
                if (availableData.isNotEmpty()) {
                    val newItem = availableData[position].copy(day = value)
                    availableData[position] = newItem
                    viewModel.checkAccessDateChanged()
                }
            }
        }
        notifyAdapter?.let {
            it.setOnFromHourChanged { value, position ->
                val availableData = viewModel.userAccessList
                if (availableData.isNotEmpty()) {
                    val newItem = availableData[position].copy(from = value)
                    availableData[position] = newItem
                    viewModel.checkAccessDateChanged()
                }
                availableData.size
            }
        }
        notifyAdapter?.let {
            it.setOnToHourChanged { value, position ->
                val availableData = viewModel.userAccessList
                if (availableData.isNotEmpty()) {
                    val newItem = availableData[position].copy(to = value)
                    availableData[position] = newItem
                    viewModel.checkAccessDateChanged()
                }
            }
        }

    }

    private fun initTopBar() {
        binding.topBar.leftButton.visibility = View.GONE
        binding.topBar.rightButton.visibility = View.GONE
        binding.topBar.backButton.visibility = View.VISIBLE
        binding.topBar.backIcon.visibility = View.VISIBLE
        binding.topBar.titleText.text = resources.getText(R.string.Access)
        binding.topBar.saveButton.visibility = View.VISIBLE
    }

    /**
     * Each value is read only when its key is present; each parcelable in selectedAccessItems is
     * cast to AccessItem, so any other type throws.
     */
    private fun initArgs() {
        val arg = arguments
        if (arg != null) {
            if (arg.containsKey("accountWorkDays")) accountWorkDays = arg.getString("accountWorkDays")
            if (arg.containsKey("accountWorkHours")) accountWorkHours = arg.getStringArray("accountWorkHours")

            if (arg.containsKey("userId")) userId = arg.getString("userId")
            if (arg.containsKey("userAccessType")) userAccessType = arg.getString("userAccessType")
            if (arg.containsKey("accessPeriod")) accessPeriod = arg.getStringArray("accessPeriod")
            if (arg.containsKey("selectedAccessItems")) selectedAccessItems =
                arg.getParcelableArray("selectedAccessItems")?.map { it as AccessItem }?.toTypedArray()
        }

        viewModel.setAccountWorkDays(accountWorkDays)
        viewModel.setAccountWorkHours(accountWorkHours)

        // When rows were passed, they become the working list and a separate copy is stored as the
        // original; without them, createCustomListItems tries to build rows from accessPeriod.
        selectedAccessItems?.let {
            viewModel.setUserAccessList(it.toList())
            viewModel.setUserAccessListOriginal(viewModel.userAccessList.toList())

            notifyAdapter?.submitList(viewModel.userAccessList)
        } ?: createCustomListItems()
    }

    private fun initPicker() {
        binding.accessPicker.apply {
            minValue = 0
            maxValue = accessList.count() - 1
            wrapSelectorWheel = false
            displayedValues = accessList.toTypedArray()
            // Each scroll updates the visible views and passes both the new label and the custom
            // label to the view model.
            setOnValueChangedListener { picker, oldValue, newVal ->
                actionForSelectedPicker(getSelectedNameFromPicker(newVal))
                viewModel.checkAccessTypeChanged(getSelectedNameFromPicker(newVal), CUSTOM_HOURS.toString())

            }
        }
    }

    private fun getSelectedNameFromPicker(selectedPlace: Int): String {
        return accessList[selectedPlace]
    }

    /**
     * A known type is stored as the original and the toolbar save button starts disabled; with no
     * type, only the all-time info text is shown.
     */
    private fun initAccessTypes() {
        userAccessType?.let {
            viewModel.setOriginalAccessType(it)
            disableActivityToolbarSaveButton()
            actionForSelectedPicker(it)

        } ?: run {
            binding.accessInfoText.text = resources.getText(R.string.NotifyAlertAllTime).toString()
            binding.accessInfoText.visibility = View.VISIBLE

        }

    }

    private fun convertTypeToString(): String {
        return when (viewModel.userSelectedAccess) {
            "24 hours" -> resources.getText(R.string.Hours24).toString()
            "Work Hours" -> resources.getText(R.string.WorkHours).toString()
            "Not working hours" -> resources.getText(R.string.NonWorkHours).toString()
            "Custom hours" -> resources.getText(R.string.CustomHours).toString()
            else -> resources.getText(R.string.Hours24).toString()
        }
    }

    /**
     * Maps the label at the picker position to the fixed key sent with updateUserAccess,
     * defaulting to "24 hours".
     */
    private fun convertStringToSelectedType(): String {
        val name =
            getSelectedNameFromPicker(binding.accessPicker.value)

        return when (name) {
            resources.getText(R.string.Hours24).toString() -> "24 hours"
            resources.getText(R.string.WorkHours).toString() -> "Work Hours"
            resources.getText(R.string.NonWorkHours).toString() -> "Not working hours"
            resources.getText(R.string.CustomHours).toString() -> "Custom hours"
            else -> "24 hours"
        }
    }

    private fun createCustomListItems() {
        if (userAccessType != null) {
            // Rows are built only when the passed type matches the custom label and accessPeriod
            // has entries.
            if (userAccessType == CUSTOM_HOURS && !accessPeriod.isNullOrEmpty()) {
                accessPeriod?.forEach { value ->
                    val day = value.last().digitToInt()
                    val from = StringBuilder().append(
                        value.dropLast(5).drop(2)
                    ).insert(2, ":").toString()
                    val to = StringBuilder().append(value.drop(7)).insert(2, ":").toString()
                    val fromAmPm = stringConverterForCorespondentTime(from)
                    val toAmPm = stringConverterForCorespondentTime(to)
                    viewModel.userAccessList.add(AccessItem(day, fromAmPm, toAmPm))
                    // The original snapshot is replaced after every add, so it ends up equal to
                    // the full parsed list.
                    viewModel.setUserAccessListOriginal(viewModel.userAccessList.toList())
                }
                notifyAdapter?.submitList(viewModel.userAccessList)

            }
        }
    }

    // converts a 24-hour "HH:MM" time to the 12-hour format with AM/PM
    private fun stringConverterForCorespondentTime(from: String): String {
        return when {
            from.take(2) == "00" -> "12${from.drop(2)} AM"
            from.take(2).toInt() < 12 -> "$from AM"
            from.take(2).toInt() < 13 -> "$from PM"
            else -> "${from.take(2).toInt() - 12}${from.takeLast(3)} PM"
        }
    }

    /**
     * Only custom hours shows the list and the add button, adding one empty row if the list is
     * empty; the other three show info text, and an unmatched name changes nothing.
     */
    private fun actionForSelectedPicker(selectedName: String) {
        if (selectedName == HOURS24) {
            binding.accessRecyclerView.visibility = View.INVISIBLE
            binding.addItemButton.visibility = View.INVISIBLE
            binding.accessInfoText.text = resources.getText(R.string.NotifyAlertAllTime).toString()
            binding.accessInfoText.visibility = View.VISIBLE
        } else if (selectedName == WORK_HOURS) {
            binding.accessRecyclerView.visibility = View.INVISIBLE
            binding.addItemButton.visibility = View.INVISIBLE
            viewModel.workingHours?.let {
                // Adds a fixed AM after the start hour and a fixed PM after the end hour.
                binding.accessInfoText.text =
                    "${resources.getText(R.string.NotifyAlertWorking)}\n(${viewModel.workingDays}, ${viewModel.workingHoursStart} AM - ${viewModel.workingHoursEnd} PM)"
            } ?: run {
                binding.accessInfoText.text = resources.getText(R.string.AccessPeriodWorking)
            }
            binding.accessInfoText.visibility = View.VISIBLE
        } else if (selectedName == NOT_WORKING_HOURS) {
            binding.accessRecyclerView.visibility = View.INVISIBLE
            binding.addItemButton.visibility = View.INVISIBLE
            viewModel.workingHours?.let {
                binding.accessInfoText.text =
                    "${resources.getText(R.string.NotifyAlertNotWorking)}\n(${viewModel.workingDays}, ${viewModel.workingHoursEnd} PM - ${viewModel.workingHoursStart} AM)"
            } ?: run {
                binding.accessInfoText.text = resources.getText(R.string.NotifyAlertNotWorking).toString()
            }
            binding.accessInfoText.visibility = View.VISIBLE
        } else if (selectedName == CUSTOM_HOURS) {
            binding.accessRecyclerView.visibility = View.VISIBLE
            binding.addItemButton.visibility = View.VISIBLE
            binding.accessInfoText.visibility = View.INVISIBLE
            if (viewModel.userAccessList.isEmpty()) {
                addEmptyAccessItem()
            }
        }

    }

    private fun addEmptyAccessItem() {
        // New rows use day 0 and run from "8:00 AM" to "5:00 PM".
        viewModel.userAccessList.add(AccessItem(0, "8:00 AM", "5:00 PM"))
        notifyAdapter?.submitList(viewModel.userAccessList)
        // scroll to added item position
        binding.accessRecyclerView.smoothScrollToPosition(
            viewModel.userAccessList.size - 1
        )
        // Redraws all rows so the added item appears even though the same list object was
        // submitted again.
        notifyAdapter?.notifyDataSetChanged()
    }

    private fun showLoader() {
        binding.loaderBackground.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.show()
    }

    private fun hideLoader() {
        binding.loaderBackground.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.progressBar.hide()
    }


    private fun updateSaveButton(visible: Boolean) {
        // Does nothing when the activity provides no toolbar save button.
        profileViewModel.getToolbarSaveButton()?.let {
            if (visible) {
                enableActivityToolbarSaveButton()
            } else {
                disableActivityToolbarSaveButton()
            }
        }
    }

    // activate app bar save button
    private fun enableActivityToolbarSaveButton() {
        profileViewModel.getToolbarSaveButton()?.let {
            it.isEnabled = true
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.light))
        }
    }

    //deactivate app bar save button
    private fun disableActivityToolbarSaveButton() {
        profileViewModel.getToolbarSaveButton()?.let {
            it.isEnabled = false
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.cool_grey))
        }
    }

    /**
     * With a userId, it stores a fixed key and calls updateUserAccess, and the accessChanged
     * observer finishes the flow. Without one, it stores the localized label, posts the result at
     * once and pops the back stack. In both cases, custom hours with no rows falls back to work
     * hours.
     */
    fun saveAccess() {
        userId?.let {
            if (getSelectedNameFromPicker(binding.accessPicker.value) == CUSTOM_HOURS) {
                if (viewModel.userAccessList.size > 0) {
                    viewModel.setUserSelectedAccess("Custom hours")
                } else {
                    viewModel.setUserSelectedAccess("Work Hours")
                }
                viewModel.updateUserAccess(it)
            } else {
                viewModel.setUserSelectedAccess(convertStringToSelectedType())
                viewModel.updateUserAccess(it)
            }
        } ?: run {
            if (getSelectedNameFromPicker(binding.accessPicker.value) == CUSTOM_HOURS) {
                if (viewModel.userAccessList.size > 0) {
                    viewModel.setUserSelectedAccess(CUSTOM_HOURS.toString())
                } else {
                    viewModel.setUserSelectedAccess(WORK_HOURS.toString())
                }
                setFragmentResult(
                    requestKey = "Result",
                    bundleOf(
                        "Access_value" to viewModel.userAccessList.filter { item ->
                            item.from.isNotEmpty() && item.to.isNotEmpty()
                        },
                        "Access" to viewModel.userSelectedAccess
                    )
                )
                findNavController().popBackStack()
            } else {
                viewModel.setUserSelectedAccess(getSelectedNameFromPicker(binding.accessPicker.value))
                setFragmentResult(
                    requestKey = "Result",
                    bundleOf("Access_value" to null, "Access" to viewModel.userSelectedAccess)
                )
                findNavController().popBackStack()
            }
        }
    }
}
