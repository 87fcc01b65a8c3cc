/*
 * Holds one cached Mpack together with its annotation time in UTC.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import com.lornelix.core.websocket.Mpack
import org.joda.time.DateTime

data class Motion(val time: DateTime, val mpack: Mpack)
