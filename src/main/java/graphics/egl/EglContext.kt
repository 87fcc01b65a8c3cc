package graphics.egl

import android.opengl.EGLContext

/**
 * Framework neutral type-safe wrapper for eglContext.
 */
data class EglContext(
    val native: EGLContext?,
) {
    /**
     * native is nullable, and two wrappers of null compare equal.
     */
    override fun toString(): String = "EglContext(native=$native)"
}
