package com.lornelix.core.ui.layouts_tags_new

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    /** Clicks the view showing [text], or the nearest clickable parent of it. */
    fun clickText(root: View, text: String) {
        var view = findText(root, text) ?: error("no view shows \"$text\" in ${AppSession.visibleTexts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Picks the bottom navigation's entry titled [title] on the current screen (its labels show for the selected entry only). */
    fun bottomTab(activity: MainActivity, title: String) {
        val bar = current(activity).requireView().findViewById<ViewGroup>(R.id.bottom_navigation)
        var view: View = bar
        while (view !is BottomNavigationView) view = (view as ViewGroup).getChildAt(0)
        val index = (0 until view.menu.size()).first { view.menu.getItem(it).title == title }
        (view.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
    }

    /** Opens the toolbar's More menu under [root] and picks the entry showing [text]. */
    fun moreMenu(root: View, text: String) {
        root.findViewById<View>(R.id.img_more).performClick()
        popupItem(text)
    }

    /** Picks the entry showing [text] in the list popup shown last. */
    fun popupItem(text: String) {
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        val position = (0 until list.adapter.count).first { i ->
            findText(list.adapter.getView(i, null, list), text) != null
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    /** Two fingers moving apart ([spread] > 0) or together on [view]. */
    fun pinch(view: View, spread: Float) {
        val start = SystemClock.uptimeMillis()
        val y = view.height / 2f
        val cx = view.width / 2f
        fun event(action: Int, gap: Float, count: Int): MotionEvent {
            val props = Array(count) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(count) { i -> MotionEvent.PointerCoords().apply { x = if (i == 0) cx - gap else cx + gap; this.y = y; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val pointer2 = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 1))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or pointer2, 100f, 2))
        for (step in 1..10) {
            SystemClock.sleep(10)
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100f + spread * step / 10, 2))
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or pointer2, 100f + spread, 2))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100f + spread, 1))
    }
}
