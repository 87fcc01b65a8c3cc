package com.lornelix.core.component.bridge_configurator.model

/**
 * One network interface of the bridge's personality (wan0, camlan0 or the LTE modem wwan0).
 * method is "auto"/"manual"; dns holds the primary and secondary servers. The LTE interface also
 * carries the APN and the data plan: bwcap (GB per month), bwstart (day of the month the plan
 * begins) and bwthrottle (kbps once the cap is reached). Gson leaves null fields out of requests.
 */
class BridgeNetwork(
    var method: String? = null,
    var dhcp: Boolean? = null,
    var ipaddr: String? = null,
    var netmask: String? = null,
    var gateway: String? = null,
    var dns: MutableList<String>? = null,
    var apn: String? = null,
    var bwcap: String? = null,
    var bwstart: String? = null,
    var bwthrottle: String? = null,
)
