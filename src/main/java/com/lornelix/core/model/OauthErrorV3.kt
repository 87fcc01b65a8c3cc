package com.lornelix.core.model

import ji.c_2
import java.io.IOException

/**
 * Being an IOException, it can be thrown where I/O failures are expected; its message is error.
 */
data class OauthErrorV3(@c_2("error") val error: String) : IOException(error)
