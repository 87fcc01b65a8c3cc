/*
 * Wraps a GL program built from vertex and fragment source and caches its uniform and attribute
 * locations. Nothing is compiled until the first bind, which calls init, so a GL context must be
 * current at that point. Until then every handle stays -1. Each bind makes the program current and
 * uploads the fixed offset, scale and field-of-view values. Pane.bind then adds the matrix
 * uniforms.
 */
package com.lornelix.player_sdk.model

import android.opengl.GLES20
import com.google.android.exoplayer2.util.GlProgram
import com.google.android.exoplayer2.util.GlUtil
import javax.vecmath.Vector2f

class Shader(
    var name: String,
    var mesh: Mesh,
    var fragmentShader: String,
    var vertexShader: String
) {
    // Shader Objects
    var program: GlProgram? = null

    // Uniforms
    val offset: Vector2f = Vector2f(0.5f, 0.5f)
    val scale: Vector2f = Vector2f(0.5f, 0.5f)
    /**
     * In degrees. bind sends half of it in radians, so 180 becomes about 1.5708.
     */
    val fov = 180f
    /**
     * All handles stay -1 until init runs. GL ignores glUniform calls made with location -1.
     */
    var modelViewMatrix: Int = -1
    var projectionMatrix: Int = -1
    var textureHandle: Int = -1
    var fieldOfViewHandle: Int = -1
    var scaleHandle: Int = -1
    var offsetHandle: Int = -1

    var positionHandle: Int = -1
    var panoFOVHandle: Int = -1

    fun bind() {
        // Builds the program on first use. This can throw GlUtil.GlException if compiling or
        // linking fails.
        if (program == null) init()
        program?.use()

        GLES20.glEnableVertexAttribArray(positionHandle)

        // half the field of view, in radians
        GLES20.glUniform1f(fieldOfViewHandle, (fov * 0.5f) * 0.0174533f)
        GLES20.glUniform2f(offsetHandle, offset.x, offset.y)
        GLES20.glUniform2f(scaleHandle, scale.x, scale.y)
    }

    @Throws(GlUtil.GlException::class)
    fun init() {
        val program = GlProgram(vertexShader, fragmentShader)
        this.program = program
        modelViewMatrix = program.getUniformLocation("modelViewMatrix")
        projectionMatrix = program.getUniformLocation("projectionMatrix")
        textureHandle = program.getUniformLocation("texture1")
        fieldOfViewHandle = program.getUniformLocation("fieldofview")
        scaleHandle = program.getUniformLocation("scale")
        offsetHandle = program.getUniformLocation("offset")
        // This lookup also enables the attribute array, and bind enables it again on every call.
        positionHandle = program.getAttributeArrayLocationAndEnable("vPosition")
        panoFOVHandle = program.getUniformLocation("panoFOV")
    }
}
