package utils

import android.content.Context
import android.content.res.Resources
import java.io.IOException

/**
 * Reads raw resources (shaders, meshes) as text.
 */
object ResourceLoader {

    /**
     * The whole resource as UTF-8 text, or null when the id does not exist or cannot be read.
     */
    fun readRawText(context: Context, rawId: Int): String? = try {
        context.resources.openRawResource(rawId).bufferedReader().use { it.readText() }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
        null
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
