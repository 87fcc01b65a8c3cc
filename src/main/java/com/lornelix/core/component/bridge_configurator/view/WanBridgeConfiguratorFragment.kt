/*
 * Lets the user view and edit a bridge's wan0 network settings: "auto" or "manual" addressing,
 * plus a static address, netmask, gateway and two DNS servers. On view creation it builds a
 * BridgeManager around the activity's console manager, wires the row and field listeners, observes
 * the view model's Personality, then requests "get_personality". The reply is normalized and
 * stored in the view model, whose observer redraws the form. Each edit mutates that stored
 * Personality in place and reassigns it. The toolbar text button validates manual settings, sends
 * "set_personality" and closes the screen on success.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeNetwork
import com.lornelix.core.component.bridge_configurator.model.BridgeNetworks
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.core.component.bridge_configurator.model.ValidateNetwork
import com.lornelix.core.component.text_field.EenTextField
import app.ui.binding.WanBridgeConfiguratorBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import app.configurator.ConfiguratorViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class WanBridgeConfiguratorFragment :
    BindingFragment<WanBridgeConfiguratorBinding>(WanBridgeConfiguratorBinding::inflate),
    EenToolbar.Listener {
    /**
     * Assigned in onViewCreated before fetchData or any listener can use it.
     */
    private lateinit var bridgeManager: BridgeManager
    /**
     * Holds the one Personality instance that the listeners, the observer and the save path all
     * read and mutate.
     */
    private val viewModel: ConfiguratorViewModel by viewModels()
    /**
     * Every request subscription is added here and released together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException unless the host is a BridgeConfiguratorActivity.
        val configuratorActivity = activity as BridgeConfiguratorActivity
        this.bridgeManager = BridgeManager(listener = configuratorActivity.consoleManager)
        binding.toolbar.setListener(this)
        setupListeners()
        configureViewModel()
        fetchData()
    }

    override fun onTextButtonClick() {
        // Until get_personality has delivered a value there is nothing to save, so the click does
        // nothing.
        val personality = viewModel.personality.value ?: return
        // In auto mode wan0 is replaced by a fresh BridgeNetwork carrying only the method, so
        // static values typed earlier are not sent.
        if (personality.network?.wan0?.method == "auto") {
            personality.network?.wan0 = BridgeNetwork(method = "auto")
        }
        validatePersonality()
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onCustomStartClick() {
    }

    override fun onSnapshotClick() {
    }

    override fun onSearchAreaClick() {
    }

    override fun onSearchModeChanged(searchMode: Boolean) {
    }

    override fun onSearchCancel() {
    }

    private fun setupListeners() {
        binding.apply {
            // This only covers the time before data arrives; once loaded, the observer sets both
            // rows from wan0.method.
            dhcpRowBridge.isSelected = true
            dhcpRowBridge.setOnClickListener { onAutoClick(it) }
            staticRowBridge.setOnClickListener { onManualClick(it) }
            address.setListener(object : EenTextField.Listener {
                override fun onInvalid(text: String) {}
                override fun onSubmit(text: String) {
                    val personality = viewModel.personality.value ?: return
                    // Reassigning the same mutated object below notifies the observer, which
                    // rewrites every field from wan0.
                    personality.network?.wan0?.ipaddr = text
                    viewModel.personality.value = personality
                }
            })
            netmask.setListener(object : EenTextField.Listener {
                override fun onInvalid(text: String) {}
                override fun onSubmit(text: String) {
                    val personality = viewModel.personality.value ?: return
                    personality.network?.wan0?.netmask = text
                    viewModel.personality.value = personality
                }
            })
            gateway.setListener(object : EenTextField.Listener {
                override fun onInvalid(text: String) {}
                override fun onSubmit(text: String) {
                    val personality = viewModel.personality.value ?: return
                    personality.network?.wan0?.gateway = text
                    viewModel.personality.value = personality
                }
            })
            primaryDns.setListener(object : EenTextField.Listener {
                override fun onInvalid(text: String) {}
                override fun onSubmit(text: String) {
                    val personality = viewModel.personality.value ?: return
                    // Slot 0 is the primary server and slot 1 the secondary, matching the
                    // getOrNull indices read in updatePersonalityFields.
                    personality.network?.wan0?.dns?.set(0, text)
                    viewModel.personality.value = personality
                }
            })
            secondaryDns.setListener(object : EenTextField.Listener {
                override fun onInvalid(text: String) {}
                override fun onSubmit(text: String) {
                    val personality = viewModel.personality.value ?: return
                    personality.network?.wan0?.dns?.set(1, text)
                    viewModel.personality.value = personality
                }
            })
        }
    }

    private fun onAutoClick(v: View) {
        val personality = viewModel.personality.value ?: return
        // If network or wan0 is null the assignment is skipped, but the reassignment still
        // notifies the observer.
        personality.network?.wan0?.method = "auto"
        viewModel.personality.value = personality
    }

    private fun onManualClick(v: View) {
        val personality = viewModel.personality.value ?: return
        personality.network?.wan0?.method = "manual"
        viewModel.personality.value = personality
    }

    private fun configureViewModel() {
        viewModel.personality.observe(
            viewLifecycleOwner,
        ) { updatePersonalityFields(binding, it) }
    }

    // Shows wan0 in the form: the selected method row, and the static fields only for "manual".
    private fun updatePersonalityFields(binding: WanBridgeConfiguratorBinding, personality: Personality) {
        // Without a wan0 entry the form keeps whatever it already shows.
        val wan0 = personality.network?.wan0 ?: return
        val isManual = wan0.method == "manual"
        binding.dhcpRowBridge.isSelected = !isManual
        binding.staticRowBridge.isSelected = isManual
        binding.staticLinearLayout.visibility = if (isManual) View.VISIBLE else View.GONE
        binding.address.value = wan0.ipaddr ?: ""
        binding.netmask.value = wan0.netmask ?: ""
        binding.gateway.value = wan0.gateway ?: ""
        binding.primaryDns.value = wan0.dns?.getOrNull(0) ?: ""
        binding.secondaryDns.value = wan0.dns?.getOrNull(1) ?: ""
    }

    private fun fetchData() {
        binding.progressBar.visibility = View.VISIBLE
        // The reply is parsed into a Personality on the IO scheduler; handlers run on the main
        // thread because they touch views.
        bridgeManager.request("get_personality", Personality::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Normalized before storing so the listeners and the observer always find wan0 and
                // two DNS slots.
                viewModel.personality.value = it.normalizePersonality()
                binding.progressBar.visibility = View.GONE
            }, {
                // On failure the personality stays null, so the listeners and the text button all
                // return early.
                it.printStackTrace()
                binding.progressBar.visibility = View.GONE
                Toast.makeText(
                    activity,
                    it.localizedMessage ?: it.toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }).addTo(disposables)
    }

    // Fills in defaults so the form always has a wan0 entry with a method and two DNS slots
    private fun Personality.normalizePersonality(): Personality {
        // Normalizes in place and returns the same instance, not a copy.
        val normalizedPersonality = this

        if (normalizedPersonality.network == null) {
            normalizedPersonality.network = BridgeNetworks(BridgeNetwork())
        }

        if (normalizedPersonality.network?.wan0 == null) {
            normalizedPersonality.network?.wan0 = BridgeNetwork()
        }

        // Fewer than two DNS entries are replaced by two empty strings, so the set(0) and set(1)
        // calls in the DNS listeners never go out of bounds; a lone existing entry is kept as the
        // primary.
        val existingDns = normalizedPersonality.network?.wan0?.dns
        if (existingDns == null || existingDns.size < 2) {
            normalizedPersonality.network?.wan0?.dns =
                mutableListOf(existingDns?.getOrNull(0) ?: "", "")
        }

        // A missing method defaults to "manual", so the static fields are shown.
        if (normalizedPersonality.network?.wan0?.method == null) {
            normalizedPersonality.network?.wan0?.method = "manual"
        }

        return normalizedPersonality
    }

    private fun savePersonality() {
        // Assumes a loaded personality; this is only reached through onTextButtonClick, after its
        // null check.
        val saveRequest = viewModel.personality.value!!
        // cmd is set on the same object the view model holds, so the whole Personality becomes the
        // request.
        saveRequest.cmd = "set_personality"

        binding.progressBar.visibility = View.VISIBLE

        // Serialized with Gson and sent as a raw JSON string, including the network block.
        val saveRequestString = Gson().toJson(saveRequest)

        bridgeManager.requestRaw(saveRequestString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(
                    activity,
                    getString(R.string.SettingsSaved),
                    Toast.LENGTH_SHORT
                ).show()
                // On success the screen is popped, so the progress bar is left visible.
                activity?.supportFragmentManager?.popBackStackImmediate()
            }, {
                Toast.makeText(
                    activity,
                    getString(R.string.ErrorWhileSavingData),
                    Toast.LENGTH_SHORT
                ).show()
                // On failure the bar is hidden and the edited personality is kept, so the user can
                // retry.
                binding.progressBar.visibility = View.GONE
            }).addTo(disposables)
    }

    private fun validatePersonality() {
        val data = viewModel.personality.value!!
        // Auto addressing skips the validation round trip and saves directly.
        if (data.network?.wan0?.method == "auto") {
            savePersonality()
            return
        }

        // The request names the interface and carries the current wan0 config, including any
        // values typed in manual mode.
        val saveRequest = ValidateNetwork(networkInterface = "wan0", config = data.network?.wan0)
        val saveRequestString = Gson().toJson(saveRequest)

        bridgeManager.requestRaw(saveRequestString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the statuses "Looks OK" and "OK" lead to a save; any other status is shown
                // to the user as a message from BridgeManager.localizeError.
                if (it.status == "Looks OK" || it.status == "OK") savePersonality()
                else Toast.makeText(
                    activity,
                    BridgeManager.localizeError(activity, it.status),
                    Toast.LENGTH_SHORT
                ).show()
            }, {
                // A failed validation request shows the same message as a failed save, and nothing
                // is saved.
                Toast.makeText(activity, getString(R.string.ErrorWhileSavingData), Toast.LENGTH_SHORT)
                    .show()
            }).addTo(disposables)
    }
}
