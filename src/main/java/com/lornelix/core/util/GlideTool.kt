/*
 * Loads camera images over authenticated HTTP into Android views, mostly through Glide and once
 * through Picasso. The companion object holds shared state: the cookie string last read from the
 * network manager, a Glide header set and a Picasso instance that are both rebuilt when that
 * string changes, and a map from request id to the device id last requested under it. The URL
 * builders turn a device id and an optional timestamp into a thumbnail or preview address under
 * the user's brand subdomain. Each load method wraps that address with the cookie header and
 * delivers the result to an ImageView, a caller's target, a dewarper or a blocking caller. Tracked
 * loads write the map before they start, so their targets can drop a result whose device was
 * replaced under the same request id.
 */
package com.lornelix.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.TextureView
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.DewarpRequest
import com.lornelix.player_sdk.functional.EENDewarper
import com.lornelix.player_sdk.model.DataViewport
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.bumptech.glide.request.transition.Transition
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * The annotation registers this class as the app's Glide module, so Glide applies these options
 * when it first initializes.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideTool : com.bumptech.glide.module.AppGlideModule() {
    /**
     * Logs errors only, and gives the in-memory resource cache and the bitmap pool the same byte
     * budget.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)
        builder.setMemoryCache(com.bumptech.glide.load.engine.cache.LruResourceCache(DISK_CACHE_SIZE))
        builder.setBitmapPool(LruBitmapPool(DISK_CACHE_SIZE))
    }

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; applyOptions uses it for both the memory cache and
         * the bitmap pool.
         */
        const val DISK_CACHE_SIZE = 10 * 1024L * 1024L
        const val DEBUG_ENABLED = false
        /**
         * Call timeout for the OkHttp client behind Picasso; an OkHttp call timeout covers the
         * whole call, including reading the body.
         */
        const val TIMEOUT_SECONDS = 3L

        private var thumbnailSize = 0

        /**
         * Cookie header set cached by buildClient. The cookie value is fixed inside it when it is
         * built, so it matches the cookie field only as of that build.
         */
        private var client: LazyHeaders? = null
        private var picasso: Picasso? = null
        /**
         * Shared by buildClient and getPicasso, so a rebuild in either one updates the value the
         * other compares against. addCookieHeader also reads it on each Picasso request.
         */
        private var cookie: String? = null
        /**
         * Read every time a URL is built, so a change of user shows up in the next URL. Falls back
         * to "login" when there is no user or no subdomain.
         */
        private val brandSubdomain: String get() = SessionManager.user?.brandSubdomain ?: "login"

        // Last device id requested for each request id; results for an older device are dropped.
        private val deviceIds: MutableMap<Int, String> = mutableMapOf()
        /**
         * Incremented by each tracked load. Some targets receive the value it had before the
         * increment.
         */
        private var requestCounter: Int = 0

        /**
         * Interceptor for the Picasso client. It copies the outgoing request, adds a Cookie header
         * holding the cookie value at send time, and continues the chain. The non-null assertion
         * requires cookie to be set by then.
         */
        private fun addCookieHeader(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder().addHeader("Cookie", cookie!!).build()
            )
        }

        private fun doNothing(message: String, url: String, deviceId: Int, requestId: Int) = Unit

        /**
         * Cancels any pending Glide request for the view and releases its resource through the
         * context's request manager.
         */
        fun clearImage(context: Context, imageView: ImageView) {
            Glide.with(context).clear(imageView)
        }

        /**
         * Both this and getPicasso synchronize on the companion object, so a rebuild in one cannot
         * interleave with the other's cookie check.
         */
        @Synchronized
        private fun buildClient(): LazyHeaders {
            // The cached client is reused only while the cookie store still returns the cookie it
            // was built with. A changed cookie, including a change to or from null, triggers a
            // rebuild.
            if (client != null && cookie == CoreHolder.getInstance().networkManager.getSimplifiedCookiesString()) {
                return client!!
            }

            // The store is read a second time, and this value becomes the one the next call
            // compares against.
            cookie = CoreHolder.getInstance().networkManager.getSimplifiedCookiesString()
            val builder = LazyHeaders.Builder()
                .addHeader("Cookie", cookie!!)
            return builder.build().also { client = it }
        }

        /**
         * GlideRequestListener takes the failure callback first, so the arguments are passed in
         * that order. Both default to no-ops, which is why loadByUrl passes only onFailure.
         */
        private fun getGlideResponseListener(
            onSuccess: () -> Unit = {},
            onFailure: () -> Unit = {},
        ): GlideRequestListener {
            return GlideRequestListener(onFailure, onSuccess)
        }

        /**
         * Adapts two plain callbacks to Glide's RequestListener for Drawable loads. Neither
         * callback receives the exception, the model or the resource.
         */
        class GlideRequestListener(
            private val onFailure: () -> Unit,
            private val onSuccess: () -> Unit,
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                onFailure()
                return false // Let Glide handle the error
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onSuccess()
                return false // Let Glide handle the resource
            }
        }

        /**
         * Returns the cached Picasso while the cookie is unchanged. Otherwise it builds a new
         * instance whose OkHttp client has a 3-second call timeout and adds the cookie through
         * addCookieHeader on each request.
         */
        @Synchronized
        fun getPicasso(context: Context): Picasso {
            if (picasso != null && cookie == CoreHolder.getInstance().networkManager.getSimplifiedCookiesString()) {
                return picasso!!
            }

            cookie = CoreHolder.getInstance().networkManager.getSimplifiedCookiesString()

            val client = OkHttpClient().newBuilder()
                .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(::addCookieHeader)
                .build()
            return Picasso.Builder(context)
                .downloader(
                    OkHttp3Downloader(
                        client
                    )
                )
                .build()
                .also { picasso = it }
        }

        /**
         * The device id and timestamp are inserted verbatim as query parameters.
         */
        private fun buildThumbnailUrl(deviceId: String, timestamp: String): String {
            return "https://$brandSubdomain.camcloud.example/asset/asset/image.jpeg?id=$deviceId&timestamp=${timestamp}&asset_class=thumb"
        }

        /**
         * With a timestamp, builds a semicolon-separated preview request with a fixed time_limit
         * and q=low. Without one, it asks for a high-quality preview at the literal time "now".
         * For example, device "abc" with no timestamp gives id=abc&timestamp=now&quality=high.
         */
        private fun buildPreviewUrl(deviceId: String, timestamp: String? = null): String {
            return if(timestamp != null)
                "https://$brandSubdomain.camcloud.example/asset/asset/image.jpeg?a=preview;time_limit=2000;mbx=;c=${deviceId};q=low;t=$timestamp"
            else
                "https://$brandSubdomain.camcloud.example/asset/prev/image.jpeg?asset_class=pre&id=${deviceId}&timestamp=${"now"}&quality=high"
        }

        /**
         * Records the device under requestId before the load starts. Example: request 5 asks for
         * "A", then request 5 asks for "B"; the map now holds 5→"B", so when A's bitmap arrives
         * DeviceBitmapTarget drops it.
         */
        fun loadThumbnail(
            context: Context,
            deviceId: String,
            requestId: Int,
            imageView: ImageView,
            timestamp: String,
        ) {
            val url = GlideUrl(buildThumbnailUrl(deviceId, timestamp), buildClient())

            deviceIds[requestId] = deviceId
            requestCounter++

            Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(DeviceBitmapTarget(requestId, deviceId, imageView))
        }

        /**
         * Shows a bitmap only if the device recorded for its request id is still this one. Map
         * entries stay after delivery, so a reused id is always compared with its latest device.
         */
        private class DeviceBitmapTarget(
            private val requestId: Int,
            private val deviceId: String,
            private val imageView: ImageView,
        ) : CustomTarget<Bitmap>() {
            /**
             * Nothing is done to the view when Glide releases the request; the view keeps its last
             * bitmap.
             */
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // If the request id has no entry, the bitmap is shown.
                if (deviceIds.containsKey(requestId) && deviceIds[requestId] != deviceId) {
                    // The deviceId has changed, do not set the image
                    return
                }

                // The deviceId matches, set the image
                imageView.setImageBitmap(resource)
            }

        }

        /**
         * Uses Picasso, so the cookie is added by the OkHttp interceptor rather than by a GlideUrl
         * header. The timestamp picks the URL form as in buildPreviewUrl.
         */
        fun loadPreview(
            context: Context,
            deviceId: String,
            requestId: Int,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            val picasso = getPicasso(context)

            picasso
                .load(buildPreviewUrl(deviceId, timestamp))
                .into(PicassoBitmapTarget(imageView))
        }

        /**
         * Always requests the live "now" preview, because the timestamp is fixed to null.
         */
        fun loadPreviewBitmap(
            context: Context,
            deviceId: String,
            imageView: ImageView,
        ) {
            val glideUrl = GlideUrl(buildPreviewUrl(deviceId, null), buildClient())

            Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .dontAnimate()
                .into(DirectBitmapTarget(imageView))
        }

        /**
         * Unlike the bitmap variants, this loads a Drawable straight into the view. Glide then
         * manages the view's request and sizing and cancels an earlier load into the same view.
         */
        fun loadPreviewInto(
            context: Context,
            deviceId: String,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            val glideUrl = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            Glide.with(context)
                .load(glideUrl)
                .into(imageView)
        }

        /**
         * Same as loadPreviewInto but delivers a bitmap through a custom target. It accepts a
         * nullable context, for example from a detached fragment.
         */
        fun loadPreviewIfAttached(
            context: Context?,
            deviceId: String,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            if(context == null) return // nothing to load into without a context

            val glideUrl = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .dontAnimate()
                .into(DirectBitmapTargetAlt(imageView))
        }

        /**
         * Sets every delivered bitmap on the view, with no check against deviceIds.
         */
        private class DirectBitmapTargetAlt(
            private val imageView: ImageView,
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
            }

        }

        /**
         * Behaves the same as DirectBitmapTargetAlt; loadPreviewBitmap uses it.
         */
        private class DirectBitmapTarget(
            private val imageView: ImageView,
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
            }

        }

        /**
         * A failure or the prepare phase leaves the view as it was. Only a loaded bitmap changes
         * it.
         */
        private class PicassoBitmapTarget(
            private val imageView: ImageView,
        ) : Target {
            /**
             * Receives Picasso's decoded bitmap and ignores where it was loaded from.
             */
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                imageView.setImageBitmap(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }

        }

        /**
         * Tracks the device like loadThumbnail, but uses a preview URL. The counter is the value
         * before the increment, so the first tracked load gets 0.
         */
        fun loadThumbnailTracked(
            context: Context,
            deviceId: String,
            requestId: Int,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            val url = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            deviceIds[requestId] = deviceId
            val counter = requestCounter++

            Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(CounterBitmapTarget(requestId, deviceId, counter, imageView))
        }

        /**
         * The stored counter is never read in onResourceReady; the device comparison alone decides
         * whether the bitmap is shown.
         */
        private class CounterBitmapTarget(
            private val requestId: Int,
            private val deviceId: String,
            private val counter: Int,
            private val imageView: ImageView,
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // A request id with no entry shows the bitmap, and a stale device drops it.
                if (deviceIds.containsKey(requestId) && deviceIds[requestId] != deviceId) {
                    // The deviceId has changed, do not set the image
                    return
                }

                // The deviceId matches, set the image
                imageView.setImageBitmap(resource)
            }

        }

        /**
         * Decodes at the TextureView's width and height as they are when this is called, and
         * delivers to the caller's target, which owns drawing. The view is never drawn to here.
         */
        fun loadTextureWithTarget(
            context: Context,
            deviceId: String,
            view: TextureView,
            timestamp: String? = null,
            target: CustomTarget<Bitmap>,
            purgeCache: Boolean = false
        ) {
            val url = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            // Clearing the caller's target first cancels its pending request and releases its
            // previous bitmap before the new load starts.
            if(purgeCache)
                Glide.with(context).clear(target)

            Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .apply(RequestOptions().override(view.width, view.height))
                .into(target)
        }

        /**
         * Same preview request as loadPreviewBitmap, but honours an optional timestamp and uses
         * its own direct target.
         */
        fun loadAsset(
            context: Context,
            deviceId: String,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            val url = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(ImageViewBitmapTarget(imageView))
        }

        private class ImageViewBitmapTarget(
            private val imageView: ImageView,
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
            }
        }

        /**
         * Decodes the preview at the view's current size and hands it to the dewarper.
         * originalTime and afterDraw are passed through unchanged for the dewarper to use when it
         * draws.
         */
        fun loadBitmapByCameraIdDewarp(
            context: Context,
            deviceId: String,
            dewarper: EENDewarper,
            viewport: DataViewport,
            view: TextureView,
            timestamp: String? = null,
            originalTime: String? = null,
            afterDraw: (r: DewarpRequest) -> Unit = {}
        ) {
            val url = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            Glide.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .apply(RequestOptions().override(view.width, view.height))
                .into(DewarpBitmapTarget(dewarper, view, viewport, originalTime, afterDraw))
        }

        /**
         * Does no drawing itself; it forwards each bitmap, with the view, viewport and callback,
         * to dewarper.enqueueBitmap.
         */
        private class DewarpBitmapTarget(
            private val dewarper: EENDewarper,
            private val view: TextureView,
            private val viewport: DataViewport,
            private val originalTime: String?,
            private val afterDraw: (r: DewarpRequest) -> Unit
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                dewarper.enqueueBitmap(
                    view,
                    resource,
                    viewport,
                    originalTime,
                    afterDraw
                )
            }
        }

        /**
         * Builds the headers fresh on each call from the session instead of using buildClient. A
         * null auth key or token is written into the header as the text "null" by string
         * interpolation.
         */
        fun loadWithAuth(url: String, imageView: ImageView, onSuccess: () -> Unit = {}, onError: () -> Unit = {} ) {
            val headers = LazyHeaders.Builder()
                .addHeader("Cookie", "auth_key=${SessionManager.cookies?.authKey}")
                .addHeader("Authorization", "Bearer ${SessionManager.accessTokenV3}")
                .build()

            val glideUrl = GlideUrl(url, headers)
            // The request is tied to the view's own context rather than a context passed in.
            Glide.with(imageView.context)
                .asBitmap()
                .load(glideUrl)
                .dontAnimate()
                .into(AuthBitmapTarget(imageView, onSuccess, onError))
        }

        private class AuthBitmapTarget(
            private val imageView: ImageView,
            private val onSuccess: () -> Unit,
            private val onError: () -> Unit,
        ) : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            /**
             * A failure calls onError and leaves the view unchanged.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                onError()
            }

            /**
             * Sets the bitmap first, so onSuccess runs with the image already in the view.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
                onSuccess()
            }
        }

        /**
         * Blocks the calling thread. Glide rejects a synchronous get() on the main thread, and a
         * failed load surfaces as an exception from get().
         */
        fun loadBitmapSync(context: Context, url: String): Bitmap {
            val glideUrl = GlideUrl(url, buildClient())

            val target = Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .submit()
                .get() // blocks until the bitmap has been loaded

            return target as Bitmap
        }

        /**
         * Loads into the view directly. Because the listener returns false, Glide still applies
         * its own error handling after onError runs.
         */
        fun loadByUrl(context: Context, url: String, imageView: ImageView, onError: () -> Unit = {}) {
            val glideUrl = GlideUrl(url, buildClient())

            Glide.with(context)
                .load(glideUrl)
                .listener(getGlideResponseListener(onFailure = onError))
                .into(imageView)
        }

        /**
         * Tracks the device like loadThumbnailTracked, and also shows the primary_light colour
         * while the load runs.
         */
        fun loadWithPlaceholder(
            context: Context,
            deviceId: String,
            requestId: Int,
            imageView: ImageView,
            timestamp: String? = null,
        ) {
            val url = GlideUrl(buildPreviewUrl(deviceId, timestamp), buildClient())

            deviceIds[requestId] = deviceId
            val counter = requestCounter++

            Glide.with(context)
                .load(url)
                .placeholder(R.color.primary_light)
                .into(CounterDrawableTarget(requestId, deviceId, counter, imageView))
        }

        /**
         * Drawable version of CounterBitmapTarget. The same device check also covers the
         * placeholder shown at start.
         */
        private class CounterDrawableTarget(
            private val requestId: Int,
            private val deviceId: String,
            private val counter: Int,
            private val imageView: ImageView,
        ) : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Drawable, arg1: Transition<in Drawable>?) {
                if (deviceIds.containsKey(requestId) && deviceIds[requestId] != deviceId) {
                    // The deviceId has changed, do not set the image
                    return
                }

                // The deviceId matches, set the image
                imageView.setImageDrawable(resource)
            }

            /**
             * A stale request leaves the view as it is, so its placeholder cannot replace a newer
             * device's image.
             */
            override fun onLoadStarted(placeholder: Drawable?) {
                if (deviceIds.containsKey(requestId) && deviceIds[requestId] != deviceId) {
                    // The deviceId has changed, do not set the image
                    return
                }

                // Shows the placeholder Glide built from R.color.primary_light.
                imageView.setImageDrawable(placeholder)
            }
        }
    }
}
