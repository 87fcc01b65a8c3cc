/*
 * Caches annotation Mpacks per camera id, keeping each camera's list in arrival order.
 * cacheAnnotation appends entries. findMpack matches a time within 200 ms and then prunes old
 * entries.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import app.ui.DateTimeUtil
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.Mpack
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object MotionBoxCache {

  private val motionCache = LinkedHashMap<String, MutableList<Motion>>()

  fun clear() {
    motionCache.clear()
  }

  fun clear(cameraId: String, before: DateTime) {
    motionCache[cameraId]?.removeIf { it.time.isBefore(before) }
  }

  fun cacheAnnotation(annotation: Annotation?) = annotation?.let {
    val cameraId = annotation.cameraid
    // Annotations without a camera id or an mpack are dropped without caching.
    if (cameraId != null) {
      val date = DateTimeUtil.parseWithFormatter(annotation.timestamp).withZone(DateTimeZone.UTC)
      annotation.mpack?.let {
        val entry = Motion(date, it)
        // cached by camera id
        val list = motionCache[cameraId]
        if (list == null) {
          motionCache[cameraId] = mutableListOf(entry)
        } else {
          list.add(entry)
        }
      }
    }
  }

  fun findMpack(cameraId: String, time: DateTime): Mpack? {
    val since = time.minusMillis(200)
    val through = time.plusMillis(200)
    // The first match in arrival order wins. For 12:00:00.000, any entry from 11:59:59.800 through
    // 12:00:00.200 inclusive matches.
    val motionEntry = motionCache[cameraId]?.firstOrNull {
      it.time >= since && it.time <= through
    }
    // drop entries older than two seconds before the requested time
    clear(cameraId, time.minusSeconds(2))
    return motionEntry?.mpack
  }
}
