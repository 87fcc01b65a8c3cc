/*
 * Case-insensitive substring filter over camera specs by make or model.
 */
package com.lornelix.core.model.camera

fun List<CameraSpec>.search(query: String): List<CameraSpec> {
  val list = ArrayList<CameraSpec>()
  this.forEach {
    // A null field never counts as a match; an empty query matches every spec whose model or make
    // is non-null.
    if (
      (true == it.model?.contains(query, ignoreCase = true)) or
      (true == it.make?.contains(query, ignoreCase = true))
    ) {
      list.add(it)
    }
  }

  return list
}
