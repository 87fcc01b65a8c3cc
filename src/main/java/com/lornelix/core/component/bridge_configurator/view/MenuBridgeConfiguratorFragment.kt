/*
 * Shows a bridge's status in a settings menu and sends each menu row to a sub-screen or a bridge
 * command. When the view is created, a BridgeManager built on the host activity's console manager
 * requests "bridge_status" on an IO thread, and the result fills the row subtitles on the main
 * thread. Row clicks replace the fragment container with a detail fragment and add it to the back
 * stack. Reboot and factory reset send raw JSON commands after confirmation dialogs, show the
 * progress bar until the reply, and pop back on success. All subscriptions share one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeStatus
import com.lornelix.core.ui.BindingFragment

import com.lornelix.hanwha.android.R

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import io.reactivex.schedulers.Schedulers

import app.ui.binding.MenuBridgeConfiguratorBinding

class MenuBridgeConfiguratorFragment :
    BindingFragment<MenuBridgeConfiguratorBinding>(MenuBridgeConfiguratorBinding::inflate) {

    /**
     * Assigned in onViewCreated; the reboot and reset paths use it only from click listeners set
     * up after that assignment.
     */
    private lateinit var bridgeManager: BridgeManager

    /**
     * Holds the status, reboot and reset subscriptions so they can all be cancelled together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until the status reply arrives, so opening diagnostics before then passes null to
     * DiagnosticsBridgeConfiguratorFragment.
     */
    private var serialNumber: String? = null

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any pending request, so its callbacks no longer touch the views;
        // anything added to a disposed CompositeDisposable is disposed at once.
        disposables.dispose()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be BridgeConfiguratorActivity; any other host throws
        // ClassCastException here.
        val bridgeConsoleManager = (activity as BridgeConfiguratorActivity).consoleManager
        bridgeManager = BridgeManager(listener = bridgeConsoleManager)

        // The reply is parsed into BridgeStatus; the request runs on the IO scheduler and the row
        // updates run on the main thread.
        bridgeManager.request("bridge_status", BridgeStatus::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                serialNumber = status.personality!!.serialNumber
                esnRow.subHeader = status.esn
                attachIdRow.subHeader = status.activationCode
                versionRow.subHeader = status.version?.trim()
                // The model row shows the hardware revision, and the serial row repeats the value
                // stored in serialNumber above.
                modelRow.subHeader = status.personality!!.hardwareRev
                stateRow.subHeader = status.state
                routingRow.subHeader = status.route
                serialRow.subHeader = status.personality!!.serialNumber
                guidRow.subHeader = status.personality!!.id
                // Wi-Fi is hidden once any status arrives; LTE stays only for a bridge whose
                // personality has an LTE modem (wwan0).
                wifiRow.visibility = View.GONE
                lteRow.visibility = if (status.personality?.network?.wwan0 != null) View.VISIBLE else View.GONE
            }, { error ->
                // Failures while reading the bridge status are reported to the user
                Toast.makeText(activity, error.localizedMessage ?: error.toString(), Toast.LENGTH_LONG).show()
            })
            .addTo(disposables)

        // Each row listener forwards the clicked view to a helper that swaps in the matching
        // sub-screen.
        wanRow.setOnClickListener {
            showWanFragment(it)
        }

        camLanRow.setOnClickListener {
            showCamLanFragment(it)
        }

        wifiRow.setOnClickListener {
            showWifiFragment(it)
        }

        lteRow.setOnClickListener {
            showLteFragment(it)
        }

        changePasswordRow.setOnClickListener {
            showChangePasswordFragment(it)
        }

        diagnosticsRow.setOnClickListener {
            showDiagnosticsFragment(it)
        }

        // Both destructive actions open a confirmation dialog first and send nothing until the
        // user confirms.
        rebootButton.setOnClickListener {
            showRebootConfirmation(it)
        }

        eraseAllDataButton.setOnClickListener {
            showFactoryResetConfirmation(it)
        }

    }

    /**
     * Reached only after the user types ERASE. The progress bar stays visible until the bridge
     * replies, and either reply path hides it.
     */
    private fun callFactoryReset() {
        binding.progressBar.visibility = View.VISIBLE
        bridgeManager.requestRaw("{\"cmd\": \"factory_reset\"}")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, getString(R.string.FactoryResetSuccess), Toast.LENGTH_LONG).show()
                // On success this leaves the menu by popping the back stack.
                activity?.supportFragmentManager?.popBackStack()
            }, { error ->
                binding.progressBar.visibility = View.GONE
                Toast.makeText(activity, error.localizedMessage ?: error.toString(), Toast.LENGTH_LONG).show()
            })
            .addTo(disposables)

    }

    /**
     * Uses replace plus addToBackStack(null), so Back returns to this menu. The navigation helpers
     * below differ only in the fragment they build.
     */
    private fun showWanFragment(it: View) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                WanBridgeConfiguratorFragment()
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun showCamLanFragment(it: View) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                CamLanBridgeConfiguratorFragment()
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun showWifiFragment(it: View) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                WifiBridgeConfiguratorFragment()
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun showLteFragment(it: View) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                LteBridgeConfiguratorFragment()
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun showChangePasswordFragment(it: View) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                ChangePasswordBridgeConfiguratorFragment()
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun showDiagnosticsFragment(it: View) {
        // Passes the serial number cached from the status reply, which may still be null.
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(
                R.id.fragmentContainerView,
                DiagnosticsBridgeConfiguratorFragment(serialNumber)
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * "Yes" is placed on the negative button and "No" on the positive one. Only the Yes handler
     * sends the reboot command.
     */
    private fun showRebootConfirmation(it: View) = with(binding) {
        EenAlertDialog.Builder(it.context).run {
            setBody(R.string.RebootConfirmation)
            setNegativeButton(R.string.Yes) { ->
                progressBar.visibility = View.VISIBLE
                bridgeManager.requestRaw("{\"cmd\": \"reboot\"}")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        progressBar.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            getString(R.string.RebootSuccess),
                            Toast.LENGTH_LONG
                        ).show()
                        activity?.supportFragmentManager?.popBackStack()
                    }, { error ->
                        progressBar.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            error.localizedMessage ?: error.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    })
                    .addTo(disposables)
            }
            // No handler is given, so "No" sends nothing.
            setPositiveButton(R.string.No)
            show()
        }
    }

    /**
     * The reset needs two steps: a yes/no dialog, then a second dialog with a text field where the
     * exact word must be typed.
     */
    private fun showFactoryResetConfirmation(it: View) {
        EenAlertDialog.Builder(it.context).run {
            setBody(R.string.FactoryResetConfirmation)
            setNegativeButton(R.string.Yes) { ->
                EenAlertDialog.Builder(it.context).run {
                    setTextFieldHint(R.string.InputText)
                    setTitle(R.string.Confirmation)
                    setBody(R.string.ERASEConfirm)
                    // The match is exact and case-sensitive. For example, "ERASE" closes the
                    // dialog and starts the reset, while "erase" or "ERASE " shows InvalidWord and
                    // does not dismiss the dialog.
                    setPositiveButton(R.string.OK) { dialog, inputText ->
                        if (inputText == "ERASE") {
                            dialog.dismiss()
                            callFactoryReset()
                        } else {
                            dialog.showError(getString(R.string.InvalidWord))
                        }
                    }
                    show()
                }
            }
            setPositiveButton(R.string.No)
            show()
        }

    }

}
