/*
 * Hosts camera page fragments by position and relays web socket device updates to each of them.
 * onAttach builds the manager through the subclass hook, onResume reconnects it and onPause
 * disposes it. onPause also empties the shared MotionBoxCache. Pages are held weakly, so every
 * call first checks that the page still exists.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lornelix.core.model.device.Camera
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.websocket.WebSocketDeviceResponse
import java.lang.ref.WeakReference

abstract class CamerasParentFragment<BINDING : ViewBinding>(
  inflater: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : BindingFragment<BINDING>(inflater),
    WebSocketManager.WebSocketUpdateListener {

  private var webSocketManager: WebSocketManager? = null // web socket connection
  /**
   * Weak references let a dropped page be collected. A lookup then yields null and the call is
   * skipped. Registering a position again replaces the earlier page.
   */
  private val fragmentsByIndex = HashMap<Int, WeakReference<CamerasFragment>>()

  fun registerFragment(
    position: Int,
    fragment: CamerasFragment,
  ) {
    fragmentsByIndex[position] = WeakReference(fragment)
  }

  override fun onIoChanged() {
    // SKIP
  }

  override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
    // Collected pages are skipped, and handleDevices is not called from here.
    fragmentsByIndex.values.forEach { it.get()?.updateDevices(devices) }
  }

  abstract fun handleDevices(devices: List<WebSocketDeviceResponse>)

  abstract fun createWebSocketManager(): WebSocketManager?

  fun initWebSocketManager() {
    webSocketManager = createWebSocketManager()
  }

  open fun onWebSocketSetup() {}

  fun refreshFragment(position: Int) {
    fragmentsByIndex[position]?.get()?.tryShowRtspStreams()
  }

  /** Reloads the cameras of every page still shown. */
  fun refreshPages() {
    // Pages with no view, because it is not created yet or already destroyed, are skipped.
    fragmentsByIndex.values.mapNotNull { it.get() }.filter { it.view != null }.forEach { it.refresh() }
  }

  fun applySettings(
    position: Int,
    settings: CamerasPageSettings,
  ) {
    fragmentsByIndex[position]?.get()?.applySettings(settings)
  }

  // region Web Sockets

  fun updateWebSocketSubscribers(
    cameras: List<Camera>,
    resetSubscriptions: Boolean = false,
  ) {
    Log.d(TAG, "updateWebSocketSubscribers ${cameras.size}")
    // Nothing is subscribed if no manager exists. For cameras a and b, ids [a, b] are sent with
    // the status and event resources. resetSubscriptions only sets subscribeIO.
    webSocketManager?.resetSubscription(
      deviceIdsRequest = cameras.map { it.id },
      resources = STATUS_EVENT_TYPES,
      events = ANNOTATION_TYPES,
      subscribeIO = resetSubscriptions,
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The manager is created on attach so that it exists before onResume calls reconnect.
    initWebSocketManager()
  }

  override fun onPause() {
    super.onPause()
    // Stop listening to web socket updates when leaving screen
    webSocketManager?.dispose()
    // MotionBoxCache is a single shared object, so this clears cached motion for every camera.
    MotionBoxCache.clear()
  }

  override fun onResume() {
    super.onResume()
    // Start listening to web socket updates.
    webSocketManager?.reconnect()
  }

  // endregion Web Sockets

  companion object {
    const val TAG = "CamerasParentFragment"
    val STATUS_EVENT_TYPES = listOf("status", "event")
    val ANNOTATION_TYPES = listOf("CZTS", "ANNT")
  }
}
