/*
 * Lets the user set the bridge's camlan0 interface to DHCP or to a manual address and netmask,
 * then save it. On view creation it builds a BridgeManager around the host activity's console
 * manager and wires the toolbar, rows and text fields. It then observes the view model's
 * personality and requests "get_personality". The loaded Personality is one object held in
 * LiveData: every edit mutates it and assigns it back, so the observer redraws the rows and
 * fields. The toolbar's text button saves the object, first validating camlan0 when dhcp is true,
 * and all Rx subscriptions share one CompositeDisposable.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.configurator.ConfiguratorViewModel
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeNetwork
import com.lornelix.core.component.bridge_configurator.model.BridgeNetworks
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.core.component.bridge_configurator.model.ValidateNetwork
import com.lornelix.core.component.text_field.EenTextField
import app.ui.binding.FragmentCamlanBridgeConfiguratorBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class CamLanBridgeConfiguratorFragment : BindingFragment<FragmentCamlanBridgeConfiguratorBinding>(FragmentCamlanBridgeConfiguratorBinding::inflate), EenToolbar.Listener {

    private val viewModel: ConfiguratorViewModel by viewModels()

    lateinit var bridgeManager: BridgeManager

    private var disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unchecked cast throws if the fragment is hosted by any other activity or is
        // detached, so this screen only works inside BridgeConfiguratorActivity.
        bridgeManager = BridgeManager(listener = (activity as BridgeConfiguratorActivity).consoleManager)

        binding.toolbar.listener = this

        bindListeners()

        configureViewModel()
        fetchData()
    }

    private fun configureViewModel() {
        // Acts only when camlan0 exists. A dhcp of true selects the on row, while false or null
        // selects the off row. The address and netmask fields are then refilled from the same
        // object.
        viewModel.personality.observe(viewLifecycleOwner) { personality ->
            if (personality.network?.camlan0 != null) {
                if (personality.network?.camlan0?.dhcp != null) {
                    if (personality.network?.camlan0?.dhcp!!) {
                        binding.onRowBridge.isSelected = true
                        binding.offRowBridge.isSelected = false
                    } else {
                        binding.onRowBridge.isSelected = false
                        binding.offRowBridge.isSelected = true
                    }
                } else {
                    binding.onRowBridge.isSelected = false
                    binding.offRowBridge.isSelected = true
                }

                // A missing value shows as an empty field rather than the text "null".
                binding.address.value = personality.network?.camlan0?.ipaddr ?: ""
                binding.netmask.value = personality.network?.camlan0?.netmask ?: ""
            }
        }
    }

    private fun fetchData() {
        binding.progressBar.visibility = View.VISIBLE
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views and LiveData are touched.
        bridgeManager.request("get_personality", Personality::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Defaults are applied before storing, because later handlers such as
                // onTextButtonClick dereference camlan0.dhcp with !!.
                viewModel.personality.value = it.withDefaults()
                binding.progressBar.visibility = View.GONE
            }, {
                // On failure the personality stays null, so every click and submit handler below
                // returns early.
                it.printStackTrace()
                binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, getString(R.string.Error), Toast.LENGTH_SHORT).show()
            })
            .addTo(disposables)
    }

    // Makes sure camlan0 exists, has a dhcp flag and uses the manual method.
    private fun Personality.withDefaults() = apply {
        // apply mutates and returns the same Personality. For example, a null network gets a fresh
        // camlan0, and the checks below then give it dhcp = false.
        if (network == null) {
            network = BridgeNetworks(camlan0 = BridgeNetwork())
        }
        if (network?.camlan0 == null) {
            network?.camlan0 = BridgeNetwork()
        }
        if (network?.camlan0?.dhcp == null) {
            network?.camlan0?.dhcp = false
        }
        // Set unconditionally, overwriting any method loaded from the bridge, even when dhcp is
        // true.
        network?.camlan0?.method = "manual"
    }

    private fun bindListeners() {
        // Placeholder selection until the personality loads; the observer then sets both rows.
        binding.onRowBridge.isSelected = true
        binding.onRowBridge.setOnClickListener { onDhcpOnClick(it) }
        binding.offRowBridge.setOnClickListener { onDhcpOffClick(it) }
        binding.address.listener = object : EenTextField.Listener {
            override fun onInvalid(text: String) {}
            // Writes into the shared object and reassigns it so observers fire. Text submitted
            // before loading is dropped.
            override fun onSubmit(text: String) {
                val personality = viewModel.personality.value ?: return
                personality.network?.camlan0?.ipaddr = text
                viewModel.personality.value = personality
            }
        }
        binding.netmask.listener = object : EenTextField.Listener {
            override fun onInvalid(text: String) {}
            override fun onSubmit(text: String) {
                val personality = viewModel.personality.value ?: return
                personality.network?.camlan0?.netmask = text
                viewModel.personality.value = personality
            }
        }
    }

    private fun onDhcpOnClick(view: View) {
        // Clicks made before the personality has loaded are ignored.
        val personality: Personality = viewModel.personality.value ?: return
        // Reassigning the same instance below is what triggers the observer to swap the row
        // selection.
        personality.network?.camlan0?.dhcp = true
        viewModel.personality.value = personality
    }

    private fun onDhcpOffClick(view: View) {
        val personality: Personality = viewModel.personality.value ?: return
        personality.network?.camlan0?.dhcp = false
        viewModel.personality.value = personality
    }

    /**
     * The !! requires a loaded personality. Both callers reach here only after onTextButtonClick's
     * null check.
     */
    private fun updatePersonality() {
        val personality: Personality = viewModel.personality.value!!
        // Setting cmd makes the whole serialized Personality act as the save command.
        personality.cmd = "set_personality"

        binding.progressBar.visibility = View.VISIBLE

        val json = Gson().toJson(personality)

        bridgeManager.requestRaw(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Toast.makeText(activity, getString(R.string.SettingsSaved), Toast.LENGTH_SHORT).show()
                    // On success the progress bar stays visible because the fragment is popped off
                    // the back stack.
                    activity?.supportFragmentManager?.popBackStack()
                },
                {
                    Toast.makeText(activity, getString(R.string.ErrorWhileSavingData), Toast.LENGTH_SHORT).show()
                    binding.progressBar.visibility = View.GONE
                }
            )
            .addTo(disposables)
    }

    private fun validatePersonality() {
        val personality: Personality = viewModel.personality.value!!

        // Only the camlan0 block is sent for checking, tagged with its interface name.
        val json = Gson().toJson(ValidateNetwork(networkInterface = "camlan0", config = personality.network?.camlan0))

        val single = bridgeManager.requestRaw(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            single.subscribe(
                {
                    // Only these two status strings count as success. Any other status is turned
                    // into a message by localizeError and the save is not attempted.
                    if (it.status == "Looks OK" || it.status == "OK") {
                        updatePersonality()
                    } else {
                        Toast.makeText(activity, BridgeManager.localizeError(activity, it.status), Toast.LENGTH_SHORT).show()
                    }
                },
                { Toast.makeText(activity, getString(R.string.ErrorWhileSavingData), Toast.LENGTH_SHORT).show() }
            )
        )
    }

    override fun onTextButtonClick() {
        val personality = viewModel.personality.value ?: return

        // When dhcp is false, camlan0 is replaced by a new BridgeNetwork with only method and dhcp
        // set. The typed address and netmask are therefore not sent, and this path skips
        // validation.
        if (!personality.network?.camlan0?.dhcp!!) {
            personality.network?.camlan0 = BridgeNetwork(
                method = "manual",
                dhcp = false
            )
            updatePersonality()
        } else {
            validatePersonality()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight when the fragment is destroyed.
        disposables.dispose()
    }

    /**
     * The remaining toolbar callbacks either defer to the listener's default implementations or do
     * nothing.
     */
    override fun onSortClick(view: View) = super.onSortClick(view)
    override fun onSearchValueChange(text: String) = super.onSearchValueChange(text)
    override fun onSearchSubmit(text: String) = super.onSearchSubmit(text)
    override fun onSearchModeChanged(enabled: Boolean) {}
    override fun onCustomClick(view: View) = super.onCustomClick(view)
    override fun onCustomStartClick() {}
    override fun onSearchIconClick(toolbar: EenToolbar) = super.onSearchIconClick(toolbar)
    override fun onMoreClick(view: View) = super.onMoreClick(view)
    override fun onSearchCancel() {}
    override fun onSearchAreaClick() {}
    override fun onSnapshotClick() {}
    override fun onBackClick() {
        // Back is delegated to the activity's own back handling.
        activity?.onBackPressed()
    }
}
