package graphics.egl

import android.opengl.EGLSurface

/**
 * Framework neutral type-safe wrapper for eglSurface.
 */
data class EglSurface(
    val native: EGLSurface?,
) {
    /**
     * native is nullable, and two wrappers of null compare equal.
     */
    override fun toString(): String = "EglSurface(native=$native)"
}
