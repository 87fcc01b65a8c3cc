/*
 * All GL calls run on the GL thread: setBitmap copies the bitmap on the caller's thread and queues
 * the upload, and the renderer's callbacks create the texture and initialize the processor, pass
 * the viewport size, and draw. hasFrame keeps the processor from drawing until the texture holds
 * an image.
 */
package dewarp

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import image.processor.ImageProcessor
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Shows a still image through an ImageProcessor on its own GL thread: each bitmap set is uploaded
 * as a 2D texture and drawn once, and again whenever the surface changes.
 */
class DewarpView(context: Context, private val processor: ImageProcessor?) : GLSurfaceView(context) {

    private var textureId = 0
    private var hasFrame = false
    private val transformMatrix = FloatArray(16)

    private val renderer = object : Renderer {
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            textureId = textures[0]
            // A new surface comes with a new, empty texture, so the image stays blank until the
            // next setBitmap.
            hasFrame = false
            processor?.initialize()
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
            processor?.setScreenSize(width, height)
        }

        override fun onDrawFrame(gl: GL10?) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            if (hasFrame) processor?.draw(textureId, transformMatrix)
        }
    }

    init {
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        // Frames are drawn only on requestRender or a surface change, not continuously.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * The bitmap is copied, so the caller may recycle its own at once.
     */
    fun setBitmap(bitmap: Bitmap) {
        // Keeps the bitmap's config, or ARGB_8888 when it reports none; if the copy fails, the
        // update is dropped.
        val frame = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) ?: return
        queueEvent {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            // Uploads level 0 with the bitmap's own size and format; the copy is recycled at once,
            // since GL now holds the pixels.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0)
            frame.recycle()
            hasFrame = true
        }
        requestRender()
    }
}
