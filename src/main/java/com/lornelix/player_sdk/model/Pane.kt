/*
 * Builds one pane's camera matrices and on-screen rectangle from a DataPane, then uploads them to
 * a Shader and draws that shader's mesh inside the pane. The constructor computes the matrices and
 * bounds once. bind recomputes the matrices from data and sets them as uniforms, so it belongs
 * after Shader.bind has made the program current. draw then runs: it sets glViewport to this
 * pane's rectangle, points the position attribute at the mesh, draws triangles and raises on any
 * pending GL error.
 */
package com.lornelix.player_sdk.model

import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.Matrix
import android.util.Log

class Pane(val screenW: Float, val screenH: Float, val data: DataPane) {
    /**
     * Pixel rectangle in top-left screen coordinates, set by invalidate; viewport holds the same
     * area in GL's bottom-left coordinates.
     */
    var bounds: RectF? = null
    var viewport: Viewport = Viewport(0.0f, 0.0f, 0.0f, 0.0f)
    var viewMatrix: FloatArray = FloatArray(16)
    var projectionMatrix: FloatArray = FloatArray(16)
    var viewProjectionMatrix: FloatArray = FloatArray(16)

    init {
        // The "panorama" shader gets a fixed orthographic cube from -1 to 1, so fov does not
        // affect its projection. Every other shader gets a perspective projection from data.fov in
        // degrees, with the aspect ratio of the whole screen.
        if (data.shaderName.equals("panorama", ignoreCase = true)) {
            Matrix.orthoM(
                projectionMatrix,
                0,
                -1f,
                1f,
                -1f,
                1f,
                0.10f,
                10000f
            )
        } else {
            Matrix.perspectiveM(
                projectionMatrix,
                0,
                data.fov,
                screenW / screenH,
                0.10f,
                10000f
            )
        }
        Matrix.setIdentityM(viewMatrix, 0)
        // The eye sits at the negated lookAt vector and looks at the origin with +y up, so the
        // camera faces along lookAt from the opposite side.
        Matrix.setLookAtM(
            viewMatrix,
            0,
            -data.lookAt.x,
            -data.lookAt.y,
            -data.lookAt.z,
            0f,
            0f,
            0f,
            0f,
            1f,
            0f
        )
        // The order is projection × view, so vertices go through the view transform first.
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
        invalidate(screenW, screenH)
    }

    /**
     * Reads glGetError until it returns 0 and logs each error. It then throws with the last error
     * read, so a single call clears the whole error queue.
     */
    private fun checkGlError() {
        var errorCheck = 0
        var error: Int
        while (GLES20.glGetError().also { error = it } != 0) {
            Log.e("PANE", "glError " + GLU.gluErrorString(error))
            errorCheck = error
        }
        if (errorCheck != 0) {
            throw RuntimeException(
                "glError " + GLU.gluErrorString(
                    errorCheck
                )
            )
        }
    }

    private fun invalidate(w: Float, h: Float) {
        val x = data.getX(w)
        val y = data.getY(h)
        val width = data.getWidth(w)
        val height = data.getHeight(h)
        bounds = RectF(x, y, x + width, y + height)
        // GL viewports start at the bottom edge, so flip y
        viewport = Viewport(x, h - y - height, width, height)
    }

    fun bind(shader: Shader) {
        // Same matrix setup as the constructor, repeated on every bind, so the uploaded matrices
        // always reflect data's current fov and lookAt.
        if (data.shaderName.equals("panorama", ignoreCase = true)) {
            Matrix.orthoM(
                projectionMatrix,
                0,
                -1f,
                1f,
                -1f,
                1f,
                0.10f,
                10000f
            )
        } else {
            Matrix.perspectiveM(
                projectionMatrix,
                0,
                data.fov,
                screenW / screenH,
                0.10f,
                10000f
            )
        }
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.setLookAtM(
            viewMatrix,
            0,
            -data.lookAt.x,
            -data.lookAt.y,
            -data.lookAt.z,
            0f,
            0f,
            0f,
            0f,
            1f,
            0f
        )
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
        GLES20.glUniformMatrix4fv(shader.modelViewMatrix, 1, false, viewMatrix, 0)
        GLES20.glUniformMatrix4fv(shader.projectionMatrix, 1, false, projectionMatrix, 0)
        // -1 means the program has no panoFOV uniform. The value sent is data.fov converted to
        // radians, for example 90 gives about 1.5708.
        if (shader.panoFOVHandle != -1) {
            GLES20.glUniform1f(
                shader.panoFOVHandle,
                Math.toRadians(data.fov.toDouble()).toFloat()
            )
        }
    }

    fun draw(shader: Shader) {
        // Vertex buffers are created lazily on first draw.
        if (shader.mesh.vertexBuffer == null) shader.mesh.initBuffers()
        GLES20.glViewport(
            viewport.x.toInt(),
            viewport.y.toInt(),
            viewport.w.toInt(),
            viewport.h.toInt()
        )
        // Each vertex is three floats, so the stride is 3 × 4 = 12 bytes.
        GLES20.glVertexAttribPointer(
            shader.positionHandle,
            3,
            GLES20.GL_FLOAT,
            false,
            12,
            shader.mesh.vertexBuffer
        )
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLES,
            0,
            shader.mesh.verticies!!.size / 3
        )
        checkGlError()
    }

    inner class Viewport(
        var x: Float,
        var y: Float,
        var w: Float,
        var h: Float
    )
}
