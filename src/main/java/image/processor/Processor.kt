package image.processor

/**
 * A GL step that draws a frame's texture to the current surface: set up once on the GL thread,
 * told the surface size, asked to draw each frame, then released.
 */
interface Processor {
    fun initialize()

    fun setScreenSize(width: Int, height: Int)

    fun draw(textureId: Int, transformMatrix: FloatArray?)

    fun release()
}
