package com.lornelix.twowayaudio.peer;

import com.lornelix.twowayaudio.signaling.model.IceCandidate;
import com.lornelix.twowayaudio.signaling.model.IceServer;

import java.util.List;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * The WebRTC side of a two-way audio session: connects with the given ICE servers, publishes the
 * local SDP offer and the ICE candidates, and takes the remote SDP answer.
 */
public interface PeerService {
    @NotNull
    StateFlow<String> getLocalSdpFlow();

    @NotNull
    SharedFlow<IceCandidate> getIceCandidateFlow();

    void connect(@NotNull List<IceServer> iceServers);

    void setRemoteSdp(@NotNull String remoteSdp);

    void disconnect();
}
