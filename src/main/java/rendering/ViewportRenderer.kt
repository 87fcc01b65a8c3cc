/*
 * Frames reach the screen by one of two paths through draw: straight through the copy program onto
 * the current framebuffer, or copied into an offscreen 2D texture that Viewport.draw then samples
 * with the shaders map. initialize fills that map and builds the copy program, and setSurfaceSize
 * allocates the offscreen texture and framebuffer. Until both have run, draw shows nothing or only
 * the plain frame. The viewport is shared between the GL thread and the control calls through
 * lock, while release only raises a flag that the next draw acts on.
 */
package rendering

import android.content.Context
import android.opengl.GLES20
import com.google.android.exoplayer2.util.GlProgram
import com.google.android.exoplayer2.util.GlUtil
import com.lornelix.player_sdk.RawResources
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mesh
import com.lornelix.player_sdk.model.Mount
import com.lornelix.player_sdk.model.Shader
import com.lornelix.player_sdk.model.Vector3
import com.lornelix.player_sdk.model.Viewport
import org.json.JSONException
import org.json.JSONObject
import utils.ResourceLoader

/**
 * Dewarps video frames through a viewport's panes. Each frame arrives in an external (OES) texture;
 * it is first copied into a 2D texture, which the pane shaders sample, and then drawn pane by pane.
 * A viewport without panes (fisheye) shows the frame as it is. The GL calls run on the caller's GL
 * thread (see VideoProcessingView); the viewport controls may be called from any thread.
 */
class ViewportRenderer(startViewport: DataViewport?, context: Context) {

    private val context: Context = context.applicationContext
    /**
     * Guards viewport, which control calls replace or change from any thread while setSurfaceSize
     * and draw read it on the GL thread.
     */
    private val lock = Any()
    private var viewport: Viewport? = startViewport?.let { Viewport(it) }
    /**
     * Keyed by shader name and handed whole to Viewport.draw; a shader whose resources could not
     * be read or whose mesh json failed to parse is absent.
     */
    private val shaders = HashMap<String, Shader>()

    private var width = 0
    private var height = 0
    private var copyProgram: GlProgram? = null
    /**
     * -1 marks that no frame target exists, which makes draw skip the panes and show the frame
     * directly.
     */
    private var frameTexture = -1
    private var frameFbo = -1

    @Volatile
    private var released = false

    fun initialize() {
        loadShader(
            "sphere",
            RawResources.DewarpResources.sphereVertex,
            RawResources.DewarpResources.sphereFragment,
            RawResources.DewarpResources.sphereMesh
        )
        loadShader(
            "panorama",
            RawResources.DewarpResources.panoramaVertex,
            RawResources.DewarpResources.panoramaFragment,
            RawResources.DewarpResources.panoramaMesh
        )
        copyProgram = GlProgram(COPY_VERTEX_SHADER, COPY_FRAGMENT_SHADER).apply {
            // The normalized coordinate bounds are the four clip-space corners as homogeneous
            // vectors, which the four-vertex triangle strip in drawFrame covers as one full quad.
            setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE)
        }
    }

    fun setSurfaceSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // The frame copy is as large as the surface.
        deleteFrameTarget()
        frameTexture = GlUtil.createTexture(width, height, false)
        frameFbo = GlUtil.createFboForTexture(frameTexture)
        // The current viewport learns the new size under the lock, as a control call may be
        // changing it at the same moment.
        synchronized(lock) { viewport?.applyScreenProperties(width.toFloat(), height.toFloat()) }
    }

    fun draw(externalTextureId: Int, transformMatrix: FloatArray) {
        // Once release has run, each draw frees the GL objects here on the GL thread and draws
        // nothing.
        if (released) {
            releaseGl()
            return
        }
        val program = copyProgram ?: return
        synchronized(lock) {
            val current = viewport
            // No viewport, no panes or no frame target all mean the frame is drawn unflipped
            // straight into the current framebuffer.
            if (current == null || current.panes.isEmpty() || frameFbo == -1) {
                drawFrame(program, externalTextureId, transformMatrix, flipY = false)
                return
            }
            // The copy is flipped so that its first row is the top of the picture, as with a
            // bitmap uploaded by texImage2D, which the pane shaders expect.
            GlUtil.focusFramebufferUsingCurrentContext(frameFbo, width, height)
            drawFrame(program, externalTextureId, transformMatrix, flipY = true)
            // Framebuffer 0 is the window surface; the panes then draw there from the copy.
            GlUtil.focusFramebufferUsingCurrentContext(0, width, height)
            // The panes read the 2D copy rather than the external texture, so the target passed is
            // GL_TEXTURE_2D.
            current.draw(shaders, frameTexture, GLES20.GL_TEXTURE_2D)
        }
    }

    /**
     * GL objects are freed by the next draw, on the GL thread.
     */
    fun release() {
        released = true
    }

    fun moveTo(regionIndex: Int, distance: Pair<Float, Float>, mount: Mount) {
        synchronized(lock) { viewport?.move(regionIndex, distance, mount) }
    }

    fun setZoom(regionIndex: Int, zoom: Float) {
        synchronized(lock) { viewport?.zoom(regionIndex, zoom) }
    }

    fun setRotation(regionIndex: Int, lookAt: Vector3) {
        synchronized(lock) { viewport?.move(regionIndex, lookAt) }
    }

    fun setViewport(dataViewport: DataViewport) {
        synchronized(lock) {
            // Before setSurfaceSize the size is 0 by 0; setSurfaceSize applies the real size to
            // this viewport later.
            viewport = Viewport(dataViewport).apply { applyScreenProperties(width.toFloat(), height.toFloat()) }
        }
    }

    /**
     * uFlipY negates each vertex y, so with flipY the corner at clip y 1 lands at y -1 while still
     * sampling texture row 1, turning the picture upside down in the target.
     */
    private fun drawFrame(program: GlProgram, textureId: Int, transformMatrix: FloatArray, flipY: Boolean) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        program.use()
        program.setSamplerTexIdUniform("uTexSampler", textureId, 0)
        program.setFloatsUniform("uTexTransformationMatrix", transformMatrix)
        program.setFloatUniform("uFlipY", if (flipY) -1f else 1f)
        program.bindAttributesAndUniforms()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun loadShader(name: String, vertex: Int, fragment: Int, mesh: Int) {
        val vertexSource = ResourceLoader.readRawText(context, vertex) ?: return
        val fragmentSource = ResourceLoader.readRawText(context, fragment) ?: return
        val meshSource = ResourceLoader.readRawText(context, mesh) ?: return
        try {
            shaders[name] = Shader(name, Mesh(JSONObject(meshSource)), fragmentShader = fragmentSource, vertexShader = vertexSource)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun deleteFrameTarget() {
        if (frameFbo != -1) GlUtil.deleteFbo(frameFbo)
        if (frameTexture != -1) GlUtil.deleteTexture(frameTexture)
        frameFbo = -1
        frameTexture = -1
    }

    private fun releaseGl() {
        deleteFrameTarget()
        copyProgram?.delete()
        copyProgram = null
        shaders.values.forEach { it.program?.delete() }
        shaders.clear()
    }

    companion object {
        /**
         * Texture coordinates come from the unflipped position: clip (-1, -1) maps to (0, 0) and
         * (1, 1) to (1, 1) before the transform matrix is applied.
         */
        private const val COPY_VERTEX_SHADER = """
attribute vec4 aFramePosition;
uniform mat4 uTexTransformationMatrix;
uniform float uFlipY;
varying vec2 vTexSamplingCoord;
void main() {
  gl_Position = vec4(aFramePosition.x, aFramePosition.y * uFlipY, aFramePosition.z, aFramePosition.w);
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5, aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
}
"""
        /**
         * Reads the frame from the external texture, which only a samplerExternalOES under the
         * GL_OES_EGL_image_external extension can sample.
         */
        private const val COPY_FRAGMENT_SHADER = """
#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTexSampler;
varying vec2 vTexSamplingCoord;
void main() {
  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);
}
"""
    }
}
