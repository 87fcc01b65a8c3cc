package com.lornelix.core.model

import ji.c_2
import java.io.IOException

/**
 * The exception message is generalMessage and may be null; code is always required.
 */
data class VMSErrorV3(
    @c_2("code") val code: Int,
    @c_2("status") val status: String? = null,
    @c_2("message") val generalMessage: String? = null
) : IOException(generalMessage)
