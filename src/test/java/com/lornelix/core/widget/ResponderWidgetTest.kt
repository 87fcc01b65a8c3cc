/*
 * Creates a ResponderWidget through Robolectric's shadow AppWidgetManager and reads its rendered
 * views; a tap goes to the rendered button, and its effect is checked both in which button is
 * visible and in the server's stored account. setUp logs out first, so each test begins signed
 * out. Visibility is polled with AppSession.waitFor rather than read once.
 */
package com.lornelix.core.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget turns first-responder sharing of
 * the signed-in account off and on again; logged out it asks to log in.
 */
@RunWith(RobolectricTestRunner::class)
class ResponderWidgetTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun widgetTurnsSharingOffAndOn() {
        AppSession.signIn("demo@example.com", "demo-password")
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(ResponderWidget::class.java, R.layout.responder_widget)
        // Asks for the widget's view again on each call, so each poll reads the latest rendering.
        fun shown(viewId: Int) = widgets.getViewFor(id).findViewById<View>(viewId).visibility == View.VISIBLE
        // Puts the widget in an activity window so it is laid out before it is tapped.
        onHomeScreen(widgets.getViewFor(id))

        // The signed-in demo account starts with sharing on, so the deactivate button shows first.
        assertTrue(AppSession.waitFor { shown(R.id.deactivateFirstResponderButton) })
        AppSession.tap(widgets.getViewFor(id).findViewById(R.id.deactivateFirstResponderButton))
        assertTrue(AppSession.waitFor { shown(R.id.activateFirstResponderButton) })
        // The tap turned responder_active off in the server's account, not only the button.
        assertEquals(false, responderActive())

        AppSession.tap(widgets.getViewFor(id).findViewById(R.id.activateFirstResponderButton))
        assertTrue(AppSession.waitFor { shown(R.id.deactivateFirstResponderButton) })
        assertEquals(true, responderActive())
    }

    @Test
    fun loggedOutWidgetAsksToLogIn() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(ResponderWidget::class.java, R.layout.responder_widget)
        assertTrue(AppSession.waitFor { widgets.getViewFor(id).findViewById<View>(R.id.loginTextView).visibility == View.VISIBLE })
        // The activate button is INVISIBLE, not GONE, while logged out.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.activateFirstResponderButton).visibility)
    }

    /** Shows the widget in a window of the home screen's size, where a person taps it. */
    private fun onHomeScreen(widget: View) {
        // The widget fills the window's width and takes only the height it needs.
        Robolectric.buildActivity(Activity::class.java).setup().get()
            .setContentView(widget, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Reads responder_active from the _legacy object of account acc-demo in the server's state.
     */
    private fun responderActive() =
        AppSession.server.state().get("accounts", "acc-demo").getAsJsonObject("_legacy").get("responder_active").asBoolean
}
