/*
 * Checks an IPv4 address and dotted mask with Commons Net SubnetUtils. Each call parses the pair
 * again.
 */
package com.lornelix.core.component.bridge_configurator

import org.apache.commons.net.util.SubnetUtils

object IpAddressValidator {

    fun isNetworkAddress(address: String, mask: String): Boolean {
        val cidrUtils = SubnetUtils(address, mask)
        val subnetInfo = cidrUtils.info
        return subnetInfo.networkAddress == address
    }

    fun isGatewayInSubnet(address: String, gateway: String, mask: String): Boolean {
        val cidrUtils = SubnetUtils(address, mask)
        val subnetInfo = cidrUtils.info
        // Uses the library's default range, which excludes the network and broadcast addresses.
        return subnetInfo.isInRange(gateway)
    }

    fun isBroadcastAddress(address: String, mask: String): Boolean {
        val cidrUtils = SubnetUtils(address, mask)
        val subnetInfo = cidrUtils.info
        return subnetInfo.broadcastAddress == address
    }

    fun isValidNetwork(address: String, mask: String): Boolean {
        // Any exception thrown while parsing the address or mask makes the pair invalid.
        try {
            SubnetUtils(address, mask)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
