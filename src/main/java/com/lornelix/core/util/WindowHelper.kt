package com.lornelix.core.util

import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.FloatRange
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object WindowHelper {

    fun Window.setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    fun Window.enterFullscreen() {
        // On API 30 and later the insets controller hides the bars; older releases fall back to
        // the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw behind the system bars, so hiding them does not leave empty inset
            // space.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                // A swipe from the screen edge shows the bars temporarily without leaving
                // fullscreen.
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun Window.exitFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            // Both the status bars and the navigation bars are shown again here.
            insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Both touch checks share this rect and overwrite it on every call.
     */
    var touchBounds = Rect()

    fun isTouchInside(event: MotionEvent?, view: View): Boolean {
        event?.let {
            // View bounds are in the parent's coordinates, so the event must be in that same
            // space.
            touchBounds.set(view.left, view.top, view.right, view.bottom)
            if (touchBounds.contains(it.x.toInt(), it.y.toInt())) {
                return true
            }
        }
        return false
    }

     fun isTouchInsideOffset(event: MotionEvent?, view: View): Boolean {
        event?.let {
            touchBounds.set(view.left, view.top, view.right, view.bottom)
            // The touch point is shifted by the view's own left and top before the test. For
            // example, with left 100 and touch x 20, the test uses x 120.
            if (touchBounds.contains(it.x.toInt() + touchBounds.left, it.y.toInt() +touchBounds.top)) {
                return true
            }
        }
        return false
    }

    /**
     * Set the minimum height of a view based on a ratio of the screen height
     * @receiver The view to set the minimum height of
     * @param ratio The ratio of the screen height to set the minimum height to
     */
    fun View.setMinHeightRatio(@FloatRange(from = 0.0, to = 1.0) ratio: Float) {
        // For example, a display height of 2000 px and a ratio of 0.25 give a minimum height of
        // 500 px.
        minimumHeight = (resources.displayMetrics.heightPixels * ratio).toInt()
    }

}
