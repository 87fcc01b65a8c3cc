/*
 * Observer used when setting the local description; it only inherits PeerSdpObserver's logging.
 */
package com.lornelix.twowayaudio.peer

class LocalSdpObserver : PeerSdpObserver() {
}
