/*
 * Base SdpObserver that logs each create and set outcome under one tag. Failures are only logged,
 * never rethrown or retried.
 */
package com.lornelix.twowayaudio.peer

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class PeerSdpObserver: SdpObserver {
    companion object {
        private const val TAG = "PeerConnectionOffer"
    }

    /**
     * The full SDP text is written to the debug log.
     */
    override fun onCreateSuccess(sdp: SessionDescription?) {
        Log.d(
            TAG,
            "onCreateSuccess: ${sdp?.description}"
        )
    }

    override fun onSetSuccess() {
        Log.d(
            TAG,
            "onSetSuccess"
        )
    }

    override fun onCreateFailure(error: String?) {
        Log.d(
            TAG,
            "onCreateFailure: $error"
        )
    }

    override fun onSetFailure(error: String?) {
        Log.d(
            TAG,
            "onSetFailure: $error"
        )
    }
}
