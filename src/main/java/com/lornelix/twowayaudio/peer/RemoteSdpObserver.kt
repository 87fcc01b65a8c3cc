/*
 * Observer used when applying the remote answer; adds nothing beyond PeerSdpObserver's logging.
 */
package com.lornelix.twowayaudio.peer

class RemoteSdpObserver : PeerSdpObserver() {
}
