/*
 * Loads an LTE bridge's personality, LTE status and usage table through a BridgeManager, shows
 * them, and lets the user edit four wwan0 settings and send them back as a set_personality
 * command. onViewCreated builds the manager, wires the rows, registers LiveData observers and then
 * calls fetchData. Fetched values go into the view model, and its observers fill the rows. Edits
 * change the loaded Personality object in place and reassign it to LiveData so the rows refresh.
 * Every Rx subscription is collected in disposables and cleared in onDestroy.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.configurator.ConfiguratorViewModel
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.InputDialog
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import app.ui.binding.LteBridgeConfiguratorBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class LteBridgeConfiguratorFragment :
    BindingFragment<LteBridgeConfiguratorBinding>(LteBridgeConfiguratorBinding::inflate),
    EenToolbar.Listener {

    /**
     * Scoped to this fragment by viewModels(); its personality, lteResponse and stringList
     * LiveData carry every value the screen shows.
     */
    internal val viewModel: ConfiguratorViewModel by viewModels()
    /**
     * Each bridge request subscription is added here so that clearing it in onDestroy disposes
     * requests still in flight.
     */
    internal val disposables = CompositeDisposable()

    /**
     * These toolbar callbacks do nothing; only back and the text button (save) act on this screen.
     */
    override fun onSnapshotClick() {
    }

    override fun onSearchAreaClick() {
    }

    fun onFilterClick() {
    }

    fun onCloseClick() {
    }

    override fun onSearchModeChanged(value: Boolean) {
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes pending requests, so their success and error lambdas no longer run
        // after the fragment is destroyed.
        disposables.clear()
    }

    // Created in onViewCreated from the hosting activity's console manager
    internal lateinit var bridgeManager: BridgeManager

    /**
     * Expects at least 10 strings: index 1 holds five pipe-separated column titles, indices 2, 4,
     * 6 and 8 hold row titles, and indices 3, 5, 7 and 9 hold that row's pipe-separated values;
     * index 0 is not read. For example, list[3] = "a|b|c|d|e" fills row11 to row15 with "a" to
     * "e". A shorter list, or a row with fewer than four fields, throws IndexOutOfBoundsException.
     */
    internal fun populateUsage(list: List<String>) = with(binding.lteUsageTable) {
        list[1].split("|").also {
            BridgeTextBinder.setTrimmedText(it[0], title1TextView)
            BridgeTextBinder.setTrimmedText(it[1], title2TextView)
            BridgeTextBinder.setTrimmedText(it[2], title3TextView)
            BridgeTextBinder.setTrimmedText(it[3], title4TextView)
            BridgeTextBinder.setTrimmedText(it[4], title5TextView)
        }
        BridgeTextBinder.setTrimmedText(list[2], titleRow1TextView)
        BridgeTextBinder.setTrimmedText(list[4], titleRow2TextView)
        BridgeTextBinder.setTrimmedText(list[6], titleRow3TextView)
        titleRow4TextView.text = list[8].trim()

        list[3].split("|").also {
            BridgeTextBinder.setTrimmedText(it[0], row11TextView)
            BridgeTextBinder.setTrimmedText(it[1], row12TextView)
            BridgeTextBinder.setTrimmedText(it[2], row13TextView)
            BridgeTextBinder.setTrimmedText(it[3], row14TextView)
            row15TextView.text = it[4].trim()
        }
        list[5].split("|").also {
            BridgeTextBinder.setTrimmedText(it[0], row21TextView)
            BridgeTextBinder.setTrimmedText(it[1], row22TextView)
            BridgeTextBinder.setTrimmedText(it[2], row23TextView)
            BridgeTextBinder.setTrimmedText(it[3], row24TextView)
            row25TextView.text = it[4].trim()
        }
        list[7].split("|").also {
            BridgeTextBinder.setTrimmedText(it[0], row31TextView)
            BridgeTextBinder.setTrimmedText(it[1], row32TextView)
            BridgeTextBinder.setTrimmedText(it[2], row33TextView)
            BridgeTextBinder.setTrimmedText(it[3], row34TextView)
            // Only rows 3 and 4 tolerate a missing fifth field and show an empty cell; rows 1 and
            // 2 require all five.
            row35TextView.text = if (it.size > 4) it[4].trim() else ""
        }
        list[9].split("|").also {
            BridgeTextBinder.setTrimmedText(it[0], row41TextView)
            BridgeTextBinder.setTrimmedText(it[1], row42TextView)
            BridgeTextBinder.setTrimmedText(it[2], row43TextView)
            BridgeTextBinder.setTrimmedText(it[3], row44TextView)
            row45TextView.text = if (it.size > 4) it[4].trim() else ""
        }
    }

    /**
     * Returns the message for the first failing field, checked in the order APN, monthly GB, month
     * begins, throttle, or null when all pass. It throws if no personality is loaded. A missing
     * network or wwan0 fails at the APN check, so later checks can treat wwan0 as non-null.
     */
    private fun validateInputs(): String? {

        val personality = viewModel.personality.value!!

        val wwan0 = personality.network?.wwan0

        // Validate APN
        if (wwan0?.apn.isNullOrBlank()) {
            return getString(R.string.InvalidAPN)
        }

        // Validate Monthly GB (bwcap)
        val number = Regex("\\d+")
        // The regex must match the whole string, so "-3", "2.5" and " 5" are rejected. A digit
        // string too large for Int, such as "99999999999", makes toIntOrNull return null; that
        // becomes 0 and is rejected. "1" fails the minimum of 2, and "2" passes.
        if (wwan0?.bwcap == null || !number.matches(wwan0.bwcap!!) || (wwan0.bwcap!!.toIntOrNull() ?: 0) < 2) {
            return getString(R.string.InvalidMonthlyGB)
        }

        // Validate Month Begins (bwstart)
        if (wwan0.bwstart == null || !number.matches(wwan0.bwstart!!) ||
            (wwan0.bwstart!!.toIntOrNull() ?: 0) < 1 || wwan0.bwstart!!.toInt() > 28
        ) {
            // Reached for values outside 1..28, for example "0" or "29". When toIntOrNull yields 0
            // the check short-circuits, so the later toInt() only runs on values that already
            // parsed.
            return getString(R.string.InvalidMonthBegins)
        }

        // Validate Throttle To (bwthrottle)
        if (wwan0.bwthrottle == null || !number.matches(wwan0.bwthrottle!!) ||
            (wwan0.bwthrottle!!.toIntOrNull() ?: 0) < 2
        ) {
            // Same rule as monthly GB: whole-string digits with a value of at least 2.
            return getString(R.string.InvalidThrottleTo)
        }

        return null
    }

    /**
     * The order matters. bridgeManager must exist before the click listeners and fetchData use it,
     * and the observers are registered before fetchData starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host activity is not a BridgeConfiguratorActivity.
        val consoleManager = (activity as BridgeConfiguratorActivity).consoleManager
        bridgeManager = BridgeManager(listener = consoleManager)

        // Setup Toolbar
        binding.toolbar.setListener(this)

        // Setup row labels and click listeners
        setupViews()

        // Observe LiveData
        observeViewModel()

        // Fetch Data
        fetchData()
    }

    /**
     * Sets the seven row labels. Each of the four editable rows follows the same pattern: it does
     * nothing until a personality is loaded, then opens an InputDialog pre-filled with the current
     * value. On confirm it writes the value into the same Personality instance and reassigns that
     * instance to LiveData, which triggers the personality observer. If network or wwan0 is null
     * the write is skipped, but the reassignment still happens.
     */
    private fun setupViews() {
        with(binding) {
            modemRowBridge.itemTextName.text = getString(R.string.Modem)
            errorRowBridge.itemTextName.text = getString(R.string.Error)
            statusRowBridge.itemTextName.text = getString(R.string.Status)
            apnRowBridge.itemTextName.text = getString(R.string.APN)
            monthlyRowBridge.itemTextName.text = getString(R.string.MonthlyGB)
            monthBeginsRowBridge.itemTextName.text = getString(R.string.MonthBegins)
            throttleRowBridge.itemTextName.text = getString(R.string.ThrottleTo)

            apnRowBridge.root.setOnClickListener { view ->
                val personality = viewModel.personality.value ?: return@setOnClickListener
                InputDialog(
                    context = view.context,
                    args = InputDialog.Args(
                        label = getString(R.string.APN),
                        value = personality.network?.wwan0?.apn
                    ),
                    callback = { value ->
                        personality.network?.wwan0?.apn = value
                        viewModel.personality.value = personality
                    }
                ).show()
            }
            // The numeric rows pass typeNumber = true. Their contents are still only checked by
            // validateInputs when saving.
            monthlyRowBridge.root.setOnClickListener { view ->
                val personality = viewModel.personality.value ?: return@setOnClickListener
                InputDialog(
                    context = view.context,
                    args = InputDialog.Args(
                        label = getString(R.string.MonthlyGB),
                        value = personality.network?.wwan0?.bwcap,
                        typeNumber = true
                    ),
                    callback = { value ->
                        personality.network?.wwan0?.bwcap = value
                        viewModel.personality.value = personality
                    }
                ).show()
            }
            monthBeginsRowBridge.root.setOnClickListener { view ->
                val personality = viewModel.personality.value ?: return@setOnClickListener
                InputDialog(
                    context = view.context,
                    args = InputDialog.Args(
                        label = getString(R.string.MonthBegins),
                        value = personality.network?.wwan0?.bwstart,
                        typeNumber = true
                    ),
                    callback = { value ->
                        personality.network?.wwan0?.bwstart = value
                        viewModel.personality.value = personality
                    }
                ).show()
            }
            throttleRowBridge.root.setOnClickListener { view ->
                val personality = viewModel.personality.value ?: return@setOnClickListener
                InputDialog(
                    context = view.context,
                    args = InputDialog.Args(
                        label = getString(R.string.ThrottleTo),
                        value = personality.network?.wwan0?.bwthrottle,
                        typeNumber = true
                    ),
                    callback = { value ->
                        personality.network?.wwan0?.bwthrottle = value
                        viewModel.personality.value = personality
                    }
                ).show()
            }
            // In this dialog "Yes" is bound to the negative button and "No" to the positive
            // button, and only "Yes" sends disable_lte. The response body is ignored: success and
            // error both just hide the progress bar, with no message to the user.
            disableLteButton.setOnClickListener { view ->
                EenAlertDialog.Builder(view.context)
                    .setBody(R.string.DisableLTEConfirmation)
                    .setNegativeButton(R.string.Yes) { ->
                        progressBar.visibility = View.VISIBLE
                        bridgeManager.request("disable_lte", BridgeResponse::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                progressBar.visibility = View.GONE
                            }, {
                                progressBar.visibility = View.GONE
                            })
                            .addTo(disposables)
                    }
                    .setPositiveButton(R.string.No)
                    .show()
            }
            // Same confirm-then-request flow as disable LTE, but it sends reset_modem.
            resetModemButton.setOnClickListener { view ->
                EenAlertDialog.Builder(view.context)
                    .setBody(R.string.ResetModemConfirmation)
                    .setNegativeButton(R.string.Yes) { ->
                        progressBar.visibility = View.VISIBLE
                        bridgeManager.request("reset_modem", BridgeResponse::class.java)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                progressBar.visibility = View.GONE
                            }, {
                                progressBar.visibility = View.GONE
                            })
                            .addTo(disposables)
                    }
                    .setPositiveButton(R.string.No)
                    .show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        with(binding) {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. A null lte
            // clears the modem, error and status values.
            viewModel.lteResponse.observe(viewLifecycleOwner) { lte ->
                modemRowBridge.itemTextValue.text = lte?.modem
                errorRowBridge.itemTextValue.text = lte?.error
                statusRowBridge.itemTextValue.text = lte?.status
            }
            viewModel.stringList.observe(viewLifecycleOwner) { list ->
                populateUsage(list)
            }
            // Runs after fetchData and again after every dialog callback reassigns the
            // personality, refreshing the four editable rows.
            viewModel.personality.observe(viewLifecycleOwner) { personality ->
                val wwan0 = personality.network?.wwan0
                apnRowBridge.itemTextValue.text = wwan0?.apn
                monthlyRowBridge.itemTextValue.text = wwan0?.bwcap
                monthBeginsRowBridge.itemTextValue.text = wwan0?.bwstart
                throttleRowBridge.itemTextValue.text = wwan0?.bwthrottle
            }
        }
    }

    /**
     * Save action. It returns silently when nothing is loaded and shows a toast when validation
     * fails.
     */
    override fun onTextButtonClick() {
        val personality = viewModel.personality.value ?: return

        // Validate inputs
        val errorMessage = validateInputs()
        if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
            return
        }

        // Set before serializing so that the JSON sent to the bridge carries the command alongside
        // the edited settings.
        personality.cmd = "set_personality"

        // Show progress bar while saving
        binding.progressBar.visibility = View.VISIBLE

        val gson = Gson()
        // Gson serializes the whole Personality object, and requestRaw sends that JSON as-is
        // rather than building a request from a command name.
        val jsonPersonality = gson.toJson(personality)

        bridgeManager.requestRaw(jsonPersonality)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On Success - Show message and exit
                Toast.makeText(
                    activity,
                    getString(R.string.SettingsSaved),
                    Toast.LENGTH_SHORT
                ).show()
                // The progress bar is left visible on success because the screen is popped right
                // after.
                activity?.supportFragmentManager?.popBackStack()
            }, {
                // On Error - Show message and hide progress bar
                Toast.makeText(
                    activity,
                    getString(R.string.ErrorWhileSavingData),
                    Toast.LENGTH_SHORT
                ).show()
                // Hiding the progress bar on error leaves the edited values in place so the user
                // can retry the save.
                binding.progressBar.visibility = View.GONE
            })
            .addTo(disposables)
    }

    private fun fetchData() {

        binding.progressBar.visibility = View.VISIBLE
        // The list order defines the result indices used below: 0 is the personality, 1 is the LTE
        // response and 2 is the usage lines.
        val requests = listOf(
            bridgeManager.request("get_personality", Personality::class.java),
            bridgeManager.request("get_lte", BridgeResponse::class.java),
            bridgeManager.request("get_lte_usage", MutableList::class.java)
        )

        // zip waits for all three requests and emits their results in list order. If any request
        // fails, the whole fetch fails and none of the results are applied.
        Single.zip(requests) { results -> results.toList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                viewModel.personality.value = data[0] as Personality
                viewModel.lteResponse.value = (data[1] as BridgeResponse).lte
                // Non-string elements are dropped. populateUsage still needs at least 10 strings
                // after filtering, or its observer throws.
                viewModel.stringList.value = (data[2] as List<*>).filterIsInstance<String>()
                binding.progressBar.visibility = View.GONE
            }, {
                // Logs, hides the progress bar and tells the user; no data is shown.
                it.printStackTrace()
                binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, getString(R.string.Error), Toast.LENGTH_SHORT).show()
            })
            .addTo(disposables)
    }
}
