/*
 * Renders decoded video through OpenGL ES 2 only on demand. The GL thread creates an external
 * texture and its SurfaceTexture. The main thread wraps that texture in a Surface and hands it to
 * the player. Each frame-available callback flags a new frame and requests a render. onDrawFrame
 * latches the newest frame and its transform, draws them through the viewport renderer or just
 * clears to the background colour, and then serves any pending snapshot by reading the surface
 * back.
 */
package rendering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.util.GlUtil
import com.lornelix.player_sdk.functional.BitmapListener
import com.lornelix.player_sdk.model.Vector3
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * A GL surface the player decodes into: every frame lands in an external texture and is drawn
 * through the viewport renderer (dewarped, or as it is without one). With initGyro the device's
 * orientation turns the first region's view.
 */
class VideoProcessingView(
    context: Context,
    private val backgroundColor: Int,
    initGyro: Boolean = false,
    private val viewportRenderer: ViewportRenderer? = null
) : GLSurfaceView(context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set on the SurfaceTexture callback and cleared on the GL thread, so updateTexImage runs only
     * after a frame has actually arrived.
     */
    private val frameAvailable = AtomicBoolean()
    private val transformMatrix = FloatArray(16)
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var textureId = 0
    /**
     * The surface size from onSurfaceChanged, which deliverSnapshot reads back.
     */
    private var width = 0
    private var height = 0
    private var player: ExoPlayer? = null

    private var sensorManager: SensorManager? = null
    private var gyroListener: SensorEventListener? = null

    @Volatile
    private var snapshotListener: BitmapListener? = null

    private val renderer = object : Renderer {
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            GLES20.glClearColor(
                Color.red(backgroundColor) / 255f,
                Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f,
                Color.alpha(backgroundColor) / 255f
            )
            // The previous texture stays alive until the main thread has moved the player onto the
            // new surface; only then is it released.
            val oldTexture = surfaceTexture
            textureId = GlUtil.createExternalTexture()
            val texture = SurfaceTexture(textureId).apply {
                // The view renders only when dirty, so each new frame must request a render
                // itself.
                setOnFrameAvailableListener {
                    frameAvailable.set(true)
                    requestRender()
                }
            }
            surfaceTexture = texture
            viewportRenderer?.initialize()
            // The player is told about the new surface on the main thread.
            mainHandler.post {
                onSurfaceTextureCreated(texture)
                oldTexture?.release()
            }
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            this@VideoProcessingView.width = width
            this@VideoProcessingView.height = height
            GLES20.glViewport(0, 0, width, height)
            viewportRenderer?.setSurfaceSize(width, height)
        }

        override fun onDrawFrame(gl: GL10?) {
            val texture = surfaceTexture ?: return
            // compareAndSet consumes the flag, so several frame callbacks before one draw lead to
            // a single updateTexImage.
            if (frameAvailable.compareAndSet(true, false)) {
                texture.updateTexImage()
                texture.getTransformMatrix(transformMatrix)
            }
            if (viewportRenderer != null) {
                viewportRenderer.draw(textureId, transformMatrix)
            } else {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            }
            // Cleared before the read-back, so each listener receives one frame.
            snapshotListener?.let { listener ->
                snapshotListener = null
                deliverSnapshot(listener)
            }
        }
    }

    init {
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        // Draws happen only on requestRender, which new frames, snapshots and gyro updates call.
        renderMode = RENDERMODE_WHEN_DIRTY
        if (initGyro) startGyro(context)
    }

    /**
     * Plays the player's video into this view; a player set earlier gets its surface back.
     */
    fun setPlayer(player: ExoPlayer?) {
        if (this.player === player) return
        // The old player releases this view's surface before the new player is given it.
        surface?.let { this.player?.clearVideoSurface(it) }
        this.player = player
        // Without a surface yet, the player is attached later in onSurfaceTextureCreated.
        surface?.let { player?.setVideoSurface(it) }
    }

    /**
     * The listener gets the next frame drawn, read back from the surface, on the main thread.
     */
    fun setSnapshotListener(listener: BitmapListener) {
        snapshotListener = listener
        requestRender()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        surface?.let { player?.clearVideoSurface(it) }
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        gyroListener?.let { sensorManager?.unregisterListener(it) }
    }

    private fun onSurfaceTextureCreated(texture: SurfaceTexture) {
        val old = surface
        val newSurface = Surface(texture)
        surface = newSurface
        // The player moves to the new surface before the old one is released.
        old?.let { player?.clearVideoSurface(it) }
        player?.setVideoSurface(newSurface)
        old?.release()
    }

    private fun deliverSnapshot(listener: BitmapListener) {
        try {
            // Four bytes per RGBA pixel; a 1920x1080 surface needs 8,294,400 bytes.
            val pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            pixels.rewind()
            bitmap.copyPixelsFromBuffer(pixels)
            // GL rows start at the bottom of the surface.
            val matrix = android.graphics.Matrix().apply { preScale(1f, -1f) }
            val upright = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
            // This runs on the GL thread; the bitmap and the playback position, read at delivery,
            // reach the listener on the main thread.
            mainHandler.post { listener.onBitmap(upright, player?.currentPosition) }
        } catch (e: Exception) {
            // Failures go to the listener instead, e.g. createBitmap rejecting a zero size before
            // onSurfaceChanged has run.
            mainHandler.post { listener.onError(e) }
        }
    }

    /**
     * Points the first region where the device points, from the game rotation vector.
     */
    private fun startGyro(context: Context) {
        // Without a sensor manager or this sensor, no gyro is set up and the region keeps its own
        // lookAt.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) ?: return
        val rotation = FloatArray(9)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Fills the reused 3x3 row-major rotation matrix.
                SensorManager.getRotationMatrixFromVector(rotation, event.values)
                // The device's back (-z) in world coordinates.
                viewportRenderer?.setRotation(0, Vector3(-rotation[2], -rotation[8], -rotation[5]))
                requestRender()
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager = manager
        gyroListener = listener
    }
}
