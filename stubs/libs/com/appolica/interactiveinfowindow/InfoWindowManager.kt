// Stand-in for appolica's InfoWindowManager (com.appolica:interactive-info-window-android, not served here): shows one InfoWindow's fragment at a time over the map, placed above its point and moved with the camera.
package com.appolica.interactiveinfowindow

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class InfoWindowManager(private val fragmentManager: FragmentManager) :
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMapClickListener {

    private var windowView: FrameLayout? = null
    private var googleMap: GoogleMap? = null
    private var currentWindow: InfoWindow? = null
    private var hideOnFling = false
    private var windowShowListener: WindowShowListener? = null

    /** Gives the manager the view the windows are laid over the map in. */
    fun onParentViewCreated(parent: ViewGroup, windowViewId: Int) {
        windowView = FrameLayout(parent.context).apply {
            id = windowViewId
            visibility = View.INVISIBLE
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place() }
        }
        parent.addView(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Starts following the map: its camera moves the window, a tap on the map hides it. */
    fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraMoveListener(this)
        map.setOnMapClickListener(this)
        place()
    }

    fun onDestroy() {
        windowView?.animate()?.cancel()
        windowView = null
        googleMap = null
        currentWindow = null
    }

    /** Hides the shown window when the user starts moving the map. */
    fun setHideOnFling(hideOnFling: Boolean) {
        this.hideOnFling = hideOnFling
    }

    fun setWindowShowListener(windowShowListener: WindowShowListener?) {
        this.windowShowListener = windowShowListener
    }

    fun show(infoWindow: InfoWindow) = show(infoWindow, true)

    /** Shows the window, hiding the one shown before. */
    fun show(infoWindow: InfoWindow, animated: Boolean) {
        val view = windowView ?: return
        currentWindow?.takeIf { it !== infoWindow }?.let { hide(it, false) }
        if (currentWindow === infoWindow && infoWindow.windowState == InfoWindow.State.SHOWN) return
        view.animate().cancel()
        currentWindow = infoWindow
        infoWindow.windowState = InfoWindow.State.SHOWING
        windowShowListener?.onWindowShowStarted(infoWindow)
        fragmentManager.beginTransaction()
            .replace(view.id, infoWindow.windowFragment)
            .commitNowAllowingStateLoss()
        view.visibility = View.VISIBLE
        place()
        val shown = Runnable {
            infoWindow.windowState = InfoWindow.State.SHOWN
            windowShowListener?.onWindowShown(infoWindow)
        }
        if (animated) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(ANIMATION_MILLIS).withEndAction(shown)
        } else {
            view.alpha = 1f
            shown.run()
        }
    }

    fun hide(infoWindow: InfoWindow) = hide(infoWindow, true)

    /** Hides the window if it is the one shown. */
    fun hide(infoWindow: InfoWindow, animated: Boolean) {
        val view = windowView ?: return
        if (currentWindow !== infoWindow) return
        view.animate().cancel()
        infoWindow.windowState = InfoWindow.State.HIDING
        windowShowListener?.onWindowHideStarted(infoWindow)
        val hidden = Runnable {
            if (currentWindow !== infoWindow) return@Runnable
            currentWindow = null
            view.visibility = View.INVISIBLE
            if (!fragmentManager.isDestroyed) {
                fragmentManager.beginTransaction().remove(infoWindow.windowFragment).commitNowAllowingStateLoss()
            }
            infoWindow.windowState = InfoWindow.State.HIDDEN
            windowShowListener?.onWindowHidden(infoWindow)
        }
        if (animated) {
            view.animate().alpha(0f).setDuration(ANIMATION_MILLIS).withEndAction(hidden)
        } else {
            hidden.run()
        }
    }

    fun toggle(infoWindow: InfoWindow) = toggle(infoWindow, true)

    /** Hides the window when it is shown, else shows it. */
    fun toggle(infoWindow: InfoWindow, animated: Boolean) {
        val visible = currentWindow === infoWindow &&
            (infoWindow.windowState == InfoWindow.State.SHOWN || infoWindow.windowState == InfoWindow.State.SHOWING)
        if (visible) hide(infoWindow, animated) else show(infoWindow, animated)
    }

    override fun onCameraMoveStarted(reason: Int) {
        if (hideOnFling && reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            currentWindow?.let { hide(it, true) }
        }
    }

    override fun onCameraMove() = place()

    override fun onMapClick(latLng: LatLng) {
        currentWindow?.let { hide(it, true) }
    }

    /** Puts the window on its point's place on the screen. */
    private fun place() {
        val view = windowView ?: return
        val map = googleMap ?: return
        val window = currentWindow ?: return
        val point = map.projection.toScreenLocation(window.position)
        val spec = window.markerSpec
        view.x = if (spec.centerX) point.x - view.width / 2f else (point.x + spec.offsetX).toFloat()
        view.y = if (spec.centerY) point.y - view.height / 2f else (point.y - view.height - spec.offsetY).toFloat()
    }

    /** Told when a window starts and ends showing or hiding. */
    interface WindowShowListener {
        fun onWindowShowStarted(infoWindow: InfoWindow)
        fun onWindowShown(infoWindow: InfoWindow)
        fun onWindowHideStarted(infoWindow: InfoWindow)
        fun onWindowHidden(infoWindow: InfoWindow)
    }

    private companion object {
        const val ANIMATION_MILLIS = 200L
    }
}
