/*
 * Draws one texture over a screen-filling quad with a GlProgram built from normal_vert.vert and
 * normal_frag.frag. initialize must run on the GL thread before draw, because it builds the
 * program and looks up the attribute and uniform handles. setScreenSize stores the viewport size
 * and builds a fixed frustum. Each draw places the camera at z=3 looking at the origin, multiplies
 * the projection by that view into mvpMatrix, binds the texture and draws the quad as two indexed
 * triangles. The vertex, texture coordinate and index data live in direct buffers that are filled
 * once when the object is built.
 */
package image.processor

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import com.google.android.exoplayer2.util.GlProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder

class TextureImageProcessor(context: Context) : Processor {
    /**
     * The application context is kept so this object does not hold on to a shorter-lived Context.
     */
    private val context: Context = context.applicationContext

    private var program: GlProgram? = null
    private var width: Int = 0
    private var height: Int = 0
    /**
     * All handles are -1 until initialize has looked them up.
     */
    private var positionHandle: Int = -1
    private var texCoordHandle: Int = -1
    private var textureHandle: Int = -1
    private var mvpMatrixHandle: Int = -1

    private val mvpMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)

    /**
     * The corners are top-left, bottom-left, bottom-right and top-right, all in the z=0 plane.
     */
    private val quadVertices = floatArrayOf(
        -1f, 1f,
        -1f, -1f,
        1f, -1f,
        1f, 1f
    )
    /**
     * The triangles 0,1,2 and 0,2,3 share the diagonal from top-left to bottom-right and together
     * cover the quad.
     */
    private val drawOrder = shortArrayOf(0, 1, 2, 0, 2, 3)

    /**
     * GL reads from native-order direct buffers, and position(0) after put makes it read from the
     * first float.
     */
    private val vertexBuffer =
        ByteBuffer.allocateDirect(quadVertices.size * Float.SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .apply {
                put(quadVertices)
                position(0)
            }
    /**
     * Each pair matches the vertex at the same index, so top-left (-1,1) samples (0,1). The image
     * is therefore not flipped vertically.
     */
    private val texCoords = floatArrayOf(
        0f, 1f,
        0f, 0f,
        1f, 0f,
        1f, 1f
    )
    private val texCoordBuffer =
        ByteBuffer.allocateDirect(texCoords.size * Float.SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .apply {
                put(texCoords)
                position(0)
            }
    private val drawOrderBuffer =
        ByteBuffer.allocateDirect(drawOrder.size * Short.SIZE_BYTES).order(ByteOrder.nativeOrder())
            .asShortBuffer().apply { put(drawOrder); position(0) }

    private val tempInts = IntArray(1)

    companion object {
        const val COORDS_PER_VERTEX = 2
        // Two floats of 4 bytes each give an 8-byte stride, so the pairs are tightly packed.
        const val VERTEX_STRIDE = COORDS_PER_VERTEX * Float.SIZE_BYTES
    }

    @Override
    override fun initialize() {
        // The program is stored through also before the following lines read it through program.
        positionHandle = GlProgram(context, "normal_vert.vert", "normal_frag.frag")
            .also { program = it }
            .getAttributeArrayLocationAndEnable("a_Position")
        texCoordHandle = program?.getAttributeArrayLocationAndEnable("a_TexCoord") ?: -1
        textureHandle = program?.getUniformLocation("u_Texture") ?: -1
        mvpMatrixHandle = program?.getUniformLocation("uVPMatrix") ?: -1
    }

    @Override
    override fun setScreenSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // The frustum is ±1 wide at the near plane of distance 3. The camera sits at z=3, so the
        // quad at z=0 is exactly 3 away and its ±1 corners map to the viewport edges. Width and
        // height do not enter the projection.
        Matrix.frustumM(
            projectionMatrix, // rm
            0, // rmOffset
            -1f, // left
            1f, // right
            -1f, // bottom
            1f, // top
            3f, // near
            7f   // far
        )
    }

    @Override
    override fun draw(textureId: Int, transformMatrix: FloatArray?) {
        GLES20.glViewport(0, 0, width, height)

        // Whatever the caller's array holds is overwritten with this fixed view; without one a
        // fresh array takes it.
        val transformMatrix = transformMatrix ?: FloatArray(16)
        // The eye is at (0,0,3), the target is the origin and up is +y.
        Matrix.setLookAtM(
            transformMatrix,
            0,
            0f,
            0f,
            3f,
            0f,
            0f,
            0f,
            0f,
            1f,
            0f
        )

        // The result is projection times view, with no separate model matrix.
        Matrix.multiplyMM(
            mvpMatrix,
            0,
            projectionMatrix,
            0,
            transformMatrix,
            0
        )

        program?.use()

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // The sampler reads texture unit 0.
        GLES20.glUniform1i(textureHandle, 0)
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)

        GLES20.glVertexAttribPointer(
            positionHandle, COORDS_PER_VERTEX,
            GLES20.GL_FLOAT, false, VERTEX_STRIDE, vertexBuffer
        )
        GLES20.glVertexAttribPointer(
            texCoordHandle, COORDS_PER_VERTEX,
            GLES20.GL_FLOAT, false, VERTEX_STRIDE, texCoordBuffer
        )

        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glEnableVertexAttribArray(texCoordHandle)

        // The 6 indices are read as unsigned shorts, which matches the ShortBuffer.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            drawOrder.size,
            GLES20.GL_UNSIGNED_SHORT,
            drawOrderBuffer
        )

        // Disabling the arrays again keeps them from staying enabled for the next draw.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)

    }

    @Override
    override fun release() {
        program?.delete()
    }
}
