/*
 * Builds named shader programs from raw resources and passes drawing and camera changes on to a
 * Viewport made from a DataViewport. initialize registers two entries, "sphere" and "panorama", in
 * the shaders map. setScreenSize records the size and gives it to the viewport. draw then gives
 * the viewport the whole map. updateViewport swaps in a new Viewport and reapplies the stored
 * size, so the size survives the swap. releaseShaders deletes every program and empties the map,
 * and a later initialize is needed before drawing again.
 */
package image.processor

import android.content.Context
import android.opengl.GLES20
import androidx.annotation.RequiresApi
import com.lornelix.player_sdk.RawResources
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mesh
import com.lornelix.player_sdk.model.Mount
import com.lornelix.player_sdk.model.Shader
import com.lornelix.player_sdk.model.Vector3
import com.lornelix.player_sdk.model.Viewport
import org.json.JSONException
import org.json.JSONObject
import utils.ResourceLoader

class DewarpImageProcessor(
    val context: Context,
    viewport: DataViewport?
) : Processor {
    var width: Int = 0
    var height: Int = 0
    var shaders: HashMap<String, Shader> = hashMapOf()
    /**
     * This is null when the constructor gets a null DataViewport, and then draw, setLookAt,
     * moveViewport and zoomViewport do nothing until updateViewport supplies one.
     */
    internal var viewport: Viewport? = viewport?.let { Viewport(it) }

    @Override
    override fun initialize() {
        loadShader(
            "sphere",
            RawResources.DewarpResources.sphereVertex,
            RawResources.DewarpResources.sphereFragment,
            RawResources.DewarpResources.sphereMesh
        )
        loadShader(
            "panorama",
            RawResources.DewarpResources.panoramaVertex,
            RawResources.DewarpResources.panoramaFragment,
            RawResources.DewarpResources.panoramaMesh
        )
    }

    @Override
    @RequiresApi(24)
    override fun setScreenSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        viewport?.applyScreenProperties(width.toFloat(), height.toFloat())
    }

    @Override
    override fun draw(textureId: Int, surfaceTextureTransformMatrix: FloatArray?) {
        // The viewport gets every loaded shader, with GL_TEXTURE_2D as the texture target.
        viewport?.draw(shaders, textureId, GLES20.GL_TEXTURE_2D)
    }

    fun updateViewport(dataViewport: DataViewport) {
        viewport = Viewport(dataViewport).apply {
            // If this runs before setScreenSize, the stored width and height are still 0, so the
            // viewport gets 0 by 0.
            applyScreenProperties(width.toFloat(), height.toFloat())
        }
    }

    fun loadShader(
        name: String,
        vertex: Int,
        fragment: Int,
        mesh: Int
    ) {
        // If any of the three resources reads as null, the method returns and no shader is stored
        // under this name, while other names are unaffected.
        val vertexSource = ResourceLoader.readRawText(context, vertex) ?: return
        val fragmentSource = ResourceLoader.readRawText(context, fragment) ?: return
        val meshSource = ResourceLoader.readRawText(context, mesh) ?: return
        try {
            // A mesh that is not valid JSON throws here, so nothing is stored and only the stack
            // trace is printed.
            Shader(name, Mesh(JSONObject(meshSource)), fragmentShader = fragmentSource, vertexShader = vertexSource).also {
                // The key is the shader's own name, so loading the same name again replaces the
                // earlier entry.
                shaders[it.name] = it
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setLookAt(index: Int, newLookAt: Vector3) {
        viewport?.move(index, newLookAt)
    }

    fun moveViewport(index: Int, distance: Pair<Float, Float>, mount: Mount) {
        viewport?.move(index, distance, mount)
    }

    fun releaseShaders() {
        shaders.forEach {
            it.value.program?.delete()
            // Nulling the program means a Shader still referenced elsewhere no longer holds the
            // deleted program.
            it.value.program = null
        }
        shaders.clear()
    }

    fun zoomViewport(index: Int, scale: Float) {
        viewport?.zoom(index, scale)
    }

    override fun release() {
        releaseShaders()
    }
}
