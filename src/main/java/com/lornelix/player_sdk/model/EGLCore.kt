/*
 * Holds an EGL display, config and OpenGL ES 2 context that share one lifetime. initialize()
 * builds them in order: get the default display, initialize it, choose an RGBA8888 ES2 config,
 * then create the context, checking the EGL error after each step. makeCurrent then creates a
 * window surface for a SurfaceTexture and binds it on the calling thread, and the size getters
 * query that surface. Surfaces are released one by one with releaseSurface, because release()
 * destroys only the context.
 */
package com.lornelix.player_sdk.model

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.util.Util

data class EGLCore(
    val context: EGLContext,
    val display: EGLDisplay,
    val config: EGLConfig
) {

    /**
     * eglQuerySurface writes into the one-element array, and its result is not checked, so a
     * failed query returns the initial 0.
     */
    fun getSurfaceHeight(surface: EGLSurface): Int {
        val height = IntArray(1)
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, height, 0)
        return height[0]
    }

    fun getSurfaceWidth(surface: EGLSurface): Int {
        val width = IntArray(1)
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, width, 0)
        return width[0]
    }

    /**
     * Creates a new window surface on every call, with default attributes, and binds it as both
     * the draw and the read surface. The caller owns the returned surface and must pass it to
     * releaseSurface.
     */
    fun makeCurrent(texture: SurfaceTexture): EGLSurface {
        val surface = EGL14.eglCreateWindowSurface(
            display,
            config,
            texture,
            intArrayOf(EGL14.EGL_NONE),
            0
        )
        EGL14.eglMakeCurrent(display, surface, surface, context)
        return surface
    }

    /**
     * Destroys only the context, without terminating the display or destroying any surface.
     */
    fun release() {
        EGL14.eglDestroyContext(display, context)
    }

    fun releaseSurface(surface: EGLSurface) {
        EGL14.eglDestroySurface(display, surface)
    }

    companion object {
        /**
         * Key/value pairs asking for 8 bits per channel and ES2 rendering. EGL stops at the first
         * EGL_NONE, so the entries after it are ignored.
         */
        private val EGL_CONFIG_ATTRIBUTES = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE, 0,
            EGL14.EGL_NONE
        )

        /**
         * Asserts that there is no pending EGL error. If so an exception is thrown that contains the passed message
         * [method].
         *
         * @param method Name of the method to be used in the exception's message string.
         */
        private fun checkEglError(method: String) {
            // eglGetError reports the latest error for the current thread, and the code is shown
            // in hex, so 12297 becomes 0x3009.
            val e = EGL14.eglGetError()
            if (e != EGL14.EGL_SUCCESS) {
                val exceptionMessage = "$method: EGL error: 0x${Integer.toHexString(e)}"
                throw RuntimeException(exceptionMessage)
            }
        }

        private fun createEGLConfig(eglDisplay: EGLDisplay): EGLConfig {
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            // Asks for at most one matching config, and numConfigs receives how many matched.
            val eglChooseConfigSuccess = EGL14.eglChooseConfig(
                eglDisplay,
                EGL_CONFIG_ATTRIBUTES,
                0,
                configs,
                0,
                1,
                numConfigs,
                0
            )
            // Throws if the call failed, nothing matched, or the slot stayed null.
            if (!eglChooseConfigSuccess || numConfigs[0] <= 0 || configs[0] == null) {
                throw GlUtil.GlException(
                    Util.formatInvariant(
                        "eglChooseConfig failed: success=%b, numConfigs[0]=%d, configs[0]=%s",
                        eglChooseConfigSuccess,
                        numConfigs[0],
                        configs[0].toString()
                    )
                )
            }
            return configs[0]!!
        }

        fun initialize(): EGLCore {
            val contextAttrs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                2,
                EGL14.EGL_NONE
            )
            val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (eglDisplay === EGL14.EGL_NO_DISPLAY) {
                throw RuntimeException("unable to get EGL14 display")
            }
            checkEglError("create display")

            val version = IntArray(2)
            if (!EGL14.eglInitialize(
                    eglDisplay,
                    version,
                    0,
                    version,
                    1
                )
            ) { // Returns the major and minor version numbers of the EGL implementation. Two-element array where
                // the first entry holds the major version number and the second the minor version number.
                throw RuntimeException("unable to initialize EGL14")
            }
            checkEglError("egl initialize")

            val eglConfig = createEGLConfig(eglDisplay)
            checkEglError("create config")
            if (eglConfig == null) {
                throw RuntimeException("unable to create EGL config")
            }

            // EGL_NO_CONTEXT means no shared context, and contextAttrs requests client version 2
            // to match the ES2 bit in the config.
            val eglContext = EGL14.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL14.EGL_NO_CONTEXT,
                contextAttrs,
                0
            )
            checkEglError("create context")
            val clientVersion = IntArray(1)
            // Reads back the client version actually granted, for the log line below.
            EGL14.eglQueryContext(
                eglDisplay,
                eglContext,
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                clientVersion,
                0
            )
            checkEglError("query context")
            Log.d(
                "EGLCore",
                "EGLContext created, client version " + clientVersion[0]
            )

            return EGLCore(
                eglContext,
                eglDisplay,
                eglConfig
            )
        }
    }
}
