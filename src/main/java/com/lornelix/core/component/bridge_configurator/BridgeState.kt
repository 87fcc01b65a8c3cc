package com.lornelix.core.component.bridge_configurator

/**
 * Represents the connection state of a bridge.
 */
sealed class BridgeState {

    /**
     * Initial pending state.
     */
    object Pending : BridgeState()

    /**
     * handleState reacts only to Connected and Disconnected, so passing this state does nothing.
     */
    object Failed : BridgeState()

    /**
     * Device is actively connected and ready for interaction.
     */
    object Connected : BridgeState()

    /**
     * Device was connected but has since disconnected.
     */
    object Disconnected : BridgeState()
}
