/*
 * Checks the first launch of a user who is not logged in. AppSession.loggedOut clears the session
 * before each test. The test then checks the application's start-up: Firebase is initialised, the
 * feature flags are the CoreHolder instance, and SessionManager reports no login. Finally it
 * builds MainActivity, lets it settle and reads where the main nav host stands.
 */
package com.lornelix.core

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.util.CoreHolder
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app starts: AppCoordinator.onCreate has run, and MainActivity shows the main nav graph,
 * whose welcome screen sends a user who is not logged in to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun appStartsAndShowsTheFirstScreenOfTheMainGraph() {
        val app = ApplicationProvider.getApplicationContext<AppCoordinator>()
        assertNotNull(FirebaseApp.getInstance())
        // assertSame, not assertEquals: the flags object the app hands out must be the very
        // CoreHolder singleton, not an equal copy.
        assertSame(app.getFeatureFlags(), CoreHolder.getInstance())
        assertEquals(false, SessionManager.isLoggedIn)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without settling, the welcome screen's redirect may not have happened yet, and the
        // current destination would not be the login screen.
        AppStart.settle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val nav = host.navController
        assertEquals(R.id.main_nav_graph, nav.graph.id)
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
