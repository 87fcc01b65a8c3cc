/*
 * Base PeerConnection.Observer that answers every callback by writing a debug log line under one
 * tag and takes no other action. Subclasses can therefore override just the events they act on.
 * EenPeerService overrides onIceCandidate this way and calls super first, so the log line is still
 * written before the candidate is forwarded.
 */
package com.lornelix.twowayaudio.peer

import android.util.Log
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

open class PeerConnectionObserver : PeerConnection.Observer {
    companion object {
        private const val TAG = "PeerConnectionObserver"
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        Log.d(
            TAG,
            "onSignalingChange: ${signalingState?.name}"
        )
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        Log.d(
            TAG,
            "onIceConnectionChange: ${iceConnectionState?.name}"
        )
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d(
            TAG,
            "onIceConnectionReceivingChange: $receiving"
        )
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        Log.d(
            TAG,
            "onIceGatheringChange: ${iceGatheringState?.name}"
        )
    }

    /**
     * Only the candidate's SDP string is logged; a null candidate logs "null".
     */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        Log.d(
            TAG,
            "onIceCandidate: ${iceCandidate?.sdp}"
        )
    }

    /**
     * The array is interpolated as-is, so the log shows the array's type-and-hash string, not the
     * removed candidates.
     */
    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        Log.d(
            TAG,
            "onIceCandidatesRemoved: $iceCandidates"
        )
    }

    /**
     * Logs the stream's audio track list; a null stream logs "null".
     */
    override fun onAddStream(mediaStream: MediaStream?) {
        Log.d(
            TAG,
            "onAddStream: ${mediaStream?.audioTracks}"
        )
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        Log.d(
            TAG,
            "onRemoveStream: ${mediaStream?.audioTracks}"
        )
    }

    /**
     * The channel state is read at the moment the callback fires.
     */
    override fun onDataChannel(dataChannel: DataChannel?) {
        Log.d(TAG, "onDataChannel: ${dataChannel?.state()}")
    }

    override fun onRenegotiationNeeded() {

        Log.d(TAG, "onRenegotiationNeeded")
    }

    override fun onAddTrack(
        rtpReceiver: RtpReceiver?,
        mediaStreams: Array<out MediaStream>?
    ) {
        // As in onIceCandidatesRemoved, the streams array prints as an identity string rather than
        // its contents.
        Log.d(TAG, "onAddTrack: $mediaStreams")
    }
}
