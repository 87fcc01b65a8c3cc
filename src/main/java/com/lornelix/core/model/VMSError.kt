/*
 * An IOException whose message is generalMessage, also carrying the error codes, detail and
 * optional request method, url and body.
 */
package com.lornelix.core.model

import java.io.IOException

data class VMSError(
    val code: VMSErrorCode,
    val subCode: String,
    val generalMessage: String,
    val detailedMessage: String,
    val method: String = "",
    val url: String = "",
    val body: String = "",
) : IOException(generalMessage)
