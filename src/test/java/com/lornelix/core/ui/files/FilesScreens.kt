package com.lornelix.core.ui.files

import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.video.VideoActivity
import com.lornelix.core.ui.video.VideoActivityArgs
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The files jobs' way in: the demo user logged in, the More menu's Archive or Downloads entry, and
 * finding, waiting for and clicking what the container dialog's own navigation host shows.
 */
object FilesScreens {

    /** Logs the demo user in and opens the More menu's entry [title] (Archive or Downloads); returns its container dialog. */
    fun openFromMore(title: Int): Pair<MainActivity, DialogFragment> {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        assertTrue(AppSession.waitFor { SessionManager.resourceCounts != null })
        // The bottom navigation reads the counts when the home screen is built: build it again now that they are in.
        AppSession.nav(activity).navigate(HomeNavDirections.actionToLayouts(false))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        click(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        click(mainFragment(activity, DialogFragment::class.java).requireView(), activity.getString(title))
        val graph = if (title == R.string.Archive) R.id.archiveNavGraph else R.id.downloadsNavGraph
        assertTrue(AppSession.waitForDestination(activity, graph))
        return activity to mainFragment(activity, DialogFragment::class.java)
    }

    fun <T : Fragment> mainFragment(activity: MainActivity, type: Class<T>): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        lateinit var found: T
        assertTrue(AppSession.waitFor {
            host.childFragmentManager.fragments.lastOrNull { type.isInstance(it) && it.view != null }
                ?.let { found = type.cast(it)!! } != null
        })
        return found
    }

    /** The screen the last click started, which must be the video player, and the args it was given. */
    fun startedVideo(activity: MainActivity): Pair<Intent, VideoActivityArgs> {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component?.className)
        return started to IntentCompat.getParcelableExtra(started, NavigationDispatcher.EXTRA_VIDEO_ARGS, VideoActivityArgs::class.java)!!
    }

    /** The navigation host inside a files container dialog. */
    fun innerHost(container: DialogFragment): NavHostFragment =
        container.childFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment

    fun innerNav(container: DialogFragment): NavController = innerHost(container).navController

    /** The fragment on top of the container's navigation host. */
    fun top(container: DialogFragment): Fragment = innerHost(container).childFragmentManager.fragments.last()

    /** Waits until [root] shows every one of [texts]; else says what it shows and what was asked of the server. */
    fun waitForTexts(root: () -> View, vararg texts: String): Boolean {
        val shown = AppSession.waitFor { AppSession.visibleTexts(root()).containsAll(texts.toList()) }
        assertTrue(
            "shows ${AppSession.visibleTexts(root())}; served ${AppSession.server.state().requests().takeLast(8)}",
            shown,
        )
        return shown
    }

    /** [view] is scrolled to as a person scrolls to it and then lies whole inside its window, where it can be read. */
    fun assertReadable(view: View) {
        val shown = Rect()
        assertTrue(AppSession.where(view), AppSession.reachable(view) && view.getGlobalVisibleRect(shown) && shown.height() == view.height &&
            shown.bottom <= view.rootView.height)
    }

    /** The details under [root] read each header with its value just under it, as a person reads them. */
    fun assertHeaded(root: View, vararg rows: Pair<Int, String>) {
        val texts = AppSession.visibleTexts(root)
        for ((header, value) in rows) {
            val at = texts.indexOf(root.context.getString(header))
            assertTrue("${root.context.getString(header)} over $value: $texts", at >= 0 && texts.getOrNull(at + 1) == value)
        }
    }

    fun find(root: View, text: String): View? {
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the view showing [text], or its nearest clickable parent. */
    fun click(root: View, text: String) {
        // A list may be drawn again (a paging refresh) between finding its text and the click.
        AppSession.waitFor { find(root, text) != null }
        AppSession.clickText(root, text)
    }

    /** A finger's tap on the [position]th shown row of [list] (a menu's list), which the list turns into its item click. */
    fun tapListItem(list: ListView, position: Int) {
        val row = list.getChildAt(position)
        check(AppSession.reachable(row)) { "a person can't tap ${AppSession.where(row)}" }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    /** The parent of [child] that is a [type] (e.g. the list row holding a file name). */
    fun <T : View> ancestor(child: View, type: Class<T>): T {
        var view: View = child
        while (!type.isInstance(view)) view = view.parent as View
        return type.cast(view)!!
    }
}
