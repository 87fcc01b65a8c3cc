package com.lornelix.talkdown.peer

import com.lornelix.twowayaudio.peer.PeerSdpObserver

/**
 * SDP observer whose callbacks only log; subclasses override what they need.
 */
open class SdpObserverAdapter : PeerSdpObserver()
