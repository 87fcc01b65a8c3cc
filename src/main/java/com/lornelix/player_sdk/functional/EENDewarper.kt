/*
 * Front end for dewarping bitmaps into TextureViews. At construction it loads the sphere and
 * panorama shaders from raw resources, hands them to a RendererThread and starts it. Callers then
 * bind a shader name to a view and enqueue bitmaps. The thread draws a frame only while the view's
 * bound name matches the frame's name, and release ends the thread's loop.
 */
package com.lornelix.player_sdk.functional

import android.content.Context
import android.graphics.Bitmap
import android.view.TextureView
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mesh
import com.lornelix.player_sdk.model.Shader
import org.json.JSONException
import org.json.JSONObject
import utils.ResourceLoader
import java.util.HashMap

class EENDewarper(context: Context) {
    /**
     * Filled only during init, before the thread starts, and the same map instance is handed to
     * the renderer.
     */
    private val shaders = HashMap<String, Shader>()
    private val renderThread: RendererThread

    init {
        loadShader(
            context, "sphere",
            R.raw.sphere_vertex_shader,
            R.raw.sphere_fragment_shader,
            R.raw.sphere_mesh
        )
        loadShader(
            context, "panorama",
            R.raw.panorama_vertex_shader,
            R.raw.panorama_fragment_shader,
            R.raw.panorama_mesh
        )
        renderThread = RendererThread(shaders)
        renderThread.start()
    }

    /**
     * With the defaults, a frame has no shader name and no callback. A null name only passes the
     * renderer's check when no shader is bound to that view.
     */
    fun enqueueBitmap(
        textureView: TextureView,
        bitmap: Bitmap,
        viewport: DataViewport,
        name: String? = null,
        afterDraw: ((DewarpRequest) -> Unit) = {}
    ) {
        renderThread.enqueueBitmap(textureView, bitmap, viewport, name, afterDraw)
    }

    private fun loadShader(
        context: Context, name: String,
        vertexShaderID: Int,
        fragmentShaderID: Int,
        jsonMeshID: Int
    ) {
        // Any missing resource silently skips this shader and leaves no entry under its name.
        val vertexShader = ResourceLoader.readRawText(context, vertexShaderID) ?: return
        val fragmentShader = ResourceLoader.readRawText(context, fragmentShaderID) ?: return
        val strMesh = ResourceLoader.readRawText(context, jsonMeshID) ?: return
        try {
            val mesh = Mesh(JSONObject(strMesh))
            val shader = Shader(name, mesh, fragmentShader = fragmentShader, vertexShader = vertexShader)
            shaders[shader.name] = shader
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun bindShader(
        texture: TextureView,
        name: String?
    ) {
        renderThread.bindShader(texture, name)
    }

    fun release() {
        renderThread.setReleased(true)
    }

}
