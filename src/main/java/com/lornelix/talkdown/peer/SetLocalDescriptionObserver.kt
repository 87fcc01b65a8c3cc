/*
 * An SDP observer with no added behaviour, used when the local offer is set.
 */
package com.lornelix.talkdown.peer

class SetLocalDescriptionObserver : SdpObserverAdapter()
