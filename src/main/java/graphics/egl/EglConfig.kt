package graphics.egl

import android.opengl.EGLConfig

/**
 * Framework neutral type-safe wrapper for eglConfig.
 */
data class EglConfig(
    val native: EGLConfig,
) {
    /**
     * Equality and hashing come from the data class, so they follow the wrapped handle.
     */
    override fun toString(): String = "EglConfig(native=$native)"
}
