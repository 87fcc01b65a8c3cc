package graphics.egl

import android.opengl.EGLDisplay

/**
 * Framework neutral type-safe wrapper for eglDisplay.
 */
data class EglDisplay(
    val native: EGLDisplay?,
) {
    /**
     * native is nullable, and two wrappers of null compare equal.
     */
    override fun toString(): String = "EglDisplay(native=$native)"
}
