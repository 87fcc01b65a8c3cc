package com.lornelix.core.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Demo login, then More → Dashboard, as the dashboard's job tests start. */
internal fun openDashboard(email: String = "demo@example.com", password: String = "demo-password"): MainActivity {
    val activity = AppSession.start().get()
    assertTrue(AppSession.logIn(activity, email, password))
    AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
    assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
    val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
    AppSession.clickText(more.requireView(), activity.getString(R.string.Dashboard))
    assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
    return activity
}

internal fun host(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

/** The screen on top, once the navigation to it is done and it is resumed. */
internal fun currentFragment(activity: MainActivity): Fragment {
    val fragments = host(activity).childFragmentManager
    AppSession.waitFor { fragments.executePendingTransactions(); fragments.fragments.lastOrNull()?.isResumed == true }
    return fragments.fragments.last()
}

/** The device row under [root] that shows [text]. */
internal fun rowOf(root: View, text: String): EenDeviceRow {
    fun find(view: View): EenDeviceRow? {
        if (view is EenDeviceRow && view.isShown && AppSession.visibleTexts(view).contains(text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    return find(root) ?: error("no row shows $text in ${AppSession.visibleTexts(root)}")
}

/** Taps the row showing [text] where a finger lands: its content where that takes taps, else the row. */
internal fun tapRow(root: View, text: String) {
    val row = rowOf(root, text)
    val content = row.findViewById<View>(R.id.content)
    AppSession.tap(if (content.isClickable) content else row)
}

/** Long-presses the row showing [text] where a finger lands: its content where that takes long-presses, else the row. */
internal fun longPressRow(root: View, text: String) {
    val row = rowOf(root, text)
    val content = row.findViewById<View>(R.id.content)
    AppSession.longPress(if (content.isLongClickable) content else row)
}

/** The list of the popup shown last (an options menu or a spinner's drop-down), once it is on screen. */
internal fun shownPopup(): ListView {
    val app = RuntimeEnvironment.getApplication()
    fun list(view: View?): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
    assertTrue(AppSession.waitFor { shadowOf(app).latestPopupWindow?.let { it.isShowing && (list(it.contentView)?.childCount ?: 0) > 0 } == true })
    return list(shadowOf(app).latestPopupWindow.contentView)!!
}

/** The texts of the shown popup's entries. */
internal fun popupTexts(): List<String> = shownPopup().let { list ->
    (0 until list.childCount).flatMap { AppSession.visibleTexts(list.getChildAt(it)) }
}

/** The toolbar's add menu: picks [item] and waits for the screen it opens, [destination], whose view it returns. */
internal fun openFromAddMenu(activity: MainActivity, item: Int, destination: Int): View {
    AppSession.tap(currentFragment(activity).requireView().findViewById(R.id.img_custom))
    pickPopupItem(activity.getString(item))
    assertTrue(AppSession.waitForDestination(activity, destination))
    return currentFragment(activity).requireView()
}

/** Taps the shown popup's entry showing [text], as a person picks it (the entry must be on screen). */
internal fun pickPopupItem(text: String) = pickPopupItem(text) { it == text }

/** Taps the shown popup's entry whose text [matches], as a person picks it (the entry must be on screen). */
internal fun pickPopupItem(text: String, matches: (String) -> Boolean) {
    val list = shownPopup()
    val position = (0 until list.childCount).firstOrNull { AppSession.visibleTexts(list.getChildAt(it)).any(matches) }
        ?: error("the popup shows no \"$text\": ${popupTexts()}")
    val row = list.getChildAt(position)
    check(AppSession.reachable(row)) { "\"$text\" is not where a person can tap it: ${AppSession.where(row)}" }
    list.performItemClick(row, list.firstVisiblePosition + position, list.adapter.getItemId(list.firstVisiblePosition + position))
}

/** True when the shown popup's entry showing [text] carries the check mark. */
internal fun popupItemChecked(text: String): Boolean {
    val list = shownPopup()
    val row = (0 until list.childCount).map { list.getChildAt(it) }.first { AppSession.visibleTexts(it).contains(text) }
    return row.findViewById<TextView>(R.id.header).compoundDrawablesRelative[2] != null
}

/** The window of the dialog shown last, once it is laid out (a person sees it a frame after it is shown). */
internal fun shownDialog(): View {
    assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.width > 0 } == true })
    return ShadowDialog.getLatestDialog().window!!.decorView
}

/** Types [text] into the toolbar's search bar under [screen] (opened by its search button), then lets its delayed search go out. */
internal fun search(screen: View, text: String) {
    val bar = screen.findViewById<EditText>(R.id.search_bar)
    AppSession.waitFor { bar.width > 0 }
    check(AppSession.reachable(bar)) { "a person can't type into ${AppSession.where(bar)}" }
    bar.setText(text)
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
}

/** The page of [screen]'s pager of type [T], once it is there. */
internal inline fun <reified T : Fragment> page(screen: Fragment): T {
    assertTrue(AppSession.waitFor { screen.childFragmentManager.fragments.any { it is T && it.view != null } })
    return screen.childFragmentManager.fragments.first { it is T } as T
}

internal fun texts(fragment: Fragment) = AppSession.visibleTexts(fragment.requireView())
