// Stand-in for appolica's MapInfoWindowFragment (com.appolica:interactive-info-window-android, not served here): a SupportMapFragment with a layer for info windows over it.
package com.appolica.interactiveinfowindow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.appolica.interactiveinfowindow.InfoWindowManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

open class MapInfoWindowFragment : Fragment() {

    private var infoWindowManager: InfoWindowManager? = null
    private var googleMap: GoogleMap? = null
    private val pendingCallbacks = mutableListOf<OnMapReadyCallback>()
    private var mapViewId = View.NO_ID
    private var windowViewId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ids are kept so the restored child fragments find their containers again.
        mapViewId = savedInstanceState?.getInt(KEY_MAP_VIEW_ID) ?: View.generateViewId()
        windowViewId = savedInstanceState?.getInt(KEY_WINDOW_VIEW_ID) ?: View.generateViewId()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.addView(
            FrameLayout(inflater.context).apply { id = mapViewId },
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        val windowLayer = FrameLayout(inflater.context)
        root.addView(windowLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        infoWindowManager().onParentViewCreated(windowLayer, windowViewId)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = childFragmentManager.findFragmentByTag(MAP_TAG) as? SupportMapFragment
            ?: SupportMapFragment().also {
                childFragmentManager.beginTransaction().replace(mapViewId, it, MAP_TAG).commitNow()
            }
        mapFragment.getMapAsync { map ->
            googleMap = map
            infoWindowManager().onMapReady(map)
            val callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
            callbacks.forEach { it.onMapReady(map) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_MAP_VIEW_ID, mapViewId)
        outState.putInt(KEY_WINDOW_VIEW_ID, windowViewId)
    }

    override fun onDestroyView() {
        infoWindowManager?.onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    /** Calls back with the map once it is ready, at once when it already is. */
    fun getMapAsync(onMapReadyCallback: OnMapReadyCallback) {
        val map = googleMap
        if (map != null) onMapReadyCallback.onMapReady(map) else pendingCallbacks.add(onMapReadyCallback)
    }

    fun infoWindowManager(): InfoWindowManager =
        infoWindowManager ?: InfoWindowManager(childFragmentManager).also { infoWindowManager = it }

    private companion object {
        const val MAP_TAG = "MapInfoWindowFragment.map"
        const val KEY_MAP_VIEW_ID = "MapInfoWindowFragment.mapViewId"
        const val KEY_WINDOW_VIEW_ID = "MapInfoWindowFragment.windowViewId"
    }
}
