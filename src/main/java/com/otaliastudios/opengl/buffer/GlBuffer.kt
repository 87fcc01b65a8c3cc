/*
 * Wraps a GLES20 buffer object tied to one fixed target, either generating a new buffer name or
 * adopting an existing id.
 */
package com.otaliastudios.opengl.buffer

import android.opengl.GLES20
import com.otaliastudios.opengl.core.GlBindable
import glcore.GlUtils

open class GlBuffer internal constructor(
        val target: Int,
        id: Int? = null) : GlBindable {

    val bufferId: Int

    init {
        // Generate a new buffer only when no existing id was given
        if (id == null) {
            val buffer = IntArray(1)
            // glGenBuffers writes the new name into this one-slot array.
            GLES20.glGenBuffers(1, buffer, 0)
            bufferId = buffer[0]
            GlUtils.checkGlError("glGenBuffers")
        } else {
            bufferId = id
        }
    }

    /**
     * Binding zero detaches whatever buffer is on this target.
     */
    override fun unbind() = GLES20.glBindBuffer(target, 0)

    override fun bind() = GLES20.glBindBuffer(target, bufferId)

    fun delete() {
        GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
    }
}
