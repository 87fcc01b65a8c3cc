/*
 * Merges two LiveData sources into one, recomputed by the combiner whenever either source emits.
 */
package com.lornelix.core.ui.user.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T1, T2, R> combineLatest(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        combiner: (T1?, T2?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Reads both current values each time, so a source that has not emitted yet is passed as null.
    val combinerFunction = {
        result.value = combiner(source1.value, source2.value)
    }

    result.addSource(source1) {
        combinerFunction()
    }

    result.addSource(source2) {
        combinerFunction()
    }

    return result
}
