package com.lornelix.talkdown.peer

/**
 * Class is used to listen to [peerConnection.setRemoteDescription]
 */
class SetRemoteDescriptionObserver : SdpObserverAdapter()
