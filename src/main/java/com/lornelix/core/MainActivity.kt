package com.lornelix.core

import navigation.NavigationDispatcher
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import app.ui.binding.ActivityMainBinding
import com.lornelix.core.model.deeplink.EENDeepLink
import com.lornelix.core.util.navigation.destination.HomeDestination
import com.lornelix.hanwha.android.R

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    private val viewModel: MainActivityViewModel by viewModels()

    fun refreshResourceCounts() {
        viewModel.fetchAccountResourceCounts()
    }

    fun handleDeepLink(intent: Intent? = this.intent) {
        val data = intent?.data
        // Null or unrecognized URIs are ignored, and nothing is dispatched unless a navigation
        // event is produced.
        if (!EENDeepLink.isValidUri(data)) return
        EENDeepLink.create(data)?.navigationEvent?.let {
            NavigationDispatcher.dispatch(it)
        }
    }

    /**
     * Called by WelcomeFragment once the home graph is shown: a link the app was started with
     * (the launching intent) is handled only now, on top of the home screen.
     */
    fun onWelcomeFinished() {
        handleDeepLink()
        openHomeDestination(intent)
    }

    /**
     * A side menu destination (NavigationDispatcher) arrives as a home-graph action id with its arguments.
     */
    private fun openHomeDestination(intent: Intent?) {
        val actionId = intent?.getIntExtra(HomeDestination.EXTRA_ACTION_ID, 0) ?: 0
        if (actionId != 0) findNavController(R.id.main_nav_host_fragment).navigate(actionId, intent?.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

    }

    /**
     * this.intent still holds the launching intent here, so the new one is passed explicitly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        openHomeDestination(intent)
    }

}
