/*
 * Background thread owning an EGL context that draws queued bitmaps onto TextureView surfaces.
 * enqueueBitmap copies each bitmap and queues the request, or defers it until the view's surface
 * is available. run takes one request at a time, sleeping 200 ms when the queue is empty, and
 * draws only if the view still exists, is available and is still bound to the request's shader
 * name. bindShader maintains that binding, which gates both enqueueing and drawing, and
 * setReleased(true) ends the loop and releases the EGL core.
 */
package com.lornelix.player_sdk.functional

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLES20.glViewport
import android.opengl.GLUtils.texImage2D
import android.util.Log
import android.view.Surface
import android.view.TextureView
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.EGLCore
import com.lornelix.player_sdk.model.Shader
import com.lornelix.player_sdk.model.Viewport
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RendererThread(private val shaders: HashMap<String, Shader>) :
    Thread() {

    /**
     * Held around add, poll and shader-map writes so those steps never interleave.
     */
    private val queueLock: Lock = ReentrantLock()
    private val pendingRequests = ConcurrentLinkedQueue<DewarpRequest>()
    /**
     * Maps a view id to its bound shader name. A missing key reads as null and so matches requests
     * with a null name.
     */
    private val textureShaders = ConcurrentHashMap<Int, String?>()
    /**
     * Volatile so the run loop sees setReleased calls made from other threads.
     */
    @Volatile
    private var released: Boolean = false
    /**
     * GL texture name shared by every frame; it stays -1 until the first draw generates it.
     */
    private var textureId = -1

    private fun enqueue(request: DewarpRequest) {
        queueLock.withLock {
            pendingRequests.add(request)
        }
    }

    /**
     * Sets a one-shot listener that queues the request once the surface appears and then removes
     * itself. It replaces any listener already on the view, and nothing happens if the view was
     * already collected.
     */
    private fun waitForSurface(request: DewarpRequest) {
        request.texture.get()?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    surfaceTextureListener = null
                    enqueue(request)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }

            }
        }
    }

    /**
     * Expects the request's surface to be current. It uploads the bitmap, clears and sizes the GL
     * viewport to the full surface, draws through the bound shaders, frees the temporary
     * SurfaceTexture, then swaps buffers to show the frame.
     */
    private fun drawFrame(
        request: DewarpRequest,
        core: EGLCore,
        surface: EGLSurface
    ) {
        val frameTexture = uploadTexture(request.bitmap, textureId)
        glClear(GL_COLOR_BUFFER_BIT)
        val screenWidth = core.getSurfaceWidth(surface)
        val screenHeight = core.getSurfaceHeight(surface)
        glViewport(0, 0, screenWidth, screenHeight)
        val viewport = Viewport(request.viewport).apply {
            applyScreenProperties(screenWidth.toFloat(), screenHeight.toFloat())
        }
        viewport.draw(shaders, textureId, GL_TEXTURE_EXTERNAL_OES)
        frameTexture?.release()
        EGL14.eglSwapBuffers(core.display, surface)
    }

    fun enqueueBitmap(
        texture: TextureView,
        bitmap: Bitmap,
        viewport: DataViewport,
        name: String?,
        afterDraw: ((DewarpRequest) -> Unit)
    ) {
        try {
            // Frames for a shader name other than the view's bound one are dropped before any copy
            // is made.
            if (textureShaders[texture.id] != name) {
                return
            }
            // The run loop recycles the request's bitmap after drawing, so the request gets its
            // own mutable copy and the caller's bitmap survives.
            val clonedFrame = bitmap.copy(bitmap.config, true)
            // Held weakly so a queued request does not keep a removed view alive; run skips
            // requests whose view is gone.
            val weakTexture = WeakReference(texture)
            val request =
                DewarpRequest(
                    clonedFrame,
                    weakTexture,
                    viewport,
                    name,
                    afterDraw
                )
            if (!texture.isAvailable) {
                waitForSurface(request)
            } else {
                enqueue(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun isReleased() = released

    /**
     * Returns null without touching GL if the bitmap was recycled. Otherwise it draws the bitmap
     * through a Surface canvas onto a new SurfaceTexture bound to the shared texture id, and
     * updateTexImage latches that frame into the texture.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private fun uploadTexture(bitmap: Bitmap, textureId: Int): SurfaceTexture? {
        if (bitmap.isRecycled) {
            return null
        }
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)

        val frameTexture = SurfaceTexture(textureId)
        frameTexture.setDefaultBufferSize(bitmap.width, bitmap.height)

        val surface = Surface(frameTexture)
        val canvas = surface.lockCanvas(null)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        surface.unlockCanvasAndPost(canvas)
        frameTexture.updateTexImage()
        surface.release()
        return frameTexture
    }

    /**
     * Writes only when the binding changes. A null name removes the entry, because
     * ConcurrentHashMap does not accept null values.
     */
    fun bindShader(texture: TextureView, name: String?) {
        if (textureShaders[texture.id] != name) {
            queueLock.withLock {
                if (name == null) textureShaders.remove(texture.id) else textureShaders[texture.id] = name
            }
        }
    }

    fun setReleased(value: Boolean) {
        released = value
    }

    /**
     * EGL is set up on this thread first; if that fails, the thread returns and queued requests
     * are never drawn.
     */
    override fun run() {
        super.run()
        val core: EGLCore
        try {
            core = EGLCore.initialize()
        } catch (e: Exception) {
            Log.e("RendererThread", "Initialization failed")
            e.printStackTrace()
            return
        }

        while (!released) {
            if (pendingRequests.isEmpty()) {
                try {
                    sleep(200)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                continue
            }
            val request = queueLock.withLock {
                pendingRequests.poll()
            }

            try {
                val surface = request?.texture?.get()
                val texture = surface?.surfaceTexture
                // Checked again at draw time, so rebinding the view after enqueueing drops this
                // frame.
                val current = textureShaders[surface?.id]
                if (request != null
                    && surface != null && surface.isAvailable
                    && texture != null
                    && current == request.name
                ) {
                    val renderSurface = core.makeCurrent(texture)
                    try {
                        if (textureId == -1) {
                            val textures = IntArray(1)
                            glGenTextures(1, textures, 0)
                            textureId = textures[0]
                        }
                        drawFrame(request, core, renderSurface)
                    } finally {
                        request.recycleBitmap()
                        core.releaseSurface(renderSurface)
                    }
                    request.afterDraw(request)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        core.release()
    }
}
