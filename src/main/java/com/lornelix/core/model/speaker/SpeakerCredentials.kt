/*
 * A nullable username and password pair, which SpeakerInfo uses twice.
 */
package com.lornelix.core.model.speaker

data class SpeakerCredentials(
    val password: String? = null,
    val username: String? = null
)
