/*
 * Keeps one shared, replaceable image cache for the whole process.
 */
package com.lornelix.core.component.preview

import app.view.BitmapLruCache
import app.view.ImageCache

object StoreHolder {

   var store: ImageCache<String> = BitmapLruCache()
}
