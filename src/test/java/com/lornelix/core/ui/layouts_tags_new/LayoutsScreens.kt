package com.lornelix.core.ui.layouts_tags_new

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonArray
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Finding and touching the layouts screens the way a user does. */
object LayoutsScreens {

    /** The fragment the main navigation host shows now. */
    fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.last()
    }

    fun findText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text], or the nearest clickable parent of it, as a person does. */
    fun clickText(root: View, text: String) = AppSession.clickText(root, text)

    /** Taps the bottom navigation's entry titled [title] on the current screen. */
    fun bottomTab(activity: MainActivity, title: String) =
        AppSession.clickText(current(activity).requireView().findViewById(R.id.bottom_navigation), title)

    /** Adds a layout named [name] beside Casey's Harbor at the stand-in, a copy of Harbor with [panes] (none unless given). */
    fun addLayout(name: String, panes: JsonArray = JsonArray(), id: String = name.replace(' ', '-')) =
        AppSession.server.state().put("layouts", AppSession.server.state().get("layouts", "lay-harbor").deepCopy().apply {
            addProperty("id", id); addProperty("name", name); add("panes", panes)
        })

    /** Scrolls the layouts home's chip row to [name]'s chip, taps it and waits for that layout's header. */
    fun pickLayout(activity: MainActivity, name: String) {
        val home = current(activity) as LayoutsHomeFragment
        fun row() = home.requireView().findViewById<RecyclerView>(R.id.layouts_recycler)
        assertTrue(name, AppSession.waitFor { home.layoutsAdapter.snapshot().any { it?.name == name } })
        row().scrollToPosition(home.layoutsAdapter.snapshot().indexOfFirst { it?.name == name })
        assertTrue(AppSession.waitFor { findText(row(), name) != null })
        clickText(row(), name)
        // The first layout, All cameras, shows no title.
        val header = if (name == activity.getString(R.string.ChipAllCameras)) "" else name
        assertTrue(AppSession.waitFor { home.requireView().findViewById<EenToolbar>(R.id.toolbar).headerText == header })
    }

    /** Opens the toolbar's More menu under [root] and picks the entry showing [text]. */
    fun moreMenu(root: View, text: String) {
        AppSession.tap(root.findViewById(R.id.img_more))
        popupItem(text)
    }

    /** Opens the toolbar's More menu under [root] and reads its zoom entries (string ids), leaving it open. */
    fun zoomEntries(root: View): List<Int> {
        AppSession.tap(root.findViewById(R.id.img_more))
        val items = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!.adapter
        return (0 until items.count).map { (items.getItem(it) as EenListPopupWindow.Item).titleRes }
            .filter { it == R.string.ZoomIn || it == R.string.ZoomOut }
    }

    /** Taps the row showing [text] in the list popup shown last (it must be shown and enabled). */
    fun popupItem(text: String) {
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        check(AppSession.waitFor { findText(list, text) != null }) { "no popup row shows \"$text\" in ${AppSession.visibleTexts(list)}" }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) != null }
        val position = list.getPositionForView(row)
        check(AppSession.reachable(row) && list.adapter.isEnabled(position)) { "a person can't pick \"$text\": ${AppSession.where(row)}" }
        list.performItemClick(row, position, list.adapter.getItemId(position))
    }

    /** Logs the demo account in and closes its welcome dialog with CONTINUE, as a person does. */
    fun demoHome(activity: MainActivity) = AppSession.logInDemo(activity)

    /**
     * Presses [item] of [list] until it lifts, then drags it onto [target], a little past the target's edges so
     * the rows give way but not past the list's (the list would scroll), and lets go, as a person reorders.
     */
    fun drag(list: View, item: View, target: View) {
        check(AppSession.reachable(item) && AppSession.reachable(target)) { "a person can't drag ${AppSession.where(item)}" }
        val start = SystemClock.uptimeMillis()
        val at = IntArray(2).also { item.getLocationInWindow(it) }
        val to = IntArray(2).also { target.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val dx = to[0] - at[0] + Math.signum((to[0] - at[0]).toFloat()) * target.width / 10f
        val dy = to[1] - at[1] + Math.signum((to[1] - at[1]).toFloat()) * target.height / 10f
        val x = at[0] + item.width / 2f - origin[0]
        val y = at[1] + item.height / 2f - origin[1]
        fun event(action: Int, step: Int) =
            MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x + dx * step / 20, y + dy * step / 20, 0)
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        for (step in 1..20) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, step))
        }
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20))
        ShadowLooper.idleMainLooper()
    }

    /** The names of the chips drawn checked in the layout picker [row] (those laid out). */
    fun checkedChips(row: ViewGroup) = (0 until row.childCount).map { row.getChildAt(it) }
        .filterIsInstance<CompoundButton>().filter { it.isChecked }.map { it.text.toString() }

    /** One finger across [view] by [dxDp] (< 0 to the left, to the next page) and lifted, as a person swipes. */
    fun swipe(view: View, dxDp: Float) {
        check(AppSession.reachable(view)) { "a person can't swipe ${AppSession.where(view)}" }
        val start = SystemClock.uptimeMillis()
        val dx = dxDp * view.resources.displayMetrics.density
        fun event(action: Int, step: Int) =
            MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, (view.width - dx) / 2 + dx * step / 10, view.height / 2f, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        for (step in 1..10) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, step))
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10))
        // The page settles after the finger leaves.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Two fingers, 200dp apart, moving apart by [spreadDp] each (> 0) or together on [view]. */
    fun pinch(view: View, spreadDp: Float) {
        // Wider than the scale detector's smallest span (170dp), as a hand is.
        val gap = 100f * view.resources.displayMetrics.density
        val spread = spreadDp * view.resources.displayMetrics.density
        check(AppSession.reachable(view)) { "a person can't pinch ${AppSession.where(view)}" }
        val start = SystemClock.uptimeMillis()
        val y = view.height / 2f
        val cx = view.width / 2f
        fun event(action: Int, half: Float, count: Int): MotionEvent {
            val props = Array(count) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(count) { i -> MotionEvent.PointerCoords().apply { x = if (i == 0) cx - half else cx + half; this.y = y; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val pointer2 = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, gap, 1))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or pointer2, gap, 2))
        for (step in 1..10) {
            SystemClock.sleep(10)
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, gap + spread * step / 10, 2))
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or pointer2, gap + spread, 2))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, gap + spread, 1))
    }
}
