/*
 * Hosts the bridge configurator screens. onCreate builds the shared ConsoleManager, which
 * fragments read through the consoleManager property, and shows the login fragment. onResume and
 * onPause register and clear this activity on the coordinator's bridgeManager, so the activity is
 * referenced there only while it is in the foreground.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lornelix.core.AppCoordinator
import com.lornelix.core.component.bridge_configurator.ConsoleManager
import app.ui.binding.ActivityBridgeConfiguratorBinding
import com.lornelix.hanwha.android.R

class BridgeConfiguratorActivity : AppCompatActivity() {

    lateinit var binding: ActivityBridgeConfiguratorBinding

    lateinit var consoleManager: ConsoleManager

    private lateinit var application: AppCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBridgeConfiguratorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val consoleTextView = binding.consoleTextView
        val clearConsoleButton = binding.clearConsoleButton
        val separatorGuideline = binding.separatorGuideline
        // Assigned before the fragment transaction is committed, because fragments cast the
        // activity and read this property in onViewCreated.
        consoleManager = ConsoleManager(this, consoleTextView, clearConsoleButton, separatorGuideline)

        supportFragmentManager.beginTransaction().let { transaction ->
            transaction.replace(R.id.fragmentContainerView, LoginBridgeConfiguratorFragment())
            transaction.commit()
        }

        Toast.makeText(this, getString(R.string.BridgeConnected), Toast.LENGTH_SHORT).show()

        // Assigned last in onCreate. onResume, onPause and onDestroy use it, and they only run
        // after onCreate has finished.
        application = applicationContext as AppCoordinator
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is also cleared here, as well as in onPause.
        application.bridgeManager.configuratorActivity = null
    }

    override fun onPause() {
        super.onPause()
        application.bridgeManager.configuratorActivity = null

    }

    override fun onResume() {
        super.onResume()
        application.bridgeManager.configuratorActivity = this
    }


}
