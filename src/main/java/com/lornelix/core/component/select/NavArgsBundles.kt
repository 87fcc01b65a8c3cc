/*
 * Checks a bundle key after setting its class loader from the given class.
 */
package com.lornelix.core.component.select

import android.os.Bundle

fun <T : Any> Bundle.hasArgument(classType: Class<T>, key: String): Boolean {
    this.classLoader = classType.classLoader
    return containsKey(key)
}
