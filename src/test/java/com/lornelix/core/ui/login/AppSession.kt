package com.lornelix.core.ui.login

import com.lornelix.core.network.v3.ApiClient
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.api.login.AuthRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.accounts.AccountSession
import com.lornelix.core.ui.login.view.LoginFragment
import com.lornelix.core.ui.login.viewmodel.LoginViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.findNavController
import com.lornelix.hanwha.android.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stubserver.StandInServer

/**
 * Helpers shared by the start/login/session tests: the stand-in server the app's environment
 * points at, the app started through MainActivity, and waiting for the app's background work.
 */
object AppSession {

    /** One server per JVM: ApiClient takes its base URL once. */
    val server: StandInServer by lazy {
        StandInServer.shared().also { System.setProperty("environment.url", it.baseUrl()) }
    }

    /** A fresh seed on the server and no session on the device. */
    fun loggedOut() {
        // Calls a previous test left in flight would reach the fresh server with an old token (a 401 logs out).
        ApiClient.okHttpClient.dispatcher.cancelAll()
        waitFor { ApiClient.okHttpClient.dispatcher.runningCallsCount() == 0 }
        server.reset()
        // A test that did not close its activities still lets them go (the list holds no old screens).
        opened.clear()
        SessionManager.isLoggedIn = false
        SessionManager.isBiometricEnabled = false
        SessionManager.accessTokenV3 = null
        SessionManager.refreshTokenV3 = null
        SessionManager.hostV3 = null
        SessionManager.cookies = null
        SessionManager.user = null
        SessionManager.account = null
        SessionManager.fcmToken = null
        SessionManager.resourceCounts = null
        // The rest of what the app's logout resets: an earlier test's switch into a sub-account stays otherwise.
        SessionManager.isMasterAccount = false
        SessionManager.hasBridgeAttached = false
        SessionManager.accountSession = AccountSession()
        SessionManager.savedSortConfig = null
        // The layout and tag an earlier test picked last: the home screen starts at the first, as on a fresh device.
        SessionManager.lastLayout = null
        SessionManager.lastTag = null
        // The logout also empties the device's database (its cached lists, the export jobs' local copy); off the main thread.
        Thread { VMSDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
    }

    /** The activities [start] (and helpers that open other screens) opened in this test, for [closeAll]. */
    val opened = mutableListOf<ActivityController<*>>()

    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }

    /**
     * For a test's @After: destroys the activities [start] opened (their view models' timers and
     * coroutines stop with them) and cancels their calls, so none reaches the next test's server.
     */
    fun closeAll() {
        opened.asReversed().filter { !it.get().isDestroyed }.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        // What the closed windows' views post on leaving runs now, as it would on a device: a snackbar still shown tells
        // the app-wide SnackbarManager it is gone, else the next test's snackbar waits behind it.
        runCatching { ShadowLooper.idleMainLooper() }
        ApiClient.okHttpClient.dispatcher.cancelAll()
    }

    fun nav(activity: MainActivity): NavController = activity.findNavController()!!

    fun destination(activity: MainActivity): Int? = nav(activity).currentDestination?.id

    /** Runs the main looper (and lets IO work finish) until [condition] holds or time runs out. */
    fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    fun waitForDestination(activity: MainActivity, id: Int) = waitFor { destination(activity) == id }

    /**
     * Logs the demo account in the way the login screen's demo footer does, then closes the welcome dialog the
     * layouts home shows with CONTINUE, as a person does before tapping anything under it ([answer] false leaves it).
     */
    fun logInDemo(activity: MainActivity, answer: Boolean = true) {
        waitForDestination(activity, R.id.loginFragment)
        tap(activity.findViewById(R.id.demo_text_holder))
        waitForDestination(activity, R.id.layoutsHomeFragment)
        if (answer) continueDemo()
    }

    /** Closes the demo account's welcome dialog with CONTINUE. */
    private fun continueDemo() {
        check(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }) { "no welcome dialog" }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(dialog, dialog.context.getString(R.string.Continue).uppercase())
    }

    /** The view model the login screen holds (the same instance its buttons drive). */
    fun loginViewModel(activity: MainActivity): LoginViewModel {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return ViewModelProvider(host.childFragmentManager.fragments.first { it is LoginFragment })[LoginViewModel::class.java]
    }

    /**
     * Logs any seed user in by password from the login screen, as its automation accounts menu does
     * (the app's own login chain); true once the session is logged in and the login screen is left
     * (the demo account's welcome dialog closed with CONTINUE, as after [logInDemo]).
     */
    fun logIn(activity: MainActivity, email: String, password: String): Boolean {
        waitForDestination(activity, R.id.loginFragment)
        loginViewModel(activity).authorizeWithPassword(email, password)
        val inApp = waitFor { SessionManager.isLoggedIn && destination(activity) != R.id.loginFragment }
        if (inApp && email == activity.getString(R.string.demo_user)) continueDemo()
        return inApp
    }

    /** The password grant and the legacy session the app's login chain stores. */
    fun signIn(email: String, password: String) {
        val auth = AuthRepositoryV3()
        val token = auth.getToken(email, password).blockingFirst()
        SessionManager.accessTokenV3 = token.accessToken
        SessionManager.refreshTokenV3 = token.refreshToken
        SessionManager.hostV3 = token.httpsBaseUrl?.hostname
        token.httpsBaseUrl?.hostname?.let { CoreHolder.getInstance().setBaseUrl2(it) }
        Cookies.saveCookiesFromNetworkResponse(auth.getSessionCookie().blockingFirst())
        SessionManager.user = VMSAccountAPIClient(CoreHolder.getInstance().networkManager).getUser().blockingGet()
    }

    /** The texts of the visible views under [root], in tree order. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Clicks the shown view under [root] showing [text], or its nearest clickable parent, as a person taps it. */
    fun clickText(root: View, text: String) {
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text?.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        val label = find(root) ?: error("no view shows \"$text\" in ${visibleTexts(root)}")
        var view = label
        while (!view.isClickable && view.parent is View) view = view.parent as View
        check(reachable(label)) { "\"$text\" is not where a person can tap it: ${where(label)}" }
        tap(view)
    }

    /**
     * True when a person can touch [view]: it is shown, has a size, lies in its window and no other window of the app
     * above its own takes the touch. A view in a scrolling parent is scrolled to first, as a person scrolls to it.
     */
    fun reachable(view: View): Boolean {
        // A person taps what is drawn: a window just shown (a dialog) is laid out first.
        ShadowLooper.idleMainLooper()
        if (!view.isShown || view.width <= 0 || view.height <= 0) return false
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
        val visible = Rect()
        return view.isShown && view.getGlobalVisibleRect(visible) && !visible.isEmpty &&
            visible.intersect(0, 0, view.rootView.width, view.rootView.height) && windowAbove(view, visible) == null
    }

    /**
     * The window of the app shown above [view]'s own (a dialog, a popup, a bottom sheet) that takes a touch at the
     * middle of [visible] (the view's part in its window), or null: one that covers that point, or a modal one
     * (focusable and touch-modal, as a dialog is), which takes every touch on the screen. The windows are in the order
     * they were added; an activity's own window is not one of them.
     */
    private fun windowAbove(view: View, visible: Rect): View? {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
        val own = roots.indexOf(view.rootView).takeIf { it >= 0 } ?: return null
        val screen = IntArray(2).also { view.rootView.getLocationOnScreen(it) }
        val x = screen[0] + visible.centerX()
        val y = screen[1] + visible.centerY()
        return roots.drop(own + 1).lastOrNull { root ->
            val params = root.layoutParams as? WindowManager.LayoutParams ?: return@lastOrNull false
            val flags = params.flags
            if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION || !root.isAttachedToWindow ||
                root.visibility != View.VISIBLE || root.width <= 0 || flags and FLAG_NOT_TOUCHABLE != 0
            ) return@lastOrNull false
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            flags and (FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCH_MODAL) == 0 ||
                Rect(at[0], at[1], at[0] + root.width, at[1] + root.height).contains(x, y)
        }
    }

    /** Where [view] is, for a failure's message. */
    fun where(view: View): String {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return "${view.javaClass.simpleName} ${view.resources.runCatching { getResourceEntryName(view.id) }.getOrNull()} " +
            "shown=${view.isShown} ${view.width}x${view.height} at ${at[0]},${at[1]} in ${view.rootView.width}x${view.rootView.height}" +
            (Rect().takeIf { view.getGlobalVisibleRect(it) }?.let { windowAbove(view, it) }
                ?.let { " under a window showing ${visibleTexts(it).take(4)}" } ?: "")
    }

    /** Taps [view] as a person does; fails where a person could not (hidden, no size, outside the window, covered). */
    fun tap(view: View) {
        check(reachable(view)) { "a person can't tap ${where(view)}" }
        view.performClick()
    }

    /** Long-presses [view] as a person does; fails where a person could not. */
    fun longPress(view: View) {
        check(reachable(view)) { "a person can't long-press ${where(view)}" }
        view.performLongClick()
    }

    /** The first web view under [root] (the page a content viewer shows). */
    fun webView(root: View): WebView {
        fun find(view: View): WebView? {
            if (view is WebView) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(root) ?: error("no web view under $root")
    }
}
