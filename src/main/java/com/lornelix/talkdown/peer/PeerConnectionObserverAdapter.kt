package com.lornelix.talkdown.peer

import com.lornelix.twowayaudio.peer.PeerConnectionObserver

/**
 * Peer connection observer whose callbacks only log; subclasses override what they need.
 */
open class PeerConnectionObserverAdapter : PeerConnectionObserver()
