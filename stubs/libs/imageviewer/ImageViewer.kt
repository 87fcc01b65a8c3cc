// Stand-in for the image viewer library the key-images sheet opens a tapped key image with (not served
// here): a full-screen dialog showing a snapshot of the tapped view, closed by a tap.
package imageviewer

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView

class ImageViewer {

    class Builder(private val view: View?) {
        /** The view whose image is shown; without one, the builder's own view. */
        var transitionView: Any? = null

        fun show(): Dialog? {
            val source = transitionView as? View ?: view ?: return null
            val image = ImageView(source.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                if (source.width > 0 && source.height > 0) {
                    val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                    source.draw(Canvas(bitmap))
                    setImageBitmap(bitmap)
                }
            }
            return Dialog(source.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(image)
                image.setOnClickListener { dismiss() }
                show()
            }
        }
    }
}
