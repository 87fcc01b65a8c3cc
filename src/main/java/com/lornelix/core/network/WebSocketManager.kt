package com.lornelix.core.network

import ez.b_2
import gz.h_2
import java.net.URI

class WebSocketManager {

	// Socket client that forwards its connection events to the owning manager
	private class ManagedWebSocketClient(
		uri: URI,
		headers: Map<String, String>,
		private val manager: WebSocketManager,
	) : b_2(uri, headers) {

		override fun r0(handshakedata: h_2?) {
			manager.callResubscribe()
		}

		/**
		 * Null messages are dropped and never dispatched.
		 */
		override fun p0(message: String?) {
			if (message != null) {
				manager.dispatchMessage(message)
			}
		}

		/**
		 * Subscriptions are cleared on every close, but only a remote close reconnects.
		 */
		override fun k0(code: Int, reason: String?, remote: Boolean) {
			manager.subscribedDevices.clear()

			if (remote) {
				manager.reconnect()
			}
		}

		/**
		 * Errors clear subscriptions without reconnecting.
		 */
		override fun n0(ex: Exception?) {
			manager.subscribedDevices.clear()
		}
	}
}
