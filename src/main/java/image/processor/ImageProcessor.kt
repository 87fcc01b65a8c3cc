/*
 * Joins a dewarp processor and a plain texture processor. Lifecycle calls go to both, in list
 * order, dewarp first. For each frame, draw picks one of them from the current dataViewport.
 * Look-at, move and zoom calls go only to the dewarp processor.
 */
package image.processor

import android.content.Context
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount
import com.lornelix.player_sdk.model.Vector3

class ImageProcessor(
    dataViewport: DataViewport?,
    context: Context,
) : Processor {
    var dataViewport: DataViewport? = dataViewport
    private val dewarpProcessor =
        DewarpImageProcessor(context, dataViewport)
    private val textureProcessor =
        TextureImageProcessor(context)

    private val processors = listOf(dewarpProcessor, textureProcessor)

    @Override
    override fun initialize() {
        processors.forEach { it.initialize() }
    }

    @Override
    override fun setScreenSize(width: Int, height: Int) {
        processors.forEach { it.setScreenSize(width, height) }
    }

    @Override
    override fun draw(textureId: Int, transformMatrix: FloatArray?) {
        try {
            // Dewarp is chosen only when panes is non-null and non-empty. A null viewport, null
            // panes or an empty list all fall back to the plain texture.
            val processor = if (dataViewport?.panes?.isNotEmpty() == true) dewarpProcessor
            else textureProcessor
            processor.draw(textureId, transformMatrix)
        } catch (e: Exception) {
            // Any exception from either draw is printed and that frame is dropped, so the caller's
            // render loop keeps running.
            e.printStackTrace()
        }
    }

    fun updateDataViewport(viewport: DataViewport?) {
        // A null viewport leaves the dewarp processor's last Viewport in place and re-runs the
        // texture setup instead. Assigning dataViewport afterwards makes the next draw pick the
        // texture path.
        if (viewport != null) dewarpProcessor.updateViewport(viewport) else textureProcessor.initialize()
        dataViewport = viewport
    }

    fun lookAt(index: Int, newLookAt: Vector3) {
        dewarpProcessor.setLookAt(index, newLookAt)
    }

    fun moveViewport(index: Int, distance: Pair<Float, Float>, mount: Mount) {
        dewarpProcessor.moveViewport(index, distance, mount)
    }

    fun zoomViewport(index: Int, scale: Float) {
        dewarpProcessor.zoomViewport(index, scale)
    }

    @Override
    override fun release() {
        processors.forEach { it.release() }
    }
}
